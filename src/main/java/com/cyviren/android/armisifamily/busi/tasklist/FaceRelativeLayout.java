/*
 * Provides an emoji picker inside a message bar. After its XML children are inflated, it builds a
 * seven-column grid for each emoji group from EmojiManager and puts the grids in a ViewPager
 * between two blank transparent pages. It also adds one page dot per page. Tapping an emoji tells
 * the optional EmojiSelectListener and appends the emoji's spannable to the message field, while
 * the delete icon removes a bracketed token or one character before the cursor. The face button
 * shows or hides the chooser, and tapping the field hides it. Pages, dots and grid adapters line
 * up by index, shifted by one for the leading blank page.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.emoji.EmojiGridAdapter;
import com.cyviren.android.armisifamily.emoji.EmojiItem;
import com.cyviren.android.armisifamily.emoji.EmojiManager;
import com.cyviren.android.armisifamily.emoji.EmojiPagerAdapter;
import com.cyviren.android.armisifamily.emoji.EmojiSelectListener;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    /**
     * 表情页切换时，底部小圆点
     */
    ArrayList dotViews;
    /**
     * Holds one EmojiGridAdapter per emoji group, in group order. Index i matches pager page i +
     * 1, because page 0 is blank.
     */
    private List gridAdapters;
    /**
     * 表情集合
     */
    private List emojiGroups;
    /**
     * 表情页界面集合
     */
    private ArrayList faceViews;
    /**
     * 表情选择监听
     */
    private EmojiSelectListener emojiSelectListener;
    /**
     * 游标显示布局
     */
    private LinearLayout imageContainer;
    /**
     * 表情选择界面
     */
    private View faceChooser;
    /**
     * 表情区域
     */
    ViewPager facePager;
    /**
     * 当前表情页
     */
    int currentPage = 0;
    /**
     * 表情输入框
     */
    private EditText messageInput;

    /**
     * Stores the context only; child views are looked up in onFinishInflate, once the XML children
     * exist.
     */
    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Runs after the XML children are inflated, so bindViews can find them. The EmojiManager
     * instance's emojiLists must be non-null by then, because createFaceGrids reads its size.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        emojiGroups = EmojiManager.getInstance().emojiLists;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {


        // Order matters. bindViews finds the pager and dot container that later steps use, and
        // createFaceGrids fills faceViews, whose size sets the number of dots and pages.
        bindViews();
        createFaceGrids();
        createDots();
        bindPager();
    }


    /**
     * 绑定布局
     */
    private void bindViews() {


        facePager = (ViewPager) findViewById(R.id.vp_contains);
        messageInput = (EditText) findViewById(R.id.et_message);
        imageContainer = (LinearLayout) findViewById(R.id.iv_image);

        messageInput.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        faceChooser = findViewById(R.id.ll_facechoose);
    }

    /**
     * 生成表情界面
     */
    private void createFaceGrids() {
        // Pages are a blank view, one grid per group and another blank view, so 3 groups give 5
        // pages.
        faceViews = new ArrayList<View>();
        View view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        faceViews.add(view);
        gridAdapters = new ArrayList();
        for (int i = 0; i < emojiGroups.size(); i++) {
            GridView gv = new GridView(context);
            EmojiGridAdapter adapter = new EmojiGridAdapter(context, (List) emojiGroups.get(i));

            gv.setAdapter(adapter);
            gridAdapters.add(adapter);
            gv.setOnItemClickListener(this);
            // Puts seven emoji in each row, with columns stretched to fill the width and 1-pixel
            // gaps.
            gv.setNumColumns(7);
            gv.setBackgroundColor(Color.TRANSPARENT);
            gv.setHorizontalSpacing(1);
            gv.setVerticalSpacing(1);
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gv.setCacheColorHint(0);
            gv.setPadding(5, 0, 5, 0);
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gv.setGravity(Gravity.CENTER);
            faceViews.add(gv);
        }
        view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        faceViews.add(view);
    }

    private void createDots() {
        dotViews = new ArrayList<ImageView>();
        // Adds one dot per page, each 8 by 8 pixels with 10-pixel margins. The blank first and
        // last pages get hidden dots, so 3 groups show 3 of 5 dots, and dot 1, the first grid,
        // starts highlighted.
        for (int index = 0; index < faceViews.size(); index++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            imageContainer.addView(imageView, layoutParams);
            if (index == 0 || index == faceViews.size() - 1) {
                imageView.setVisibility(GONE);
            }
            if (index == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            dotViews.add(imageView);
        }
    }

    private void bindPager() {
        facePager.setAdapter(new EmojiPagerAdapter(faceViews));
        // Opens on page 1, the first grid, skipping the leading blank page. currentPage 0 is the
        // matching gridAdapters index, since that list has no blank entry.
        facePager.setCurrentItem(1);
        currentPage = 0;
        facePager.setOnPageChangeListener(new FacePageChangeListener(this));
    }

    //更新底部游标位置(跟随表情滑动)
    public void updateDots(int position) {
        // The loop starts at 1, so dot 0 is never changed. The dot whose index equals the pager
        // position gets d2 and every other dot gets d1, so position 2 highlights dot 2. The last
        // dot changes too but stays hidden.
        for (int index = 1; index < dotViews.size(); index++) {
            if (position == index) {
                ((ImageView) dotViews.get(index)).setBackgroundResource(R.drawable.d2);
            } else {
                ((ImageView) dotViews.get(index)).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id){
        // Looks up the tapped item in the adapter at currentPage, so currentPage must index
        // gridAdapters for the grid on screen. position is the item's place within that grid.
        EmojiItem emoji = (EmojiItem)((EmojiGridAdapter)gridAdapters.get(currentPage)).getItem(position);

               SpannableString ss = null;
        // The delete icon is recognised by its drawable id, and with the cursor at 0 it removes
        // nothing.
        if(emoji.getResId() == R.drawable.face_del_icon) {
            int selection = messageInput.getSelectionStart();
            String text = messageInput.getText().toString();
            if(selection > 0) {
                // text2 is the single character just before the cursor, so it equals "]" whenever
                // the cursor sits right after a "]". For "hi[ok]" with the cursor at 6,
                // this deletes from 2 to 6 and leaves "hi". Otherwise one
                // character is removed.
                String text2 = text.substring(selection -1, selection);
                // 光标前是完整表情时整体删除，否则删除一个字符
                if("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    messageInput.getText().delete(start, end);
                } else {
                    messageInput.getText().delete(selection -1, selection);
                }
            }

        }
        // An item with a non-empty character first notifies the listener, if one is set. Its
        // spannable is then appended to the end of the field, not at the cursor.
        if(!TextUtils.isEmpty(emoji.getCharacter())){
            if(this.emojiSelectListener != null) {
               emojiSelectListener.onEmojiSelected(emoji);
            }
                 ss = EmojiManager.getInstance()
                       .createSpannable(getContext(), emoji.getResId(), emoji.getCharacter());
            messageInput.append(ss);
        }

    }

    @Override
    public void onClick(View v) {

        // A tap in the message field only hides the chooser, while the face button switches it
        // between visible and gone.
        switch (v.getId()) {
            case R.id.et_message:
                if (faceChooser.getVisibility() == VISIBLE) {
                    faceChooser.setVisibility(GONE);
                }
                break;
            case R.id.btn_face:
                if (faceChooser.getVisibility() == VISIBLE) {
                    faceChooser.setVisibility(GONE);
                } else {
                    faceChooser.setVisibility(VISIBLE);
                }
                break;
        }

    }


}
