/*
 * Compound view that inflates a layout with a background container and a TextView, and shows a
 * numeric value as drawable glyphs instead of text. setValue turns each digit or dot in the string
 * into an ImageSpan built from a drawable resource named after that character. Any other
 * characters stay as plain text. setBackgroundResource is redirected to the inner container, and
 * the outer RelativeLayout keeps no background.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;

/**
 * 测评报告-测评值
 */
public class CyvirenRadarItemView extends RelativeLayout
{
    private View itemLayout;
    private TextView textView;

    private String currentValue;

    public void setValue(String value)
    {
        // Only exactly "100.0" is shortened to "100", so a full score shows no dot glyph; a null
        // value throws NullPointerException here.
        if (value.equalsIgnoreCase("100.0"))
        {
            value = "100";
        }
        currentValue = value;

        String strNum = currentValue;
        SpannableString str = new SpannableString(strNum);

        for (int i = 0; i < strNum.length(); i++)
        {
            String s = strNum.substring(i, i + 1);

            // Each character that is a digit or a dot is covered by a one-character ImageSpan;
            // other characters are left as text.
            if (Character.isDigit(strNum.charAt(i))
                    || s.equalsIgnoreCase("."))
            {
                if (s.equalsIgnoreCase("."))
                {
                    s = "dian";
                }
                // The resource name is built from the character: "7" becomes etcp_7 and "."
                // becomes etcp_dian.
                String result = "etcp_" + s;
                // getIdentifier looks the drawable up by name at run time and returns 0 when no
                // such resource exists.
                int resID = getResources().getIdentifier(result, "drawable",
                        this.getContext().getPackageName());
                Bitmap b = BitmapFactory.decodeResource(getContext().getResources(), resID);
                //替换掉原本的字符串  
                ImageSpan span = new ImageSpan(this.getContext(), b);
                // SPAN_EXCLUSIVE_EXCLUSIVE over i to i + 1 covers exactly one character, so each
                // glyph replaces only its own digit.
                str.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        textView.setText(str);
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        // The outer view's background is cleared and the resource goes to the inflated inner
        // layout instead.
        super.setBackgroundResource(0);
        itemLayout.setBackgroundResource(resid);
    }

    public CyvirenRadarItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout as children, which the findViewById
        // calls below rely on.
        layoutInflater.inflate(R.layout.appraisal_report_radar_item_layout, this);

        itemLayout = findViewById(R.id.appraisal_report_radar_item_layout);
        textView = (TextView) findViewById(R.id.appraisal_report_radar_item_text);
    }
}
