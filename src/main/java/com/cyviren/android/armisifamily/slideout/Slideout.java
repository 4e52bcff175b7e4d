/*
 * Puts an activity into the slide-out layout and slides the cover image sideways to reveal or hide
 * the menu placeholder behind it. setup must run before open or close, since it sets the content
 * view, finds the cover and builds both animations. Opening translates the cover, and
 * SlideoutAnimationListener then pins it there with layout params. Closing runs the reverse
 * translation with CloseAnimationListener attached. The cover bitmap and menu width are static, so
 * every Slideout shares them.
 */
package com.cyviren.android.armisifamily.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;

/**
 * Slideout处理
 */
public class Slideout
{
    /**
     * Shared by all instances; while it is null the cover shows no bitmap.
     */
    private static Bitmap coverBitmap = null;
    /**
     * Shared menu width in pixels, starting at -1; it sets both the placeholder x position in
     * setup and the slide distance in initAnimations.
     */
    private static int menuWidth = -1;
    Activity activity;
    ImageView cover;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * True puts the menu on the right and flips the direction the cover moves.
     */
    private boolean rightSide = false;

    public Slideout(Activity aActivity)
    {
        this(aActivity, false);
    }

    public Slideout(Activity aActivity, boolean right)
    {
        this.activity = aActivity;
        this.rightSide = right;
    }

    /**
     * 构造
     */
    public void setup()
    {
        // Replaces the activity's whole content view, so callers must add their menu content after
        // this call.
        activity.setContentView(R.layout.slideout);

        cover = (ImageView) activity.findViewById(R.id.slidedout_cover);
        cover.setImageBitmap(coverBitmap);
        cover.setOnClickListener(new CoverClickListener(this));

        // For a right-side menu the placeholder starts at 1.2 menu widths: a width of 300 gives x
        // = 360. A left-side menu starts at x = 0.
        int offsetMenuWidth = (int) (menuWidth * 1.2f);
        AbsoluteLayout.LayoutParams menuLayout;
        if (rightSide)
        {
            menuLayout = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, offsetMenuWidth, 0);
            activity.findViewById(R.id.slideout_placeholder).setLayoutParams(menuLayout);
        }
        else
        {
            menuLayout = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0);
            activity.findViewById(R.id.slideout_placeholder).setLayoutParams(menuLayout);
        }
        initAnimations();
    }

    /**
     * open菜单
     */
    public void open()
    {
        cover.startAnimation(openAnimation);
    }

    /**
     * close菜单
     */
    public void close()
    {
        cover.startAnimation(closeAnimation);
    }

    /**
     * 初始化
     */
    protected void initAnimations()
    {
        // "window" is the same key as Context.WINDOW_SERVICE.
        WindowManager windowmanager = (WindowManager)activity.getSystemService("window");
        int displayWidth = windowmanager.getDefaultDisplay().getWidth();
        // Offset is menu width minus display width, sign-flipped for the right side. A 300 px menu
        // on a 480 px display gives -180 on the left side, so opening moves the cover 180 px right
        // and closing moves it 180 px left.
        int offset = (menuWidth - displayWidth) * (rightSide ? -1 : 1);
        // Type 0 is Animation.ABSOLUTE, so the values are pixels; only the x end differs: open
        // goes from 0 to -offset, close from 0 to +offset, each from the cover's current layout
        // position.
        openAnimation = new TranslateAnimation(0, 0, 0, -offset, 0, 0, 0, 0);
        closeAnimation = new TranslateAnimation(0, 0, 0, offset, 0, 0, 0, 0);

        openAnimation.setDuration(200);
        // Fill-after holds the cover at its end position until a listener replaces the animation
        // with real layout params.
        openAnimation.setFillAfter(true);
        openAnimation.setAnimationListener(new SlideoutAnimationListener(this, offset));

        closeAnimation.setDuration(200);
        closeAnimation.setFillAfter(true);
        closeAnimation.setAnimationListener(new CloseAnimationListener(this));
    }
}
