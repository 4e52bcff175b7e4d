package com.cyviren.android.armisifamily.net;

/**
 * 请求结果处理接口
 */
public interface ResultListener
{
    /**
     * 设置执行结果
     * @param Flag true=成功；false=失败
     */
	void onResult(boolean Flag);
}
