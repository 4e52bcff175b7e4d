package com.cyviren.android.armisifamily.common;

/**
 * <p>
 * A callback listener interface for some action.
 * </p>
 */
public interface ActionCallback {
    void onAction();
}
