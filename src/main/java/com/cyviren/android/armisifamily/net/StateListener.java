package com.cyviren.android.armisifamily.net;

/**
 * 状态监听器接口
 */
public interface StateListener
{
    /**
     * 状态发生改变
     * 
     * @param connected 是否已经链接
     * @param oldState 之前状态
     * @param newState 新状态
     */
	void onStateChanged(boolean connected, int oldState, int newState);
}
