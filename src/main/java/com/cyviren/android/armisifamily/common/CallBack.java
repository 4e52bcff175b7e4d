/*
 * Serializable single-method callback that takes and returns an arbitrary object.
 */
package com.cyviren.android.armisifamily.common;

import java.io.Serializable;

/**
 * 回调的接口
 *
 */
public interface CallBack extends Serializable {

	public Object callBackFrom(Object value);
	
}
