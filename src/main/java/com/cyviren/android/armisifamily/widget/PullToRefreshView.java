/*
 * Wraps a scrolling child (an AdapterView or ScrollView) in a vertical LinearLayout with a refresh
 * header hidden above it by a negative top margin. Mostly vertical drags are taken from the child
 * when it sits at its top edge (pull down) or, for a ScrollView, at its bottom edge (pull up), and
 * each move shifts the header margin. On release, a fully shown header starts a header refresh and
 * a pull-up past the threshold starts a footer refresh; each notifies its listener. For a ListView
 * child, a footer row is also added, and an idle or fling scroll that ends on the last row after
 * an upward drag starts a load automatically. The caller must call resetHeaderView or
 * resetFooterView when its work is done, because the refreshing state blocks new pulls until then.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;

/**
 * 带有下拉刷新、上拉加载更多功能的LinearLayout控件。
 */
public class PullToRefreshView extends LinearLayout implements OnScrollListener {

    private static final String TAG = "PullToRefreshView";
    /**
     * Finger travel is scaled by this factor in moveHeaderBy, so a 100 px drag moves the header 30
     * px.
     */
    private static final float SLIDE_RATIO = 0.3f;

    /**
     * Set by checkPullDirection when a drag is intercepted, and read by onTouchEvent to decide
     * whether moves drive the header or the footer logic.
     */
    private static final int PULL_DIRECTION_UP = 0;

    /**
     * headerState and footerState start at 0, which matches none of these, so the first pass
     * through updateHeaderState always changes the label.
     */
    private static final int STATE_REFRESHING = 4;
    private static final int STATE_PULL_TO_REFRESH = 2;
    private static final int STATE_RELEASE_TO_REFRESH = 3;

    private static final int PULL_DIRECTION_DOWN = 1;

    private OnHeaderRefreshListener headerRefreshListener;

    private OnFooterRefreshListener footerRefreshListener;

    private int pullDirection = PULL_DIRECTION_UP;
    /**
     * Raw screen Y of the previous touch event; onTouchEvent overwrites it on every move, so each
     * move handles only the step since the last event.
     */
    private int downY;
    private int headerState;
    private int footerState;
    private int footerOffset = 0;
    /**
     * Keeps onFinishInflate from adding a second footer to the list.
     */
    private boolean footerInitialized = false;

    /**
     * While true, onTouchEvent consumes every event and does nothing with it.
     */
    private boolean touchDisabled;
    /**
     * Sign of the latest intercepted vertical move over an AdapterView (true for upward);
     * auto-load happens only when it is true.
     */
    private boolean pullingUp = false;
    /**
     * Blocks repeated auto-loads until resetFooterView clears it.
     */
    private boolean loadingMore = false;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private View footerView;
    private View headerView;
    private ImageView footerArrowImage;
    private ImageView headerArrowImage;
    private TextView footerTextView;
    private TextView headerTextView;
    private TextView headerUpdatedAtView;
    private ProgressBar headerProgressBar;

    /**
     * Measured once in initHeaderView; -headerHeight is the margin that hides the header exactly.
     */
    private int headerHeight;
    private int footerHeight;

    private AdapterView adapterView;
    private ScrollView scrollView;

    private LayoutInflater inflater;
    private int downX;

    private boolean autoLoadMore = true;

    public PullToRefreshView(Context context) {
        super(context);

        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The array must be recycled after reading, which happens just below.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.cyviren);
        // Attribute index 0 of the cyviren styleable; it defaults to true when the layout does not
        // set it.
        autoLoadMore = type.getBoolean(0, true);
        Log.i(TAG, "autoLoadMore:" + autoLoadMore);
        type.recycle();

        init(context);
    }

    private void init(Context context) {

        // In the layout editor nothing is built, so headerView stays null; onFinishInflate returns
        // early there as well.
        if (isInEditMode()) {
            return;
        }
        //初始化动画
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());

        initHeaderView();

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化Header View，设置refresh_header layout，然后测量其大小后，将其添加到本布局中。
     */
    private void initHeaderView() {
        // Inflated against this layout without attaching, so the root's XML params resolve; the
        // header is added below with its own params.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerArrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerUpdatedAtView = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        // The header has not been laid out yet, so it is measured by hand to learn its height.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, headerHeight);
        // A margin equal to minus the height hides the header. For a 60 px header, -60 hides it, 0
        // shows it fully, and pulling moves the margin between these values.
        layoutParams.topMargin = -headerHeight;
        // This runs in the constructor before the XML children are added, so the header is child 0
        // and the content follows it.
        addView(headerView, layoutParams);
    }

    /**
     * Replaces the footer's params only when the height changes; footerHeight is also part of the
     * pull-up release threshold headerHeight + footerHeight.
     */
    private void setFooterHeight(int height) {
        if (footerHeight != height) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
            footerView.setLayoutParams(layoutParams);
            footerHeight = height;
        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        // XML children exist by now; this throws if the scrolling child is missing.
        findScrollChild();

        // Each ListView child gets a footer inflated with no parent, and this view becomes its
        // scroll listener. With several lists, footerView refers to the last one's footer.
        // INVISIBLE keeps the footer's space in the list.
        if (!footerInitialized) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                if (childView instanceof ListView) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    footerView = inflater.inflate(R.layout.refresh_footer, null);
                    ListView listView = (ListView) childView;
                    listView.addFooterView(footerView);
                    listView.setOnScrollListener(this);
                    footerView.setVisibility(INVISIBLE);
                    this.footerInitialized = true;
                }
            }
        }
    }

    private void findScrollChild() {
        int count = getChildCount();

        // The count includes the header added in the constructor, so one XML child already makes
        // two.
        if (count < 2) {
            throw new IllegalArgumentException("this layout must contain 2 child views,and " +
                    "AdapterView or ScrollView must in the second position!");
        }

        // Every child is checked; the last matching AdapterView and the last ScrollView are kept,
        // and both fields can be set.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            }

            if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView " +
                    "in this layout!");
        }
    }

    // 测量View的宽高，在添加Header的时候用到
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec is UNSPECIFIED, so a fixed width is used as given and match or wrap
        // widths stay unconstrained. Height is exact only for a positive fixed height; otherwise
        // it is unbounded, so the view reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 重写OnInterceptTouchEvent方法，记住DownX和DownY的坐标
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates stay comparable while the header margin shifts this layout's
        // content under the finger.
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - downY;
                int deltaX = x - downX;
                // Only mostly vertical moves can be taken: deltaY 30 and deltaX 10 give 20 and are
                // checked, while deltaY 10 and deltaX 30 give -20 and stay with the child.
                int distance = Math.abs(deltaY) - Math.abs(deltaX);

                // Returning true takes the gesture, and the rest of the drag goes to onTouchEvent.
                if (distance > 0 && (checkPullDirection(deltaY))) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 继承OnTouchEvent方法，根据获取当前调用所处的view（ScrollView/AdapterView）解析手指移动的距离，来控制头部的的刷新提示view，是否刷新、回滚、显示隐藏控制等。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - downY;
                if (pullDirection == PULL_DIRECTION_DOWN) {
                    Log.i(TAG, " pull down!parent view move!");
                    updateHeaderState(deltaY);
                } else if (pullDirection == PULL_DIRECTION_UP) {
                    Log.i(TAG, "pull up!parent view move!");
                    updateFooterState(deltaY);
                }
                downY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, the header margin alone decides the outcome.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == PULL_DIRECTION_DOWN) {
                    // A margin at or above 0 means the header is fully shown.
                    if (topMargin >= 0) {
                        // 开始刷新
                        startHeaderRefresh();
                    } else {
                        // 还没有执行刷新，重置
                        setHeaderMargin(-headerHeight);
                    }
                } else if (pullDirection == PULL_DIRECTION_UP) {
                    // A pull-up drives the margin below -headerHeight. For a 60 px header and
                    // footerHeight 0, the margin already starts at -60, so any pull-up release
                    // reaches the threshold.
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        startFooterRefresh();
                    } else {
                        setHeaderMargin(-headerHeight);
                        setFooterHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean checkPullDirection(int deltaY) {
        // No new pull starts while either side is refreshing.
        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            return false;
        }
        if (adapterView != null) {
            if (deltaY > 0) {
                pullingUp = false;
                View child = adapterView.getChildAt(0);
                // An empty list has no first child, so it can't be pulled down.
                if (child == null) {
                    return false;
                }
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullDirection = PULL_DIRECTION_DOWN;
                    return true;
                }
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                // A 15 px tolerance around the top padding lets padded lists count as scrolled to
                // the top.
                if (adapterView.getFirstVisiblePosition() == 0
                        && Math.abs(top - padding) <= 15) {
                    pullDirection = PULL_DIRECTION_DOWN;
                    return true;
                }
            } else if (deltaY < 0) {
                // Upward drags over an adapter view are never taken; they only mark pullingUp for
                // auto-load.
                pullingUp = true;
                return false;
            }
        }

        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullDirection = PULL_DIRECTION_DOWN;
                return true;
            } else if (deltaY < 0) {
                int childHeight = child.getMeasuredHeight();
                // Checks whether the content bottom is reached, using this layout's height: a 1000
                // px child, height 800 and scrollY 200 give 1000 <= 1000, so the pull-up is taken.
                if (childHeight <= getHeight() + scrollView.getScrollY()) {
                    pullDirection = PULL_DIRECTION_UP;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 滚动到底部自动加载更多。
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean canAutoLoadMore = false;

        // Only idle and fling states can trigger a load; touch scrolling does not.
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                canAutoLoadMore = true;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                canAutoLoadMore = true;
                break;
        }

        if (canAutoLoadMore && pullingUp && autoLoadMore) {
            // 判断是否滚动到底部
            if (!loadingMore && ((view.getLastVisiblePosition()) == (view.getCount() - 1))) {
                footerView.setVisibility(VISIBLE);
                loadingMore = true;
                startFooterRefresh();
            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Labels and arrow change only when the margin crosses a zone: at 0 or above means release to
     * refresh, and between -headerHeight and 0 means pull. The arrow flips back only when coming
     * from the release state.
     */
    private void updateHeaderState(int deltaY) {
        int topMargin = moveHeaderBy(deltaY);

        if (topMargin >= 0 && headerState != STATE_RELEASE_TO_REFRESH) {
            headerTextView.setText(R.string.pull_to_refresh_release_label);
            headerUpdatedAtView.setVisibility(VISIBLE);
            headerArrowImage.clearAnimation();
            headerArrowImage.startAnimation(flipUpAnimation);
            headerState = STATE_RELEASE_TO_REFRESH;
        } else if (topMargin < 0 && topMargin > -headerHeight && headerState != STATE_PULL_TO_REFRESH) {
            headerArrowImage.clearAnimation();
            if (headerState == STATE_RELEASE_TO_REFRESH) {
                headerArrowImage.startAnimation(flipDownAnimation);
            }
            headerTextView.setText(R.string.pull_to_refresh_pull_label);
            headerState = STATE_PULL_TO_REFRESH;
        }
    }

    private void updateFooterState(int deltaY) {
        int topMargin = moveHeaderBy(deltaY);

        // The footer takes footerOffset on every pull-up move, which also sets the threshold used
        // below.
        setFooterHeight(footerOffset);

        if (Math.abs(topMargin) >= headerHeight + footerHeight
                && footerState != STATE_RELEASE_TO_REFRESH) {
            footerTextView.setText(R.string.pull_to_refresh_footer_release_label);
            footerArrowImage.clearAnimation();
            footerArrowImage.startAnimation(flipUpAnimation);
            footerState = STATE_RELEASE_TO_REFRESH;
        } else if (Math.abs(topMargin) < headerHeight + footerHeight) {
            footerArrowImage.clearAnimation();
            footerArrowImage.startAnimation(flipUpAnimation);
            footerTextView.setText(R.string.pull_to_refresh_footer_pull_label);
            footerState = STATE_PULL_TO_REFRESH;
        }
    }

    /**
     * The new margin is old + deltaY * 0.3, cast to int: -60 with deltaY 20 gives -54. Downward
     * moves in a pull-up are ignored while the margin magnitude is at most headerHeight, and
     * upward moves in a pull-down are ignored once the header is hidden. In both ignored cases the
     * current margin is returned unchanged.
     */
    private int moveHeaderBy(int deltaY) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        float newTopMargin = layoutParams.topMargin + deltaY * SLIDE_RATIO;

        if (deltaY > 0 && pullDirection == PULL_DIRECTION_UP
                && Math.abs(layoutParams.topMargin) <= headerHeight) {
            return layoutParams.topMargin;
        }
        if (deltaY < 0 && pullDirection == PULL_DIRECTION_DOWN
                && layoutParams.topMargin <= -headerHeight) {
            return layoutParams.topMargin;
        }
        layoutParams.topMargin = (int) newTopMargin;
        headerView.setLayoutParams(layoutParams);
        invalidate();

        return layoutParams.topMargin;
    }

    /**
     * 开始刷新，设置相应的标识，并通知监听者。
     */
    private void startHeaderRefresh() {
        // The refreshing state blocks new pulls until resetHeaderView. Margin 0 keeps the header
        // fully shown, and the arrow drawable removed here is restored by resetHeaderView.
        headerState = STATE_REFRESHING;
        setHeaderMargin(0);
        headerArrowImage.setVisibility(GONE);
        headerArrowImage.clearAnimation();
        headerArrowImage.setImageDrawable(null);
        headerProgressBar.setVisibility(VISIBLE);
        headerTextView.setText(R.string.pull_to_refresh_refreshing_label);
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);// 通知调用者
        }
    }

    private void startFooterRefresh() {
        footerState = STATE_REFRESHING;
        // Pulling up moved the header margin, so it is hidden again before the listener runs.
        setHeaderMargin(-headerHeight);

        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        headerView.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * 将下拉刷新控件隐藏，调用者数据处理后调用。
     */
    public void resetHeaderView() {
        setHeaderMargin(-headerHeight);
        headerArrowImage.setVisibility(VISIBLE);
        headerArrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        headerTextView.setText(R.string.pull_to_refresh_pull_label);
        headerProgressBar.setVisibility(GONE);

        headerState = STATE_PULL_TO_REFRESH;
    }

    public void resetFooterView() {
        setHeaderMargin(-headerHeight);
        footerView.setVisibility(INVISIBLE);
        footerState = STATE_PULL_TO_REFRESH;
        // Clearing this lets the next scroll to the end start another load.
        loadingMore = false;
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    /**
     * 下拉刷新监听接口。外部类实现这个接口，就有下拉刷新的功能。
     */
    public interface OnHeaderRefreshListener {
        /**
         * Called with this view on a qualifying pull-down release; the implementer should call
         * resetHeaderView when finished.
         */
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        /**
         * Called after a pull-up release past the threshold or an auto-load at the list end;
         * resetFooterView should follow when finished.
         */
        void onFooterRefresh(PullToRefreshView view);
    }

}
