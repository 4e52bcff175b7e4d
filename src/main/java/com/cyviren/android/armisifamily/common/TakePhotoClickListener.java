/*
 * Closes the popup and launches the camera, telling it through EXTRA_OUTPUT to write the picture
 * to the activity's temporary picture path; the result comes back with request code 10004.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class TakePhotoClickListener  implements View.OnClickListener {
	final BaseViewActivity activity;
	TakePhotoClickListener(BaseViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.popTakePicOrAlbum.dismiss();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Runs before tmpPicturePath is read to build the output Uri.
		this.activity.createPhotoFileName();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.tmpPicturePath)));
		this.activity.startActivityForResult(intent, 10004); //调用系统照相处理方法			
	}
}
