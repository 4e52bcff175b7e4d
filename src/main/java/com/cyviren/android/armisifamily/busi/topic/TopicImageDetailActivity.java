/*
 * Full-screen viewer that shows one image at a time from a URL array passed in the intent and
 * moves through them on horizontal flings, wrapping at both ends. Touches on the ViewFlipper go to
 * a GestureDetector with this activity as listener, and onFling picks the next or previous image.
 * Each change updates currentIndex, removes the flipper's child, adds a new AmsImageView for
 * imageUrls[currentIndex] and animates it in. onDown makes the flipper clickable again on each
 * touch, and onFling makes it unclickable.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ImageSize;

public class TopicImageDetailActivity extends ModuleActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
	
	private String[] imageUrls;
	private GestureDetector gestureDetector;
	private ViewFlipper imageFlipper;
	/**
	 * Minimum horizontal travel in pixels for a fling to change image; the velocity threshold of 0
	 * accepts any non-zero horizontal speed.
	 */
	private int swipeDistanceThreshold = 20;
	private int swipeVelocityThreshold = 0;
	/**
	 * Index into imageUrls of the image shown; createImageView reads it.
	 */
	private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar so the image fills the screen.
        setNavigationVisibility(false);
        
    }

	@Override
	protected void initLayout(ViewGroup area) {
		LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.topic_image_detail, area, false);
        area.addView(contentView);
        
        imageFlipper = (ViewFlipper)contentView.findViewById(R.id.topic_image_detail_viewFlipper);
        imageFlipper.setOnTouchListener(this);
        imageFlipper.setOnClickListener(new ImageClickListener(this));
        gestureDetector = new GestureDetector(this);
        
        Intent intent = this.getIntent();
        // The extra is required, since a missing one throws when unboxed. index is the 0-based
        // position of the image to show: with index 2, currentIndex becomes 1 here, and
        // showNextImage advances it to 2 before the first image is drawn.
        currentIndex = (Integer)intent.getSerializableExtra("index") - 1;
        imageUrls = (String[])intent.getSerializableExtra("topicImageArr");
		// With index 0 the field is -1 here and becomes 0; with index equal to the array length it
		// wraps to 0.
		showNextImage();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returns the detector's result, so a handled horizontal fling consumes the event.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		imageFlipper.setClickable(true);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		imageFlipper.setClickable(false);
		boolean handle = false;
		// Only flings whose horizontal travel beats the vertical travel are handled; mostly
		// vertical ones return false.
		if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
			// Finger moving left goes to the next image: from x 300 to 250 the travel is 50, above
			// 20.
			if ((e1.getX() - e2.getX()) > swipeDistanceThreshold && Math.abs(velocityX) > swipeVelocityThreshold) {
				showNextImage();
			} else if ((e2.getX() - e1.getX()) > swipeDistanceThreshold && Math.abs(velocityX) > swipeVelocityThreshold) {
				showPreviousImage();
			}
			// True for every mostly-horizontal fling, even one too short to change the image.
			handle = true;
		}
		return handle;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

/**
 * Advances with wrap-around; with 3 images, index 2 becomes 0.
 */
private void showNextImage() {
		if (currentIndex <= imageUrls.length - 1 ) {
			currentIndex = currentIndex + 1 <imageUrls.length ? currentIndex + 1 : 0;
			if (imageFlipper.getChildCount() > 0) {
				// The flipper holds only the current image, so showNext animates in the single new
				// child.
				imageFlipper.removeAllViews();
			}
			imageFlipper.addView(createImageView());
			imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.tasklist_task_view_push_left_in));
			imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.tasklist_task_view_push_left_out));
			imageFlipper.showNext();
		}
	}

	/**
	 * Steps back with wrap-around; with 3 images, index 0 becomes 2.
	 */
	private void showPreviousImage() {
		if (currentIndex >= 0) {
			if (imageFlipper.getChildCount() > 0) {
				imageFlipper.removeAllViews();
			}
			currentIndex = currentIndex > 0 ? currentIndex - 1 : imageUrls.length - 1;
			imageFlipper.addView(createImageView());
			imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.tasklist_task_view_push_right_in));
			imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.tasklist_task_view_push_right_out));
			imageFlipper.showNext();
		}
	}
	
	/**
	 * Reads currentIndex, so callers must update the index before calling it.
	 */
	private View createImageView() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		String imageUrl = imageUrls[currentIndex];
		AmsImageView amsImg = new AmsImageView(this);
		amsImg.setLayoutParams(params);
		// Asks AmsImageView for the 320x320 size of the image at this URL.
		amsImg.displayImage(imageUrl, ImageSize.ImageSizeEnum.Width_320x320);
		amsImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		return amsImg;
	}
}
