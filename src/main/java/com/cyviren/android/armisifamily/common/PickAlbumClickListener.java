/*
 * Closes the photo popup and starts image scaling on a new temporary picture file, with request
 * codes 10003 and 10005.
 */
package com.cyviren.android.armisifamily.common;

import android.net.Uri;
import android.view.View;

import java.io.File;

class PickAlbumClickListener  implements View.OnClickListener{
	final BaseViewActivity activity;	
	PickAlbumClickListener(BaseViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.popTakePicOrAlbum.dismiss();
		// Called before tmpPicturePath is read below to build the file Uri.
		this.activity.createPhotoFileName();
		this.activity.startScaleImage(Uri.fromFile(new File(this.activity.tmpPicturePath)), 10003, 10005);						
	}
}
