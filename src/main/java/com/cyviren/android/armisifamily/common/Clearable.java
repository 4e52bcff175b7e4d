/*
 * Single-method contract; each implementer decides what its clear() call empties.
 */
package com.cyviren.android.armisifamily.common;

public interface Clearable {
    void clear();
}
