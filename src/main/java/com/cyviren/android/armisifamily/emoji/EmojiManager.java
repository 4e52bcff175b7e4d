/*
 * Loads the emoji table from the "emoji" asset and serves it two ways. toSpannable uses
 * text-to-drawable-name lookups to turn bracketed tokens into 36x36 image spans, and the picker
 * panel gets per-group lists of pages of 20 items. load reads the lines, and parseEmojiLines fills
 * resourceNames, emojiGroups and pagedEmojis in one pass. One shared instance comes from
 * getInstance.
 */
package com.cyviren.android.armisifamily.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.cyviren.android.armisifamily.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager
{
  /**
   * Keyed by the fourth field of each config line and valued by the third field without its
   * extension; every line is added, whatever its status.
   */
  private Map<String, String> resourceNames = new HashMap();
  /**
   * LinkedHashMap keeps groups in file order, which is the order the panel builds its tabs' pages
   * in.
   */
  private Map<String, List<FaceItem>> emojiGroups = new LinkedHashMap();
  private Map<String, List<List<FaceItem>>> pagedEmojis = new LinkedHashMap();
  private static EmojiManager instance;

  public Map<String, List<List<FaceItem>>> getEmojiGroups(Context ctx)
  {
    if (this.pagedEmojis == null) {
      load(ctx);
    }
    return this.pagedEmojis;
  }

  private EmojiManager() {
  }

  public static EmojiManager getInstance() {
    if (instance == null) {
      instance = new EmojiManager();
    }
    return instance;
  }

  public SpannableString toSpannable(Context context, String content)
  {
    SpannableString spannableString = null;
    if (content == null) {
      content = "";
    }

    spannableString = new SpannableString(content);

    // Flag 2 is Pattern.CASE_INSENSITIVE; a token is '[' then one or more non-']' characters then
    // ']', so "[]" never matches.
    Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", 2);
    try
    {
      // Any exception is logged, and the string is returned with whatever spans were set before
      // it.
      replaceExpressions(context, spannableString, pattern, 0);
    }
    catch (Exception e) {
      Log.e("dealExpression", e.getMessage());
    }
    return spannableString;
  }

  public SpannableString createImageSpan(Context context, int paramInt, String paramString){
    SpannableString localSpannableString = null;
    // Empty or null text yields null, so callers must cope with a null result; otherwise the
    // scaled 36x36 image covers the whole text.
    if (!TextUtils.isEmpty(paramString))
    {
      Bitmap localBitmap = 
        BitmapFactory.decodeResource(context.getResources(), paramInt);
      Bitmap key = Bitmap.createScaledBitmap(localBitmap, 36, 36, true);
      ImageSpan localImageSpan = new ImageSpan(context, key);
      localSpannableString = new SpannableString(paramString);
      localSpannableString.setSpan(localImageSpan, 0, paramString.length(), 33);
    }

    return localSpannableString;
  }

  /**
   * Spans the first known token at or after start, then recurses from its end; each call's new
   * matcher rescans from 0, so the start test skips earlier tokens. With "a[x][y]" and both tokens
   * known, [x] gets 1..4, then the call with start 4 skips [x] and spans [y] at 4..7, and 7 equals
   * the length so it stops. Unknown tokens, or tokens with no drawable, are passed over without
   * recursing.
   */
  private void replaceExpressions(Context context, SpannableString spannableString, Pattern patten, int start)
  {
    Matcher matcher = patten.matcher(spannableString);
    while (matcher.find()) {
      String str = matcher.group();
      if (matcher.start() < start) {
        continue;
      }

      String value = (String)resourceNames.get(str);
      if (TextUtils.isEmpty(value)) {
        continue;
      }
      int i = context.getResources().getIdentifier(value, "drawable", 
        context.getPackageName());
      //没有对应的图片资源时跳过
      if (i == 0)
      {
        continue;
      }
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), i);
      Bitmap b = Bitmap.createScaledBitmap(bitmap, 36, 36, true);
      ImageSpan imageSpan = new ImageSpan(context, b);
      int end = matcher.start() + str.length();
      // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the token does not
      // take on the image.
      spannableString.setSpan(imageSpan, matcher.start(), end, 33);

      //剩余部分由递归处理
      if (end < spannableString.length())
      {
        replaceExpressions(context, spannableString, patten, end);
      }
      // The recursive call has already handled the rest of the text, so the loop stops after the
      // first replacement.
      break;
    }
  }

  /**
   * Returns every line of the UTF-8 asset, or null when opening or reading throws; the stream is
   * closed in finally either way.
   */
  private List<String> readEmojiFile(Context context) {
    List list = null;
    InputStream localInputStream = null;
    try {
      list = new ArrayList();
      localInputStream = context.getResources().getAssets()
        .open("emoji");
      BufferedReader localBufferedReader = new BufferedReader(
        new InputStreamReader(localInputStream, "UTF-8"));
      while (true) {
        String str = localBufferedReader.readLine();
        if (str == null) {
          break;
        }
        list.add(str);
      }
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
      list = null;
    }
    finally {
      if (localInputStream != null) {
        try {
          localInputStream.close();
        } catch (IOException closeException) {
          closeException.printStackTrace();
        }
      }
    }
    return list;
  }

  public boolean isLoaded() {
    return (this.resourceNames != null) && (this.resourceNames.size() > 0);
  }

  public void load(Context paramContext) {
    List localList = readEmojiFile(paramContext);
    parseEmojiLines(localList, paramContext);
  }

  /**
   * 解析表情配置行，每行格式：标签,状态,文件名,表情文本
   * 1、封装成实体类FaceItem
   * 2、每20个分割成一页
   * @param paramList
   * @param context
   */
  private void parseEmojiLines(List<String> paramList, Context context)
  {
    try
    {
      if (paramList != null)
      {
        Iterator localIterator = paramList.iterator();
        //取得相应的表情的的笑脸的属性
        while (localIterator.hasNext()) {
          String str1 = (String)localIterator.next();
          // Each line is tag,status,filename,text. A line with fewer than four fields, or a file
          // name with no dot, throws; the outer catch then ends parsing, and later lines and the
          // paging step are skipped.
          String[] arrayOfString = str1.split(",");
          // Cuts at the last dot, so "a.b.png" becomes "a.b".
          String R_ImageName = arrayOfString[2].substring(0, arrayOfString[2].lastIndexOf("."));//去掉扩展名得到drawable资源名
          this.resourceNames.put(arrayOfString[3], R_ImageName);//表情文本对应的资源名

          int i = context.getResources().getIdentifier(R_ImageName, "drawable", context.getPackageName());

          List localObject;//正常的表情组
          // Only status "1", in any case, puts the line into a group; the group is created even
          // when no drawable is found, so a group can hold no items.
          if (arrayOfString[1].equalsIgnoreCase("1")) {
        	
            if (this.emojiGroups.containsKey(arrayOfString[0])){//arrayOfString[0]表情标签
              localObject = (List)this.emojiGroups.get(arrayOfString[0]);
            }else{
              localObject = new ArrayList();
              this.emojiGroups.put(arrayOfString[0], localObject);
            }
            if (i != 0)
            {
              FaceItem localFaceItem = new FaceItem();
              localFaceItem.setCode(arrayOfString[0]);
              localFaceItem.setResId(i);
              localFaceItem.setText(arrayOfString[3]);//表情描述
               localFaceItem.setFilename(R_ImageName);
              ((List)localObject).add(localFaceItem);
            }
          }
        }
        Iterator localObject = this.emojiGroups.entrySet().iterator();
        while (((Iterator)localObject).hasNext()) {
          Entry localEntry = (Entry)((Iterator)localObject).next();//一个标签类中所有的表情
          String str2 = (String)localEntry.getKey();
          List localList3 = (List)this.emojiGroups.get(str2);
          // 0 items give no page, 1 to 20 give 1 page, and 45 give 3.
          int k = (int)Math.ceil(localList3.size() / 20.0D);//总页数
          List localList4;//分页显示的表情
          if (this.pagedEmojis.containsKey(str2)) {
            localList4 = (List)this.pagedEmojis.get(str2);
          }
          else {
            localList4 = new ArrayList();
            this.pagedEmojis.put(str2, localList4);
          }
          for (int m = 0; m < k; m++)
          {
            localList4.add(pageOf(m, localList3));
          }
        }
      }
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  /**
   * Copies items from 20*page up to min(20*page+20, size) and appends a delete cell that has only
   * a resource id. A copy never exceeds 20, so every page gets the cell: 45 items give pages of
   * 21, 21 and 6 cells. page must be below the page count or subList throws.
   */
  private List<FaceItem> pageOf(int paramInt, List<FaceItem> paramList) {
    int i = paramInt * 20;
    int j = i + 20;
    int k = j > paramList.size() ? paramList.size() : j;
    List localList = new ArrayList();
    localList.addAll(paramList.subList(i, k));
    if (localList.size() <= 20) {
      FaceItem localFaceItem = new FaceItem();
      localFaceItem.setResId(R.drawable.bq_shanchubiaoqing);
      localList.add(localFaceItem);
    }
    return localList;
  }
}
