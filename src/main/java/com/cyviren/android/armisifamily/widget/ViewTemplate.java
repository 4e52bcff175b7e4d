/*
 * The constructor calls beforeBind, bind and afterBind in that order on the given root view;
 * subclasses must implement bind.
 */
package com.cyviren.android.armisifamily.widget;

import android.view.View;

/**
 * Template pattern
 *
 */
public abstract class ViewTemplate {

    public ViewTemplate(View rootView) {
        beforeBind();
        bind(rootView);
        afterBind();
    }

    public void beforeBind() {
    }

    // must override
    abstract public void bind(View rootView);

    public void afterBind() {
    }
}
