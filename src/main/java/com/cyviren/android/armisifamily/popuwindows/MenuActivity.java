/*
 * Activity that shows the slide-out menu: it builds a Slideout over its own content, puts a
 * MenuListFragment into the menu placeholder and plays the open animation at once. It registers
 * itself with the shared MenuManager on start and removes itself on stop and destroy. When
 * stopping leaves MenuManager's stack empty, it asks the NetConfig connection manager to connect.
 * The back key closes the slide-out instead of finishing the activity.
 */
package com.cyviren.android.armisifamily.popuwindows;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.slideout.Slideout;

/**
 * Slideout菜单处理
 */
public class MenuActivity extends FragmentActivity
{
    private Slideout slideout;

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // The no-title feature must be requested before Slideout.setup calls setContentView,
        // otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        slideout = new Slideout(this);
        slideout.setup();

		// The fragment can only be added after setup, because the slideout_placeholder container
		// comes from the layout that setup installs.
		getSupportFragmentManager().beginTransaction().add(R.id.slideout_placeholder, new MenuListFragment(), "menu")
				.commit();
        slideout.open();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onStart()
     */
    @Override
	protected void onStart()
	{
    	// Each start registers this activity with MenuManager twice, once in its activity list and
    	// once on its stack; the isStackEmpty check in onStop depends on that stack.
    	MenuManager.getInstance((Context) this).addActivity(this);
    	MenuManager.getInstance((Context) this).addToStack(this);
		super.onStart();
	}

	/*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here and only plays the close animation; returning true stops the
        // default handling that would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            slideout.close();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return slideout
     */
    public Slideout getSlideout()
    {
        return slideout;
    }

    /**
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
    }

    /* (non-Javadoc)
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish()
    {
        // Clears every image source on the cover before finishing, so the view drops its reference
        // to the bitmap Slideout placed on it.
        ImageView img = (ImageView) findViewById(R.id.slidedout_cover);
        if (img != null)
        {
        	img.setBackgroundDrawable(null);
			img.setImageBitmap(null);
			img.setImageDrawable(null);    
        }
        super.finish();
    }
	/**
	 * @see android.support.v4.app.FragmentActivity#onStop()
	 */
	@Override
	protected void onStop() 
	{
		 // removeActivity is called both before and after super.onStop; the stack check that
		 // follows decides whether to reconnect.
		 MenuManager.getInstance((Context) this).removeActivity(this);
		super.onStop();
		MenuManager menuAdapter = MenuManager.getInstance((Context) this);
		menuAdapter.removeActivity(this);
		// Connect is requested only when no activity is left on MenuManager's stack and a
		// connection manager exists.
		if(menuAdapter.isStackEmpty())
		{
			if(NetConfig.connectionManager!=null)
			{
				NetConfig.connectionManager.connect();
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		 // Tells MenuManager this instance is going away before the framework tears it down.
		 MenuManager.getInstance((Context) this).removeFinishedActivity(this);
		super.onDestroy();
	}
}
