/*
 * Full-screen pager that shows the images of a list of tasks passed in the launching Intent,
 * opening on the task the user picked. initLayout inflates the screen, calls initData to read the
 * tasks and the starting index, then attaches ViewPagerAdapter. The adapter builds one zoomable
 * page per task from the cached image file and recycles that page's bitmap when the page is
 * destroyed. The Handler turns image-loader messages (1 with a percent, 0 when done) into
 * progress-bar updates, and clear drops the adapter, the list and the pager.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsViewPager;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.UiListeners;
import com.cyviren.android.armisifamily.common.ZoomableImageView;

import java.util.List;

public class ViewTaskListActivity extends ModuleActivity implements ViewPager.OnPageChangeListener {
	private AmsViewPager viewPager;
	private ViewPagerAdapter viewPageAdapter;
	/**
	 * Index of the task whose id matches the Intent's "task" extra; it stays 0 when no task
	 * matches.
	 */
	private int selectedPosition = 0;
	private List tasks;
	ProgressBar progressBar;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it, here
	 * the activity's main thread, so messages sent to it update the ProgressBar on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.INVISIBLE);
				break;
			case 1:
				// msg.obj holds the boxed int progress, so toString and parseInt recover it, e.g.
				// Integer 42 becomes "42" and then 42.
				progressBar.setProgress(Integer.parseInt(msg.obj.toString()));
				break;
			}
		};
	};

	@Override
	protected void initLayout(ViewGroup root) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sharetasklist_detail, root, false);
		root.addView(layout);

		this.setMenuButtonVisibility(false);
		this.setNavigationVisibility(false);

		// initData must run before the adapter is attached, because getCount and instantiateItem
		// read tasks and setCurrentItem uses selectedPosition.
		initData();
		// 遍历显示用户选中的分享任务列表
		viewPager = (AmsViewPager) layout.findViewById(R.id.shareList_detail_viewFlipper);
		View updateLayout = inflater.inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) updateLayout.findViewById(R.id.pb_update_progress);
		viewPageAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(viewPageAdapter);
		viewPager.setCurrentItem(this.selectedPosition);
		viewPager.setOnPageChangeListener(this);
		setNeedFinished(true);
	}

	private void initData() {
		Intent params = this.getIntent();
		// Both extras are required; if "tasks" or "task" is missing, this method throws a
		// NullPointerException.
		TaskListPacketObject tplpo = (TaskListPacketObject) params.getSerializableExtra("tasks");
		List tasks = tplpo.getTasks();
		this.tasks = tasks;
		Task curTask = (Task) params.getSerializableExtra("task");
		int selectedPosition = 0;
		Task tempTask = null;
		// The loop never breaks, so when several tasks match, the last matching index is kept:
		// matches at 1 and 3 leave 3.
		for (int i = 0; i < tasks.size(); i++) {
			tempTask = (Task) tasks.get(i);
			if (tempTask.getId() == curTask.getId()) {
				selectedPosition = i;
			}
		}
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Creates a loader for the full-size image and forwards its progress as what=1 and its
	 * completion as what=0 to the Handler. Errors are ignored, so on failure the bar keeps its
	 * last state.
	 */
	protected AmsImageView addImageView(Task curTask) {
		AmsImageView imageLoader = new AmsImageView(this);
		imageLoader.displayImage(curTask.getImageUrl(), ImageSizeEnum.SourceImage);

		imageLoader.setListener(new UiListeners.UiProgressListener() {

			@Override
			public void notifyUIProgress(int progress) {

				// Progress goes through the Handler rather than straight to the bar, so the
				// ProgressBar is always touched on the Handler's thread.
				Message res = new Message();
				res.obj = progress;
				res.what = 1;

				handler.sendMessage(res);
			}

			@Override
			public void notifyUIFinished() {
				Message res = new Message();
				res.what = 0;
				handler.sendMessage(res);
			}

			@Override
			public void notifyUIErr(int status) {
			}

		});
		return imageLoader;
	}

	/**
	 * The pager needs the listener, but this screen reacts to no page events, so all three
	 * callbacks are empty.
	 */
	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final Task curTask = (Task) tasks.get(position);
			AmsImageView imageLoader = new AmsImageView(ViewTaskListActivity.this);
			imageLoader.displayImage(curTask.getImageUrl(), ImageSizeEnum.SourceImage);
			// displayImage starts the load, and getLoadUrl is then used as a local file path. If
			// the file is not on disk yet, decodeFile returns null and the placeholder image is
			// shown instead.
			String remoteImagePath = imageLoader.getLoadUrl();
			// 将图片添加到容器中
			LayoutInflater inflater = LayoutInflater.from(ViewTaskListActivity.this);
			View layout = inflater.inflate(R.layout.zoom_image_layout, null);
			ZoomableImageView zoomImageView = (ZoomableImageView) layout.findViewById(R.id.zoom_image_view);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888: a 2000x1500 image takes
			// about 6 MB rather than 12 MB. The purgeable and shareable flags let older Android
			// versions reclaim the pixel memory.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(remoteImagePath, options);
			// 空白的图片,使用默认的图片
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.empty_photo);
				// Setting a listener also makes the view clickable, so taps on the placeholder
				// page are consumed with no action.
				zoomImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}
			zoomImageView.setBitmap(bitmap);
			// The bitmap is stored as a tag under the view's id so destroyItem can find and
			// recycle it; this applies to the placeholder bitmap too.
			layout.setTag(R.id.zoom_image_view, bitmap);
			container.addView(layout);
			// The page view itself is returned as the page key, which is why isViewFromObject can
			// compare with ==.
			return layout;
		}

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The default returns POSITION_UNCHANGED, so notifyDataSetChanged never rebuilds pages
			// that already exist.
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// The tag is still readable after removeView. The isRecycled check keeps a bitmap from
			// being recycled twice, and recycle frees its pixel memory at once instead of waiting
			// for garbage collection.
			Bitmap bitmap = (Bitmap) ((View) object).getTag(R.id.zoom_image_view);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		}
	}

	/**
	 * After clear, tasks is null, so the pager must not ask the adapter for pages again; getCount
	 * would throw a NullPointerException.
	 */
	@Override
	public void clear() {
		super.clear();
		if (this.viewPageAdapter != null) {
			this.viewPageAdapter = null;
		}
		if (this.tasks != null) {
			this.tasks.clear();
			this.tasks = null;
		}
		this.viewPager = null;
	}

}
