package com.cyviren.android.armisifamily.common;

/**
 * <p>
 * A callback listener interface taking an index.
 * </p>
 */
public interface IndexCallback {
    /**
     * @param index the index
     */
    void onIndexSelected(int index);
}
