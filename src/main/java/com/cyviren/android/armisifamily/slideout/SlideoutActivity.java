/*
 * Plain Activity that registers itself with MenuManager as the parent activity, then lays out and
 * at once opens a Slideout. Back is intercepted in onKeyDown to close the slide-out, and
 * onBackPressed is empty, so back never finishes this activity.
 */
package com.cyviren.android.armisifamily.slideout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyviren.android.armisifamily.common.MenuManager;

/**
 * Slideout Activity
 */
public class SlideoutActivity extends Activity
{
    private Slideout slideout;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MenuManager.getInstance((Context) this).setParentActivity(this);
        slideout = new Slideout(this);
        slideout.setup();
        slideout.open();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            slideout.close();
            // Returning true consumes the key, so the system does not run its default back
            // handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
