/*
 * Touching the bound input asks for the soft keyboard with flag 2, and the emoji panel is hidden
 * only if that request is accepted; returning false lets the field still handle the touch itself.
 */
package com.cyviren.android.armisifamily.emoji;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputTouchListener
  implements View.OnTouchListener
{
  final FaceRelativeLayout layout;

  InputTouchListener(FaceRelativeLayout paramFaceRelativeLayout)
  {
    this.layout = paramFaceRelativeLayout;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)this.layout.context
      .getSystemService("input_method");
    boolean bool = localInputMethodManager.showSoftInput(paramView, 2);
    if (bool) {
      this.layout.hideFacePanel();
    }
    return false;
  }
}
