/*
 * Shows pictures loaded through Universal Image Loader in an ImageView. Each load builds a
 * RequestData whose file name is the ImageLoader key, and the request is also passed in the
 * options' extra for the downloader. prepareRequest makes a sized URL by putting the size suffix
 * before the extension, attaches error and progress handlers, and remembers the size. The display
 * methods then build options with memory and disk caching, stretched scaling and a simple or
 * rounded displayer before calling displayImage. The request and scaleType fields hold what the
 * last preparation left, and reloadImage, submitRequest, getOriginalUrl and clear all read them.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class AmsImageView extends ImageView implements ImageSize, UiListeners, Clearable {
	private String imageUrl;
	private ImageSize.ImageSizeEnum scaleType;
	private String cropUrl;
	/**
	 * The request from the most recent preparation. reloadImage, submitRequest, getLoadUrl and
	 * clear act on it, so it is replaced each time a new image is prepared.
	 */
	private RequestData request;
	private ContextHandler requestCallback;
	private ContextHandler resultCallback;
	public LoadCallback loadCallback;

	UiProgressListener listener;
	/**
	 * Only the width/height loadImage overload sets this field, because the other load methods
	 * keep their options local. So clear evicts a memory cache entry only after that overload has
	 * run.
	 */
	private DisplayImageOptions displayOptions;

	public void loadImage(String fileName, String originalUrl, int width, int height, int optimumSampleSize) {
		initRequest(fileName, originalUrl, optimumSampleSize);
			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one, normally the main thread.
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).handler(new Handler())
				.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).extraForDownloader(this.buildOptions(request,width,height))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		
		ImageLoader.getInstance().displayImage(request.getFileName(), this,displayOptions);
	}
	
	public void loadImage(String fileName, String originalUrl, ImageSize.ImageSizeEnum size, int optimumSampleSize) {
		// Both sides come from the enum's cached size, so the load is square.
		int realSize = ImageSizeEnum.getCachedSize(size.getSize());

		loadImage(fileName, originalUrl, realSize, realSize, optimumSampleSize);
	}

	public AmsImageView(Context context) {
		super(context);
		initListeners(context);
	}
	
	
	public AmsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dropping the drawable on detach means the view no longer holds the bitmap once it leaves
		// the window.
		this.setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	 public String getCropUrl(){
		 return cropUrl;
	 }
	private void initListeners(Context context) {
		requestCallback = new ImageErrorHandler(this, context);
		resultCallback = new ImageProgressHandler(this, context);
	}

	public void setListener(UiProgressListener listener) {
		this.listener = listener;
	}


	public void loadImage(String originalUrl, int optimumSampleSize) {
		loadImage(originalUrl, optimumSampleSize, ImageSizeEnum.Width_60x60);
	}
	
	public void loadImage(String originalUrl, int optimumSampleSize, ImageSize.ImageSizeEnum size) {
		// Only null and empty URLs are skipped here. optimumSampleSize is passed to
		// RoundedBitmapDisplayer as its corner radius in pixels.
		if(originalUrl == null || "".equals(originalUrl)){
			return ;
		}
		prepareRequest(originalUrl, size);
		DisplayImageOptions currentOptions = new DisplayImageOptions.Builder().cacheInMemory(true).handler(new Handler())
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(optimumSampleSize)).extraForDownloader(this.buildOptions(request,size))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(request.getFileName(), this,currentOptions);
	}

	public void loadImage(String originalUrl, ImageSize.ImageSizeEnum size) {
			// The placeholder is set before displayImage, so it stays in view when the URL is
			// null, empty or "null" and nothing gets loaded.
			this.setDefaultImage(size);
		displayImage(originalUrl, size);
	}


	public void displayImage(String originalUrl , ImageSize.ImageSizeEnum size){
		if(originalUrl == null || "".equals(originalUrl) || "null".equals(originalUrl)){
			return ;
		}
		prepareRequest(originalUrl, size);
		DisplayImageOptions currentOptions = new DisplayImageOptions.Builder().cacheInMemory(true).handler(new Handler())
			.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).extraForDownloader(this.buildOptions(request,size))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(request.getFileName(), this,currentOptions);
	}
	
	public void loadCroppedImage(String originalUrl , ImageSize.ImageSizeEnum size){
		if(originalUrl == null || "".equals(originalUrl) || "null".equals(originalUrl)){
			return ;
		}
		prepareRequest(originalUrl, size);
		ImageRequestOptions options = buildOptions(request,size);
		options.setCrop(true);
		// String.replace puts "_crop" before every dot, e.g. "img/pic.jpg" becomes
		// "img/pic_crop.jpg". getCropUrl returns this value afterwards.
		cropUrl = originalUrl.replace(".", "_crop.");
		options.setCropUrl(cropUrl);
		DisplayImageOptions currentOptions = new DisplayImageOptions.Builder().cacheInMemory(true).handler(new Handler())
			.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).extraForDownloader(options)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(request.getFileName(), this,currentOptions);
	}

	public void prepareImage(String originalUrl, ImageSize.ImageSizeEnum size){
		prepareRequest(originalUrl, size);
	}
	
	/**
	 * Needs a prior preparation, because it reuses request and scaleType from the last one, and
	 * request is null before any load.
	 */
	public void reloadImage(){
		DisplayImageOptions currentOptions = new DisplayImageOptions.Builder().cacheInMemory(true).handler(new Handler())
				.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).extraForDownloader(this.buildOptions(request,this.scaleType))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(request.getFileName(), this,currentOptions);
	}

	private void prepareRequest(String originalUrl, ImageSize.ImageSizeEnum size) {
		if(originalUrl != null){
			
			// SourceImage keeps the URL unchanged, and every other size gets the enum's suffix.
			if(size == ImageSizeEnum.SourceImage){
				this.imageUrl = originalUrl;
			} else if(!originalUrl.contains(".")){
				String sizeSuffix = ImageSize.ImageSizeEnum.getSuffix(size);
				imageUrl = originalUrl + sizeSuffix;
			}else{
				// the size suffix goes in front of the file extension
				String sizeSuffix = ImageSize.ImageSizeEnum.getSuffix(size);
				// lastIndexOf places the suffix before the final dot only, so "a/b.c/pic.jpg" with
				// suffix S gives "a/b.c/pic" + S + ".jpg".
				int extIndex = originalUrl.lastIndexOf('.');
				imageUrl = originalUrl.substring(0, extIndex)+sizeSuffix+originalUrl.substring(extIndex);
			}
		}else this.imageUrl = originalUrl; 
		request = new RequestData(null);
		request.configure(imageUrl, NetConfig.appName);

		request.setSecondHandler(requestCallback);
		request.setStatus(2);
		request.setHandler(resultCallback);

		// Remembered so that reloadImage and getOriginalUrl use the same size as this request.
		this.scaleType = size;

	}

	
	 private void initRequest(String fileName, String originalUrl, int optimumSampleSize) {
		// Unlike prepareRequest, this adds no size suffix, attaches no handlers and leaves
		// scaleType as it was. The URL becomes the request's file name, which is the ImageLoader
		// key.
		this.imageUrl = originalUrl;
		request = new RequestData(null);
		request.setFileName(originalUrl);
		request.setDirectory(fileName);
		request.setStatus(1);
		request.setRetries(optimumSampleSize);
		request.setDirectory2(originalUrl);
		request.setFileName2(fileName);

	}
	
	public String getOriginalUrl(){
		String originalUrl = null;
		if(imageUrl == null){
			originalUrl = imageUrl;
		}else{
			String suffix = ImageSize.ImageSizeEnum.getSuffix(this.scaleType);
			// Every occurrence of the current size suffix is removed, which undoes
			// prepareRequest's insertion: "pic" + S + ".jpg" gives "pic.jpg". A URL without the
			// suffix comes back unchanged.
			originalUrl = imageUrl.contains(suffix) ? imageUrl.replace(suffix, "") : imageUrl;
		}
		return originalUrl;
	}
	
	/** Null when no picture was asked for (displayImage with no url makes no request). */
	public String getLoadUrl(){
		return request == null ? null : request.getFileName();
	}

	
	private void setDefaultImage(ImageSize.ImageSizeEnum size){
		// 60x60 and 180x180 have their own placeholders, and every other size, SourceImage
		// included, gets the 320px one.
		if(size == ImageSizeEnum.Width_60x60){
			this.setImageResource(R.drawable.c_morentupian64px);
		}else if(size == ImageSizeEnum.Width_180x180){
			this.setImageResource(R.drawable.c_morentupian180px);
		}else this.setImageResource(R.drawable.c_morentupian320px);
	}
	
	public static final ImageRequestOptions buildOptions(RequestData request, int width, int height) {
		ImageRequestOptions imageOptions = new ImageRequestOptions(request);
		
		imageOptions.setHeight(height);
		imageOptions.setWidth(height);
		// The tier is chosen from the height alone by comparing it with the cached sizes of the
		// 320 and 180 tiers, largest first. A height equal to the 180 tier's cached size picks
		// Width_180x180, and anything below it falls to Width_60x60.
		if(height >= ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_320x320.getSize()))
			imageOptions.setSize(ImageSize.ImageSizeEnum.Width_320x320);
		else if(height >= ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_180x180.getSize()))
			imageOptions.setSize(ImageSize.ImageSizeEnum.Width_180x180);
		else imageOptions.setSize(ImageSize.ImageSizeEnum.Width_60x60);
		return imageOptions;
	}
	
	public static final ImageRequestOptions buildOptions(RequestData request, ImageSizeEnum scaleType) {
		ImageRequestOptions imageOptions = null;
		// SourceImage asks for no resizing, with zero width and height. Every other size becomes a
		// square of its cached size and goes through the width/height overload to pick its tier.
		if(scaleType == ImageSizeEnum.SourceImage){
			imageOptions = new ImageRequestOptions(request);
			imageOptions.setHeight(0);
			imageOptions.setWidth(0);
			imageOptions.setSize(scaleType);
		}else{
			int width = ImageSizeEnum.getCachedSize(scaleType.getSize());
			imageOptions = buildOptions(request,width,width);
		}
		return imageOptions;
	}
	
	
	/* Hands the prepared request to the request factory with a thumbnail handler.
	 */
	public void submitRequest() {
		// Replaces the progress handler set by prepareRequest, so results of this submission go to
		// ThumbnailHandler. request must already exist.
		request.setHandler(new ThumbnailHandler(this, this.getContext()));
		RequestFactory.createRequest(request);
		// The disk cache entry is evicted under the URL without its size suffix, as computed by
		// getOriginalUrl.
		DiskCacheUtils.removeFromCache(this.getOriginalUrl(), ImageLoader.getInstance().getDiskCache());
	}

	@Override
	public void clear() {
		// Cancels both the network request and ImageLoader's display task for this view. It then
		// detaches the drawable's callback so the drawable no longer references the view.
		RequestFactory.cancelRequest(request);
		ImageLoader.getInstance().cancelDisplayTask(this);
		if(displayOptions != null){
			MemoryCacheUtils.removeFromCache(((ImageRequestOptions) displayOptions.getExtraForDownloader()).getFileName(), ImageLoader.getInstance().getMemoryCache());
		}
		Drawable d = this.getDrawable();
		if(d != null){
			d.setCallback(null);
		}
	}
	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		return super.onTouchEvent(event);
	}
	/***
	 * 图片加载完后回调接口
	 *
	 */
	public interface LoadCallback {
		void onLoaded(AmsImageView view);
	}

	public void setLoadCallback(LoadCallback callback) {
		loadCallback = callback;
	}
}
