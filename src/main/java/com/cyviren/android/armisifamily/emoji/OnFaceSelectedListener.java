package com.cyviren.android.armisifamily.emoji;

/**
 * Told of each emoji picked in the panel, before its text goes into the input.
 */
public interface OnFaceSelectedListener
{
  void onFaceSelected(FaceItem item);
}
