/*
 * List fragment for the slide-out menu: its rows come from the shared MenuManager, which acts as
 * the list adapter, and a tap on any row closes the hosting activity's slide-out.
 */
package com.cyviren.android.armisifamily.popuwindows;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.MenuManager;

/**
 * Slideout菜单项
 */
public class MenuListFragment extends ListFragment
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        setListAdapter(MenuManager.getInstance((Context) getActivity()));
        super.onActivityCreated(savedInstanceState);
        ListView lv = getListView();
        // A cache colour hint of 0 is transparent, so the menu background colour set below also
        // shows while the list scrolls.
        lv.setCacheColorHint(0); // Improves scrolling performance
        lv.setDividerHeight(0);
        
        lv.setBackgroundColor(getResources().getColor(R.color.menu_backColor));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // The cast assumes the host is MenuActivity; any other host throws ClassCastException on
        // click.
        super.onListItemClick(l, v, position, id);
        ((MenuActivity) getActivity()).getSlideout().close();
    }
}
