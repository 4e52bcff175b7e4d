package com.cyviren.android.armisifamily.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter that inflates one layout per row and leaves the rows' data and binding to its
 * source.
 */
public class LayoutAdapter extends BaseAdapter {

	/**
	 * Holds the rows and fills an inflated (or recycled) row view with the row at a position.
	 */
	public interface Source {
		int getCount();

		Object getItem(int position);

		void bindView(int position, View view);
	}

	private final Source source;
	private final int layoutId;

	public LayoutAdapter(Source source, int layoutId) {
		this.source = source;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return source.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		}
		source.bindView(position, view);
		return view;
	}
}
