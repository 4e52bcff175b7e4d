package com.cyviren.android.armisifamily.net;

/**
 * 链接监听接口
 */
public interface ConnectionListener
{
    /**
     * 打开链接
     */
	void onOpen();

    /**
     * 关闭链接
     */
	void onClose();
}
