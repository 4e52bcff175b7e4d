// The image loader's downloader, set on universal-image-loader's ImageLoaderConfiguration by
// CyvirenFamilyApplication. It takes the app's server file names (no scheme) through the request
// the display options carry (ImageRequestOptions): a server file is fetched by the app's own
// download (RequestFactory, FileDownloadRequest) into the request's directory, a local file (an
// upload's source) is read where it is.
package com.cyviren.android.armisifamily.common;

import android.content.Context;

import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.net.ResultListener;
import com.cyviren.android.armisifamily.net.SessionController;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ServerFileImageDownloader extends BaseImageDownloader {
	public ServerFileImageDownloader(Context context) {
		super(context);
	}

	/**
	 * A server file is fetched first; the wait ends with the download, or when the request
	 * was not started, the connection carrying it stops, or 40 s pass.
	 */
	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		if (!(extra instanceof ImageRequestOptions))
			return super.getStreamFromOtherSource(imageUri, extra);
		RequestData request = ((ImageRequestOptions) extra).getRequest();
		if (request.getStatus() == 2) {
			final CountDownLatch done = new CountDownLatch(1);
			final boolean[] ok = new boolean[1];
			request.setListener(new ResultListener() {
				@Override
				public void onResult(boolean flag) {
					ok[0] = flag;
					done.countDown();
				}
			});
			SessionController connection = NetConfig.connectionManager;
			RequestFactory.createRequest(request);
			long end = System.currentTimeMillis() + 40000;
			try {
				boolean started = done.getCount() == 0 || request.getCode() != 0;
				while (started && !done.await(100, TimeUnit.MILLISECONDS))
					started = NetConfig.connectionManager == connection && System.currentTimeMillis() < end;
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			if (!ok[0])
				throw new IOException("not downloaded: " + imageUri);
		}
		return new FileInputStream(request.getFullPath());
	}
}
