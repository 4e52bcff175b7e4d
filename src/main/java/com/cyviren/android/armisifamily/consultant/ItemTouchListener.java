/*
 * Pauses the consultant auto-scroll on touch down and resumes it 12 seconds after a cancel.
 * Returning false leaves the event to other handlers.
 */
package com.cyviren.android.armisifamily.consultant;

import android.view.MotionEvent;
import android.view.View;

/**
 * 子项的Touch事件<br/>
 * 按下时停止自动滚动,取消时延迟恢复自动滚动
 */
class ItemTouchListener implements View.OnTouchListener {

    final CyvirenConsultant consultant;

    ItemTouchListener(CyvirenConsultant consultant)
    {
        this.consultant = consultant;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                consultant.handler.removeCallbacks(consultant.scrollTask);
                break;
            // Only a cancel reposts the task. Other actions, ACTION_UP included, leave the
            // schedule unchanged.
            case MotionEvent.ACTION_CANCEL:
                consultant.handler.postDelayed(consultant.scrollTask, 12000);
                break;
            default:
                break;
        }
        return false;
    }
}
