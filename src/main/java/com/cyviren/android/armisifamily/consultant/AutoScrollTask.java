/*
 * Advances the consultant pager one page every 6 seconds, wrapping from page itemCount - 1 back to
 * page 0, and reposts itself on the activity's handler.
 */
package com.cyviren.android.armisifamily.consultant;

/**
 * 自动滚动任务<br /> 循环切换顾问页卡
 */
class AutoScrollTask implements Runnable {

    final CyvirenConsultant consultant;

    AutoScrollTask(CyvirenConsultant consultant)
    {
        this.consultant = consultant;
    }

    @Override
    public void run()
    {
        // With no child views it does not repost, so the cycle stops until something posts it
        // again.
        if (consultant.viewPager.getChildCount() != 0)
        {
            int curIndex = consultant.viewPager.getCurrentItem();
            if (curIndex == consultant.itemCount - 1)
            {
                consultant.viewPager.setCurrentItem(0);
                consultant.handler.postDelayed(this, 6000);
            }
            else
            {
                consultant.viewPager.setCurrentItem(++curIndex);
                consultant.handler.postDelayed(this, 6000);
            }
        }

    }
}
