/*
 * Builds a two-column province and city popup from a text asset. buildPopup dismisses any earlier
 * popup and loads the asset into the parallel provinces and cities lists. It then wires two list
 * views: tapping a province records provinceIndex and swaps the city adapter's contents, and
 * tapping a city reports that province and city to the callback. The instance keeps the loaded
 * lists across calls, and clear closes the current popup.
 */
package com.cyviren.android.thirdpart.cities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省市选择弹窗：左侧省份，右侧城市，点选城市即回调。
 * 数据来自assets/cities.txt，每行"省份=城市1,城市2,..."。
 */
public class CityPicker {

    /**
     * 选中城市后的回调
     */
    public interface CityPickedCallback {
        void onCityPicked(String province, String city);
    }

    /**
     * Opened through the context's AssetManager, so the file sits at the root of the assets
     * folder.
     */
    static final String CITY_ASSET = "cities.txt";

    private PopupWindow popupWindow;
    /**
     * provinces and cities are parallel: entry i of cities holds the cities of province i, because
     * both are added in the same loop pass.
     */
    private final List<String> provinces = new ArrayList<String>();
    private final List<List<String>> cities = new ArrayList<List<String>>();
    /**
     * Which province's cities the city list is showing; it names the province when a city is
     * picked.
     */
    private int provinceIndex;

    /**
     * 创建城市选择popup，由调用者决定显示位置
     */
    public PopupWindow buildPopup(Context context, final CityPickedCallback callback) {
        // Dismisses a popup left from an earlier call before a new one replaces the field.
        clear();
        loadCities(context);
        // Starts on the first province, which matches the city list being filled below with
        // cities.get(0).
        provinceIndex = 0;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        ListView provinceList = new ListView(context);
        ListView cityList = new ListView(context);
        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, new ArrayList<String>());
        // Guards against an empty or unreadable asset: with no provinces, both lists stay empty.
        if (!cities.isEmpty()) {
            cityAdapter.addAll(cities.get(0));
        }
        provinceList.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, provinces));
        cityList.setAdapter(cityAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the city list changes, so a later city tap pairs with this
                // province.
                provinceIndex = position;
                cityAdapter.clear();
                cityAdapter.addAll(cities.get(position));
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city is taken from the adapter, which holds the selected province's cities,
                // so the position indexes the right list.
                callback.onCityPicked(provinces.get(provinceIndex), cityAdapter.getItem(position));
            }
        });
        // Zero width with equal weights splits the row in half between the two lists.
        root.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Half the screen height, for example 960 pixels on a 1920-pixel display.
        int popupHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With the background set above, a touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 关闭并释放弹窗
     */
    public void clear() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void loadCities(Context context) {
        // Parses the asset at most once per instance. If an earlier read left the list empty, the
        // next call reads the asset again.
        if (!provinces.isEmpty()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_ASSET), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int pos = line.indexOf('=');
                // Skips lines with no '=' and lines that start with it, since position 0 would
                // give an empty province name.
                if (pos <= 0) {
                    continue;
                }
                provinces.add(line.substring(0, pos).trim());
                // For example, "A=x, y" gives province "A" with cities "x" and " y": the whole
                // value is trimmed, but the names inside are not.
                cities.add(Arrays.asList(line.substring(pos + 1).trim().split(",")));
            }
        } catch (IOException e) {
            // On a read error, the lines parsed before it are kept.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
