/*
 * Shows a pull-to-refresh list of shared task lists, three to a row, which the user can filter by
 * selected labels and by attribute type and sort by one of three keys. The selected labels, sort
 * key and attribute type are held in fields. Every reload goes through loadList, which builds a
 * GetPagedSharedTaskLists request from them and hands the reply to EssenceLoadMoreHandler. Label
 * choices come back through onActivityResult. Pressing back returns the current labels to the
 * caller.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.StateDrawables;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.ArrayList;

public class CommunityListEssence extends ModuleActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	
	PullToRefreshView refreshView = null;
	private ListView essenceListView;
	TextView leftView=null;					
	ImageButton deleteButton=null;            
	ListAdapterBase adapter;
	/**
	 * Offset sent in the request's limit clause; loadList resets it to 0 whenever the list is to
	 * be cleared.
	 */
	int pagerIndex=0;
	/**
	 * Raw list of TaskListLabel items, null until a label result arrives; null or not decides
	 * whether initLayout loads plainly or through updateSelectedLabels.
	 */
	ArrayList tagList=null;
	/**
	 * One of "def", "downNum" or "time", matching the tags set on the three sort views in
	 * initLayout.
	 */
	String sortKey="def";	
	/**
	 * Result code handed back with the label list when the user presses back.
	 */
	private int resultCode = 9;
	/**
	 * Holds the three item slots of one recycled row, stored as the row view's tag.
	 */
	private class RowViewHolder{
		private ItemViewHolder item1;
		private ItemViewHolder item2;
		private ItemViewHolder item3;
	}
	
	/**
	 * Cached child views of one item slot, filled once in createItemHolder and reused by
	 * bindItemView.
	 */
	public class ItemViewHolder {
		public View root;
		public AmsImageView image;
		public AmsUserAvatarAttribute avatar;
		public TextView id;
		public TextView listName;
		public TextView storeCount;
	}
	/**
	 * Attribute filter sent as selectedAttributeType in every request; the spinner menu replaces
	 * it.
	 */
	private ShareTaskList2.ShareListAttributeType attributeType=ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeAll;
	
	View.OnClickListener sortClickListener=new EssenceTagClickListener(this);
	/**
	 * Built lazily by the first showButtonMenu call, so it stays null until the menu is first
	 * opened.
	 */
	ViewGroup menuLayout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);			
		this.setNavigationTitle(this.getString(R.string.tasklist_share_essence));
		this.setBackButtonVisibility(true);		
		this.setPullDownButtonVisibility(true);
		this.setSearchButtonVisibility(true);		
	}
	@Override
	protected void onResume() {	
		super.onResume();
		// Hides the attribute menu on return to the screen, if it has been built.
		if(menuLayout!=null)
			menuLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed()
	{
		// Does not call super: it sets the result itself, putting the current tagList (possibly
		// null) under "essenceTags" with resultCode, then finishes.
		Intent tagsIntent = new Intent();
		tagsIntent.putExtra("essenceTags",tagList);
		this.setResult(resultCode,tagsIntent);
		this.finish();
	}
	
	@Override
	protected void initLayout(ViewGroup layout) {	
		// Inflates the screen, wires the refresh, footer and sort listeners, then starts the first
		// load.
		View view = LayoutInflater.from(this).inflate(R.layout.cst_essencelist, null);	
		layout.addView(view);
		this.setMenuButtonVisibility(true);	
		this.setSearchButtonVisibility(true);		
		this.setNavigationTitle(this.getString(R.string.tasklist_share_essence));			
		refreshView=(PullToRefreshView)view.findViewById(R.id.cst_essence_grid_container);	
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		essenceListView=(ListView)findViewById(R.id.cst_essence_listview); 
		adapter=new EssenceAdapter(this);	
		essenceListView.setAdapter(adapter); 	
		leftView=(TextView)findViewById(R.id.cst_essence_footer_left);						
		deleteButton=(ImageButton)findViewById(R.id.cst_essence_footer_del);			
		deleteButton.setOnClickListener(new EssenceClearTagListener(this));		
		leftView.setOnClickListener(new EssenceTagPickListener(this));						
		ImageButton rigthImageButton=(ImageButton)findViewById(R.id.cst_essence_footer_right);
		rigthImageButton.setOnClickListener(new EssenceToggleListener(this));		
		
		TextView sortView1=(TextView)findViewById(R.id.cst_essence_tableLayout_text01);	//精华
		// The tag on each sort view is the sort key that loadList matches.
		sortView1.setTag("def");
		sortView1.setOnClickListener(sortClickListener);
		TextView sortView2=(TextView)findViewById(R.id.cst_essence_tableLayout_text02);	//最多下载
		sortView2.setTag("downNum");
		sortView2.setOnClickListener(sortClickListener);
		TextView sortView3=(TextView)findViewById(R.id.cst_essence_tableLayout_text03); //最新时间
		sortView3.setTag("time");
		sortView3.setOnClickListener(sortClickListener);
		
		// With no labels chosen, the first page is loaded by the default key; otherwise
		// updateSelectedLabels shows the labels and reloads with their ids.
		if(tagList==null){
			loadList(true,true,"def",null);
		}else{
			updateSelectedLabels();
		}
		
	}
	/**
	 * Joins the label ids with single spaces, skipping null entries; e.g. ids 5 and 7 give "5 7",
	 * and [null, 5, 7] gives " 5 7" because only index 0 omits the separator.
	 */
	public String joinLabelIds(){
		String tagIds="";
		if(tagList!=null){
			for(int i=0;i<tagList.size();i++){
				TaskListLabel label=(TaskListLabel)tagList.get(i);
				if(label!=null){
					if(i==0){
						tagIds=tagIds+label.getLabelId();
					}else{
						tagIds=tagIds+" "+label.getLabelId();
					}
				}			
			}			
		}	
		return tagIds;
	}
	/**
	 * Builds the paging request and sends it through RequestFactory. showProgress decides whether
	 * the loading dialog appears, and clearList restarts at page offset 0. Both flags are also
	 * handed to the reply handler.
	 */
	final void loadList(boolean showProgress,boolean clearList,String _sortKey,String tags){	
		if(clearList)
			pagerIndex=0;
		ShareTaskList2 ent=new ShareTaskList2();
		MessageHeader header=new MessageHeader();
		header.setOpr(3);			
		header.setCmd("GetPagedSharedTaskLists");
		
		// Null or empty tags are turned into "" so the JSON below always has a string value.
		if(tags!=null&&!"".equals(tags)){
			header.setWhere(ent.getMappingName(18));
		}else{
			tags="";
		}
		
		// Any key other than the three known ones falls back to the same order as "def", mapping
		// 20 descending.
		if(_sortKey.equals("def")){ // 精华
			String orderSql=ent.getMappingName(20)+" desc";
			header.setOrder(orderSql);
		}else if(_sortKey.equals("downNum")){//下载最多
			String orderSql=ent.getMappingName(11)+" desc";
			header.setOrder(orderSql);
		}else if(_sortKey.equals("time")){ //最新
			String orderSql=ent.getMappingName(3)+" desc";
			header.setOrder(orderSql);
		}else{
			String orderSql=ent.getMappingName(20)+" desc";
			header.setOrder(orderSql);
		}
		// Assembled by hand, e.g. tags "5 7" gives {"selectLabels":"5
		// 7","selectedAttributeType":<value of attributeType>}.
		String joinSelect = "{\"selectLabels\":\""+tags+"\","+"\"selectedAttributeType\":"+this.attributeType.getValue()+"}";
		header.setData(joinSelect);
		// Fifteen items per page; with pagerIndex 0 this reads "limit [0,15]".
		String limitSql= "limit ["+pagerIndex+",15]";		
		header.setWhere(limitSql);
		RequestData request=new RequestData(header);			
		if(showProgress)
			this.showLoading("正在加载..");
		request.setHandler(new EssenceLoadMoreHandler(this,this,showProgress,clearList));
		RequestFactory.createRequest(request);	
	}	
	/**
	 * Each adapter item is a ShareTaskList2 array of one to three entries, drawn as one row of up
	 * to three slots.
	 */
	public class EssenceAdapter extends ListAdapterBase {
		public EssenceAdapter(Context context) {
			super(context);
		}
				
		@Override
		public View getView(int index, View row, ViewGroup parent) {
			Object listObj = getItem(index);

			RowViewHolder itemHolder = null;
			ItemViewHolder holder1 = null;
			ItemViewHolder holder2 = null;
			ItemViewHolder holder3 = null;
			// A new row is inflated and its three slots are looked up once; a recycled row reuses
			// the holders from its tag.
			if (row == null) {		
				row = inflater.inflate(R.layout.essencelist_list_row, parent,
						false);
				
				itemHolder = new RowViewHolder();
				row.setTag(itemHolder);

				holder1 = createItemHolder(row.findViewById(R.id.cst_essenceList_row_1st));
				itemHolder.item1 = holder1;

				holder2 = createItemHolder(row.findViewById(R.id.cst_essenceList_row_2nd));
				itemHolder.item2 = holder2;

				holder3 = createItemHolder(row.findViewById(R.id.cst_essenceList_row_3rd));
				itemHolder.item3 = holder3;
				
				row.setTag(itemHolder);
			} else {
				itemHolder = (RowViewHolder) row.getTag();
				holder1 = itemHolder.item1;
				holder2 = itemHolder.item2;
				holder3 = itemHolder.item3;
			}

			ShareTaskList2[] list = (ShareTaskList2[]) listObj;
			final int size = list.length;
			
			// Unused slots are made INVISIBLE rather than GONE, so the filled slots keep their
			// positions in the row. A size outside one to three binds nothing and leaves the
			// recycled row as it was.
			if (size == 1) {				
				bindItemView(holder1, list[0]);
				holder2.root.setVisibility(View.INVISIBLE);
				holder3.root.setVisibility(View.INVISIBLE);
			} else if (size == 2){
				bindItemView(holder1, list[0]);
				bindItemView(holder2, list[1]);
				holder3.root.setVisibility(View.INVISIBLE);
			} else if (size == 3){
				bindItemView(holder1, list[0]);
				bindItemView(holder2, list[1]);
				bindItemView(holder3, list[2]);
			}
			
			return row;
			
		}
		public ItemViewHolder createItemHolder(View root){
			ItemViewHolder itemViewHolder=new ItemViewHolder();
			itemViewHolder.root=root;
			itemViewHolder.image = (AmsImageView)root.findViewById(R.id.cst_essenceList_item_image);
			// The listeners are field initializers of this adapter, so they are already set when
			// getView first calls this method after construction.
			itemViewHolder.image.setOnClickListener(imageClickListener);
			
			itemViewHolder.avatar=(AmsUserAvatarAttribute)root.findViewById(R.id.cst_hot_imgheader);
			itemViewHolder.avatar.setOnClickListener(headerClickListener);
			
			itemViewHolder.id=(TextView)root.findViewById(R.id.cst_hot_txtUserName);
			itemViewHolder.listName=(TextView)root.findViewById(R.id.cst_hot_txtlistName);
			itemViewHolder.listName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			itemViewHolder.storeCount=(TextView)root.findViewById(R.id.cst_hot_txtStoreNum);
			return itemViewHolder;
		}
		public void bindItemView(ItemViewHolder itemViewHolder,ShareTaskList2 shareTask){
			// Made visible again because a recycled row may have had this slot hidden for a
			// shorter array.
			itemViewHolder.root.setVisibility(View.VISIBLE);
			// The bound item is kept as the tag of the image and the avatar, the views the click
			// listeners receive.
			itemViewHolder.image.setTag(shareTask);
			itemViewHolder.image.loadImage(shareTask.getRemark(), ImageSize.ImageSizeEnum.Width_180x180);		
			itemViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			itemViewHolder.avatar.setTag(shareTask);
			itemViewHolder.avatar.setAvatar(shareTask.getCoverUrl(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), shareTask.getAttributeType(), shareTask.getCheckStatus(), AmsUserAvatarAttribute.AvatarSize.VerySmall);
			itemViewHolder.id.setText(shareTask.getCategory());
			itemViewHolder.listName.setText(shareTask.getTitle());
			// Appending "" turns the favorite count into text for setText.
			itemViewHolder.storeCount.setText(shareTask.getFavoriteCount()+"");
			
		}
	
		private View.OnClickListener headerClickListener = new ItemShareListener(this);
	    private View.OnClickListener imageClickListener=new ItemEditListener(this);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 carries the label picker result; the chosen labels replace tagList and
		// the list is reloaded.
		if (requestCode ==2) {		
			if (resultCode == RESULT_OK && data!=null) {
				ShareTaskList tags=(ShareTaskList)data.getSerializableExtra("tags");
				tagList = tags.getItems();
				updateSelectedLabels();
			}
		}
	}
	/**
	 * Shows the chosen label names joined by "|" in the footer and reloads the first page filtered
	 * by their ids. For labels A and B with ids 3 and 4, the footer reads "A|B" and the tags sent
	 * are "3 4".
	 */
	public void updateSelectedLabels(){		
		if(tagList!=null){
			String tagNames="";
			String tagIds="";
			for(int i=0;i<tagList.size();i++){
				TaskListLabel label=(TaskListLabel)tagList.get(i);
				if(label!=null){
					if(i!=0){
						tagNames=tagNames+"|"+StringUtils.decode(label.getLabelName());
						tagIds=tagIds+" "+label.getLabelId();
					}else{
						tagNames=tagNames+StringUtils.decode(label.getLabelName());
						tagIds=tagIds+label.getLabelId();
					}
				}			
			}
			leftView.setText(tagNames);
			leftView.setTextColor(getResources().getColor(R.color.sharetasklist_color2));
			leftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			deleteButton.setVisibility(View.VISIBLE);
			// Keeps the current sort key, so picking labels does not reset the sort order.
			loadList(true,true,sortKey,tagIds);	
		}
	}
	//---------------------------------------------------头部菜单栏设计----------开始--------------------------------//
	SpinnerClickListener menuClickListener; 
	@Override
	protected void showButtonMenu(boolean cres) {
		super.showButtonMenu(cres);
		// Built only once: the four spinner views are bound to indexes 0 to 3, which onClick maps
		// to attribute types. Later calls only toggle visibility.
		if(menuLayout == null){
			menuLayout = (ViewGroup)this.findViewById(R.id.module_layout_ShowMenu);
            menuLayout.setVisibility(View.VISIBLE);
            
            View menu =LayoutInflater.from(this).inflate(R.layout.sharetasklist_spinner, null);
            menuLayout.addView(menu);
            this.menuClickListener = new SpinnerClickListener();
            TextView sp1 = (TextView)menu.findViewById(R.id.shareTaskList_spinner1);
            sp1.setBackgroundDrawable(StateDrawables.createTwoStateDrawable(this, R.drawable.lb_xialacaidandi1, R.drawable.lb_xialacaidandixuanzhong1, R.drawable.lb_xialacaidandixuanzhong1));
            this.menuClickListener.bindSpinnerView(0, sp1);
            
            TextView sp2 = (TextView)menu.findViewById(R.id.shareTaskList_spinner2);
            sp2.setBackgroundDrawable(StateDrawables.createTwoStateDrawable(this, R.drawable.lb_xialacaidandi2, R.drawable.lb_xialacaidandixuanzhong2, R.drawable.lb_xialacaidandixuanzhong2));
            this.menuClickListener.bindSpinnerView(1, sp2);
            
            TextView sp3 = (TextView)menu.findViewById(R.id.shareTaskList_spinner3);
            sp3.setBackgroundDrawable(StateDrawables.createTwoStateDrawable(this, R.drawable.lb_xialacaidandi2, R.drawable.lb_xialacaidandixuanzhong2, R.drawable.lb_xialacaidandixuanzhong2));
            this.menuClickListener.bindSpinnerView(2, sp3);
            
            TextView sp4 = (TextView)menu.findViewById(R.id.shareTaskList_spinner4);
            sp4.setBackgroundDrawable(StateDrawables.createTwoStateDrawable(this, R.drawable.lb_xialacaidandi3, R.drawable.lb_xialacaidandixuanzhong3, R.drawable.lb_xialacaidandixuanzhong3));
            this.menuClickListener.bindSpinnerView(3, sp4);
			
		}
		// Runs after the build, so a first call with false still ends with the menu hidden.
		if(cres==false){
				menuLayout.setVisibility(View.GONE);
		}else{
				menuLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Shared click handler for the four attribute spinner entries, identified by the index stored
	 * in each view's tag.
	 */
	private class SpinnerClickListener implements View.OnClickListener {
		/**
		 * Every slot must be bound before any click, since onClick clears the selection on all
		 * four; showButtonMenu binds all four before the menu can be used.
		 */
		public  View[] spinnerViews = new View[4];
		public void bindSpinnerView(int index, View spV) {
			this.spinnerViews[index] = spV;
			spV.setTag(index);
			spV.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
           CommunityListEssence.this.setNavigationTitle(((TextView)v).getText().toString());
			for(int i=0; i<4; i++)	spinnerViews[i].setSelected(false);
            // Flips the title flag on each selection.
            boolean cni = !CommunityListEssence.this.getNeedShowTitle();
            CommunityListEssence.this.setNeedShowTitle(cni);
            v.setSelected(true);
            CommunityListEssence.this.menuLayout.setVisibility(View.GONE);
            CommunityListEssence.this.btnPullDown.setBackgroundResource(R.drawable.hq_xiala);
            // Indexes 0 to 3 map to All, OverseasExport, Export and FAM; any other value falls
            // back to All.
            int  attributeType =(Integer)v.getTag();
            if(attributeType==0){
            	CommunityListEssence.this.attributeType=ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeAll;
            }else if(attributeType==1){
            	CommunityListEssence.this.attributeType=ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeOverseasExport;
            }else if(attributeType==2){
            	CommunityListEssence.this.attributeType=ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeExport;
            }else if(attributeType==3){
            	CommunityListEssence.this.attributeType=ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeFAM;
            }else{
            	CommunityListEssence.this.attributeType=ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeAll;
            }
			// Reloads from the first page with the new attribute type, keeping the current sort
			// key and labels.
			CommunityListEssence.this.loadList(true,true,CommunityListEssence.this.sortKey,CommunityListEssence.this.joinLabelIds());
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up keeps pagerIndex and the current items and loads the next page silently.
		loadList(false,false,this.sortKey,joinLabelIds());
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down resets pagerIndex to 0 and reloads the first page without the loading dialog.
		loadList(false,true,this.sortKey,joinLabelIds());
	}
}
