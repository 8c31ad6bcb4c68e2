/*
 * Fills a side menu. Titles come from a string array resource, and icons come from a fixed array
 * indexed by the same position. The row at selectedIndex gets the selected background and the
 * others are transparent, and only position 4 shows the divider line. getCount follows the titles
 * array, so that array must have no more than the twelve entries in icons, or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package com.calvemex.instasave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.util.ViewUtils;

public class MenuAdapter extends BaseAdapter {
	private String[] titles;
	private Context context;
	/**
	 * Entry order must match the title array: position n shows icons[n] next to titles[n].
	 */
	private Integer[] icons = {R.mipmap.ic_feed, R.mipmap.ic_popular, R.mipmap.ic_like, R.mipmap.ic_bookmark, 
			R.mipmap.ic_menu_download, R.mipmap.ic_netaure, R.mipmap.ic_boys, R.mipmap.ic_girl, R.mipmap.ic_pets,
			R.mipmap.ic_funney, R.mipmap.ic_food, R.mipmap.ic_car};
	private int selectedIndex = 0;

	public MenuAdapter(Context context) {
		this.context = context;
		this.titles = this.context.getResources().getStringArray(R.array.array_menu_left_titles);
	}
	
	/**
	 * Redraws all rows so the old highlight is cleared and the new one is shown.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No holder is used; the four views are looked up again on every bind.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_menu_left, null);
		}
		View lineView = ViewUtils.findView(convertView, R.id.lineLayout);
		View itemLayout = ViewUtils.findView(convertView, R.id.itemLayout);
		itemLayout.setBackgroundColor(context.getResources().getColor(position == selectedIndex ? R.color.item_selected : R.color.transparent));
		// Position 4 is the download entry in icons; only that row shows the line.
		lineView.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
		ImageView icon = (ImageView) ViewUtils.findView(convertView, R.id.icon);
		TextView title = (TextView) ViewUtils.findView(convertView, R.id.title);
		icon.setImageResource(icons[position]);
		title.setText(titles[position]);
		return convertView;
	}

}
