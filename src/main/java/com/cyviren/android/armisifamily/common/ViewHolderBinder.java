/*
 * Contract with two per-row hooks, each given the row's position and its view.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

public interface ViewHolderBinder {

    public abstract void setViewHolerValues(int position, View convertView);
    
    public abstract void initViewHoler(int position, View convertView);
    
}
