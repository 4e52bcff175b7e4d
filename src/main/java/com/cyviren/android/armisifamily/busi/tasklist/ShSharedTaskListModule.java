/*
 * Configures the shared task-list search module, whose results are parsed as ShareTaskList2 and
 * shown through ShShareTaskListViewHolder rows. A blank query clears the results and shows a
 * keyword tag cloud instead, which initKwdsShow fetches from the server and lays out in kwdsLay at
 * random positions. Non-blank queries go to the inherited search with the FindPagedSharedTaskList
 * command.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.RandomSlotAllocator;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.ArrayList;

public class ShSharedTaskListModule extends ShModule {

	public ShSharedTaskListModule() {
		super("FindPagedSharedTaskList",true);
	}
	
	@Override
	public ViewHolderAdapter getAdapter() {
		// Each call creates a fresh list and replaces the module's list field, so search and the
		// new adapter share the same instance.
		list = new ArrayList();
		return new ViewHolderAdapter(ShShareTaskListViewHolder.class, list,
				context, R.layout.cst_items);
	}
	
	@Override
	public void search(String kw) {
		// Null, empty and whitespace-only keywords all take this branch; the adapter is refreshed
		// only when there were rows to remove.
		if (kw == null || "".equals(kw.trim())) {
			container.setVisibility(View.GONE);
			if (list != null && list.size() > 0) {
				list.clear();
				adapter.notifyDataSetChanged();
			}
			
			initKwdsShow();
			return;
		}
		super.search(kw);
	}
	
	@Override
	protected Class getModuleClassType() {
		return ShareTaskList2.class;
	}
	
	@Override
	public void initKwdsShow() {
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("GetSearchKeywordTagCloud");
		header.setData("1");
		header.setWhere("limit [0,10]");
		// The reply is read as one comma-separated string of encoded keywords.
		RequestHelper.send(context, header, new ResponseCallback() {

			@Override
			public void process(boolean success, Context context,
					Object result, float progress, int currentCount,
					String cmd, int totleCount, Packet packet) {
				// A failed request or an empty reply leaves the current cloud unchanged. Otherwise
				// the clearing and re-adding for this reply run as one block against other code
				// that locks the same layout.
				if (success&&result!=null&&!"".equals(result.toString())){
					synchronized(kwdsLay){
						kwdsLay.removeAllViews();
						// keywords are placed at random free spots as a tag cloud
						String[] kwdsArr = result.toString().split(",");
						TextView tvKwd = null;
						int color = context.getResources()
								.getColor(R.color.kwd_font);
						RandomSlotAllocator randomSlotAllocator = new RandomSlotAllocator(
								winX, winY);
						for (int i = 0; i < kwdsArr.length; i++) {
							String kwdstr = StringUtils.decode(kwdsArr[i]);
							int r = 15;
							r = randomSlotAllocator.randomInRange(15, 45);
							tvKwd = new TextView(context);
							tvKwd.setText(kwdstr);
							tvKwd.setTextColor(color);
							tvKwd.setTextSize(r); 
							// Measuring with unspecified width and height gives the text's natural
							// size at the chosen font size, and that size is what the allocator is
							// asked to fit.
							tvKwd.measure(View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED),
									View.MeasureSpec.makeMeasureSpec(0,
											View.MeasureSpec.UNSPECIFIED));
							int viewWidth = tvKwd.getMeasuredWidth();
							int viewHeight = tvKwd.getMeasuredHeight();
							int[] rects = randomSlotAllocator.allocateSlot(
									viewWidth, viewHeight);
							// A null slot means the allocator found no place, so that keyword is
							// dropped. A found slot becomes the left and top margins and is then
							// passed to markOccupied, whose argument order is x, width, y, height.
							if (rects != null) {
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								layoutParams.setMargins(rects[0], rects[1], 0, 0);
								tvKwd.setLayoutParams(layoutParams);
								tvKwd.setClickable(true);
								tvKwd.setOnClickListener(click);
								kwdsLay.addView(tvKwd);
								randomSlotAllocator.markOccupied(rects[0],
										viewWidth, rects[1], viewHeight);
							}

						}
					}				
				}
			}

		});
		
	}
	
	
}
