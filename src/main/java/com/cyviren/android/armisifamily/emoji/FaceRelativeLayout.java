/*
 * Builds the emoji picker panel from EmojiManager's paged groups and writes chosen emoji into a
 * bound EditText. onFinishInflate finds the two pagers and dot rows by their view tags, which must
 * equal the groups' tags. For each group it then builds grid pages framed by blank pages, one dot
 * per page and a pager adapter, all stored in maps keyed by group tag. Clicking the first tab sets
 * currentGroup, which onItemClick uses with currentPages to find the tapped item. bindInput must
 * run before items are clicked or the panel is toggled.
 */
package com.cyviren.android.armisifamily.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener{
	  private EditText inputField;
	  //点容器滑动容器的容器
	  private LinearLayout emojiDotLayout;
	  private LinearLayout mantouDotLayout;
	  private RadioGroup tabGroup;
	  
	  Map<String, ViewPager> pagers;//滑动容器集合

	  Map<String, LinearLayout> dotLayouts;//点的容器
	  /**
	   * Per group: a blank page, one GridView per emoji page, then another blank page, so n emoji
	   * pages give n+2 views.
	   */
	  private Map<String, List<View>> gridPages;//每个标题对应的所有表情页面
	  private Map<String, List<ImageView>> dotViews;//点的View的集合
	  /**
	   * Index into that group's adapters list, where 0 is the first grid page; onItemClick reads
	   * it, so it has to track the page being shown.
	   */
	  Map<String, Integer> currentPages;//记录每个标题点击后对应相应位置的下标
	  /**
	   * Per group, one adapter per emoji page in page order, indexed by currentPages when an item
	   * is tapped.
	   */
	  private Map<String, List<FaceGridAdapter>> adapters;
	  String currentGroup;//当前选定的标题
	  private OnFaceSelectedListener selectionListener;
	  private Map<String, List<List<FaceItem>>> emojiGroups;//封装好，分好页了的FaceItem集合
	  Context context;
	  private View facePanel;

	  public FaceRelativeLayout(Context paramContext)
	  {
	    super(paramContext);
	    this.context = paramContext;
	  }

	  public FaceRelativeLayout(Context paramContext, AttributeSet paramAttributeSet)
	  {
	    super(paramContext, paramAttributeSet);
	    this.context = paramContext;
	  }

	  public FaceRelativeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	  {
	    super(paramContext, paramAttributeSet, paramInt);
	    this.context = paramContext;
	  }

	  /**
	   * Also installs the touch listener that hides the panel once the soft keyboard comes up.
	   */
	  public void bindInput(EditText editText) {
	    this.inputField = editText;
	    this.inputField.setOnTouchListener(new InputTouchListener(this));
	  }

	  public static final FaceRelativeLayout create(Context context)
	  {
	    return (FaceRelativeLayout)LayoutInflater.from(context).inflate(R.layout.chatting_facerelativelayout, null);
	  }

	  @Override
	  protected void onFinishInflate() {
	    super.onFinishInflate();

	    // The groups come from the shared EmojiManager; the maps below must exist before
	    // initViews, which fills pagers and dotLayouts.
	    this.emojiGroups = EmojiManager.getInstance().getEmojiGroups(getContext());
	    this.gridPages = new LinkedHashMap();
	    this.dotViews = new LinkedHashMap();
	    this.adapters = new LinkedHashMap();
	    this.dotLayouts = new LinkedHashMap();
	    this.pagers = new LinkedHashMap();
	    this.currentPages = new LinkedHashMap();
	    initViews();
	    Iterator localIterator = this.emojiGroups.entrySet().iterator();//遍历每个表情分组
	    while (localIterator.hasNext()) {
	      List localList1;
	      Entry localEntry = (Entry)localIterator.next();//每个标签对应的集合
	      if (this.gridPages.containsKey(localEntry.getKey())) {//通过标签key来获取Map中的集合值
	        localList1 = (List)this.gridPages.get(localEntry.getKey());
	      }else{
	        localList1 = new ArrayList();
	        this.gridPages.put((String)localEntry.getKey(), localList1);
	      }

	      buildPages(localList1, //页面集合
	        (List)this.emojiGroups.get(localEntry.getKey()),//分好页的表情集合
	        (String)localEntry.getKey());//当前标签

	      List localList2;
	      if (this.dotViews.containsKey(localEntry.getKey()))
	      {
	        localList2 = (List)this.dotViews.get(localEntry.getKey());
	      }
	      else
	      {
	        localList2 = new ArrayList();
	        this.dotViews.put((String)localEntry.getKey(), localList2);
	      }
	      buildDots(localList2, localList1, (String)localEntry.getKey());

	      bindPager(localList2, localList1, (String)localEntry.getKey());//设置适配器，当前表情页。当前表情点
	    }
	    ((RadioButton)findViewById(R.id.rb_one)).performClick();//默认选中第一个
	  }

	  /**
	   * With true it toggles the panel and hides the soft keyboard when showing it; with false it
	   * only hides a visible panel. 0 and 8 are View.VISIBLE and View.GONE.
	   */
	  public void toggleFacePanel(boolean closeKeyboard)
	  {

	    if (closeKeyboard) {
	      if (this.facePanel.getVisibility() == 0) {
	        this.facePanel.setVisibility(8);
	      }
	      else {
	        this.facePanel.setVisibility(0);
	        ((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.inputField.getWindowToken(), 0);
	      }
	    } else if (this.facePanel.getVisibility() == 0)
	      this.facePanel.setVisibility(8);
	  }

	  /**
	   * Returns true only when the panel was visible and has just been hidden, so a caller can
	   * tell whether anything changed.
	   */
	  public boolean hideFacePanel()
	  {
	    boolean r = false;

	    if (this.facePanel.getVisibility() == 0) {
	      this.facePanel.setVisibility(8);
	      r = true;
	    }

	    return r;
	  }

	  
	  /**
	   * 初始化控件
	   */
	  private void initViews()
	  {
	    this.facePanel = findViewById(R.id.ll_facechoose);

	    ViewPager viewPager_one = (ViewPager)findViewById(R.id.vp_contains_emoji);//得到总容器的组件2个,在通过标签分配到对应容器
	    ViewPager viewPager_two = (ViewPager)findViewById(R.id.vp_contains_mantou);//得到总容器的组件2个,在通过标签分配到对应容器
	    // Each pager is keyed by its XML tag, so that tag decides which emoji group it shows.
	    this.pagers.put(viewPager_one.getTag().toString(), viewPager_one);
	    this.pagers.put(viewPager_two.getTag().toString(), viewPager_two);

	    this.mantouDotLayout = ((LinearLayout)findViewById(R.id.linerlayout_point_mantou));
	    this.emojiDotLayout = ((LinearLayout)findViewById(R.id.linerlayout_point_emoji));
	    this.dotLayouts.put(this.emojiDotLayout.getTag().toString(), this.emojiDotLayout);
	    this.dotLayouts.put(this.mantouDotLayout.getTag().toString(), this.mantouDotLayout);

	    this.tabGroup = ((RadioGroup)findViewById(R.id.bottomRg));
	    this.tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
	  }

	  /**
	   * 设置GridView表情
	   * @param pageViews 当前标签对应的页面集合
	   * @param list2     当前标签分好页的表情
	   * @param pageTag   当前标签
	   */
	  private void buildPages(List<View> pageViews, List<List<FaceItem>> list2, String pageTag) {
	    // This leading blank page and the trailing one added at the end place the real pages at
	    // pager positions 1 to n.
	    View localView = new View(this.context);
	    localView.setBackgroundColor(0);

	    pageViews.add(localView);

	    List localList;
	    if (this.adapters.containsKey(pageTag))
	      localList = (List)this.adapters.get(pageTag);
	    else {
	      this.adapters.put(pageTag, new ArrayList());
	      localList = (List)this.adapters.get(pageTag);
	    }
	    for (int i = 0; i < list2.size(); i++){//循环每个翻页对应的GridView
	      GridView localGridView = new GridView(this.context);//创建GridView
	      FaceGridAdapter localObject = new FaceGridAdapter(this.context, (List)list2.get(i));//设置适配器
	      
	      localGridView.setAdapter(localObject);//为GirdView设置适配器
	      localList.add(localObject);
	      localGridView.setOnItemClickListener(this);

	      // Seven columns with widths stretched (mode 2), full width and wrapped height, centred
	      // content (17), and a transparent background and selector.
	      localGridView.setNumColumns(7);
	      localGridView.setBackgroundColor(0);
	      localGridView.setHorizontalSpacing(2);
	      localGridView.setVerticalSpacing(2);
	      localGridView.setStretchMode(2);
	      localGridView.setCacheColorHint(0);
	      localGridView.setPadding(5, 5, 5, 0);
	      localGridView.setSelector(new ColorDrawable(0));
	      localGridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
	      localGridView.setGravity(17);
	      if (!pageViews.contains(localGridView)){
	    	  pageViews.add(localGridView);
	      }
	    }
	    View localObject = new View(this.context);
	    localObject.setBackgroundColor(0);

	    pageViews.add(localObject);
	  }

	  /**
	   * 设置表情页对应的页数的点
	   * @param dots      ：dotViews的每个表情的集合的value值
	   * @param pageViews ：gridPages的value值
	   * @param pageTag   ：dotViews gridPages的key值
	   */
	  private void buildDots(List<ImageView> dots, List<View> pageViews, String pageTag)
	  {
	    // One dot per page view, blanks included, so dots and pages share indices; the dots for
	    // the two blank pages are GONE, and dot 1, the first real page, starts as current.
	    for (int i = 0; i < pageViews.size(); i++) {
	      ImageView localImageView = new ImageView(this.context);
	      localImageView.setBackgroundResource(R.drawable.bq_yemachangtai);

	      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
	      localLayoutParams.bottomMargin = 15;
	      localLayoutParams.leftMargin = 10;
	      localLayoutParams.rightMargin = 10;
	      localLayoutParams.width = 8;
	      localLayoutParams.height = 8;
	      if ((i == 0) || (i == pageViews.size() - 1)) {
	        localImageView.setVisibility(8);
	      }
	      if (i == 1) localImageView.setBackgroundResource(R.drawable.bq_yemadangqian);
	      ((LinearLayout)this.dotLayouts.get(pageTag)).addView(localImageView, localLayoutParams);
	      if (!dots.contains(localImageView)) dots.add(localImageView);
	    }
	  }

	  /**
	   * Opens the pager on item 1, the first real page past the blank, and sets currentPages to 0
	   * only if the group has no entry yet.
	   */
	  private void bindPager(final List<ImageView> dots, final List<View> pages, final String pageTag)
	  {
	    ((ViewPager)this.pagers.get(pageTag)).setAdapter(new ViewPagerAdapter(pages));

	    ((ViewPager)this.pagers.get(pageTag)).setCurrentItem(1);

	    if (!this.currentPages.containsKey(pageTag)) {
	      this.currentPages.put(pageTag, Integer.valueOf(0));
	    }
	    //监听翻页
	    ((ViewPager)this.pagers.get(pageTag)).setOnPageChangeListener(new FacePageChangeListener(this, pageTag, dots));
	  }

	  /**
	   * Marks the dot at the given page index as current and every other dot from index 1 on as
	   * normal; dot 0, the leading blank page, is skipped. With 5 dots and index 2, dot 2 becomes
	   * current and dots 1, 3 and 4 normal.
	   */
	  public void updateDots(int paramInt, List<ImageView> paramList)
	  {
	    int i = paramList.size();
	    for (int j = 1; j < i; j++)
	      if (paramInt == j)
	        ((ImageView)paramList.get(j)).setBackgroundResource(R.drawable.bq_yemadangqian);
	      else
	        ((ImageView)paramList.get(j)).setBackgroundResource(R.drawable.bq_yemachangtai);
	  }

	  @Override
	  public void onItemClick(AdapterView paramAdapterView, View view, int position, long id)
	  {
	    // Finds the tapped item through the current group's adapter for the page in currentPages
	    // rather than through the AdapterView argument; a missing group or page entry throws here.
	    FaceItem localFaceItem = (FaceItem)((FaceGridAdapter)((List)this.adapters.get(this.currentGroup)).get(((Integer)this.currentPages.get(this.currentGroup)).intValue())).getItem(position);
	  //当选中的表情为删除按钮
	    if (localFaceItem.getResId() == R.drawable.bq_shanchubiaoqing)
	    {
	      int i = this.inputField.getSelectionStart();
	      String str1 = this.inputField.getText().toString();

	      // With the caret after a ']', deletes back to the nearest '[' before it, so a whole
	      // token goes at once; otherwise, or when no '[' is found, one character is removed, and
	      // at position 0 nothing is. For "hi[smile]" with the caret at 9, the '[' at 2 gives
	      // delete(2, 9), leaving "hi".
	      if (i > 0)
	        if ("]".equals(str1.substring(i - 1, i))) {
	          int j = str1.lastIndexOf("[", i - 1);
	          if (j < 0) {
	            j = i - 1;
	          }
	          this.inputField.getText().delete(j, i);
	        }
	        else {
	          this.inputField.getText().delete(i - 1, i);
	        }
	    }
	    //添加表情文字
	    if (!TextUtils.isEmpty(localFaceItem.getText())) {
	      if (this.selectionListener != null) {
	        this.selectionListener.onFaceSelected(localFaceItem);
	      }

	      SpannableString localSpannableString = EmojiManager.getInstance().createImageSpan(getContext(), localFaceItem.getResId(), localFaceItem.getText());

	      this.inputField.getEditableText().insert(this.inputField.getSelectionStart(), localSpannableString);
	    }
	  }
	}
