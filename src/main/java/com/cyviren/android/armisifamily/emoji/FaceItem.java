/*
 * One cell of the emoji panel: its group tag, the text inserted into input, its drawable id and
 * resource name. The delete cell from pageOf sets only resId, so its text stays null.
 */
package com.cyviren.android.armisifamily.emoji;

public class FaceItem//表情
{
  private String code;//所属分组标签
  private String text;//表情的文本
  private int resId;//表情的图片
  private String filename;//drawable资源名

  public void setCode(String paramString)
  {
    this.code = paramString;
  }

  public int getResId() {
    return this.resId;
  }

  public void setResId(int paramInt) {
    this.resId = paramInt;
  }

  public String getText() {
    return this.text;
  }

  public void setText(String paramString) {
    this.text = paramString;
  }

  public void setFilename(String paramString)
  {
    this.filename = paramString;
  }
}
