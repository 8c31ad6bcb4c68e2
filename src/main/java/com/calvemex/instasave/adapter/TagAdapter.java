/*
 * Shows tag search results, with "#" before each name and the media count followed by the
 * localized posts word. Only row 0 shows the top line.
 */
package com.calvemex.instasave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calvemex.instag.R;
import com.calvemex.instasave.model.response.TagSearchResponse;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.ViewUtils;

public class TagAdapter extends ArrayAdapter<TagSearchResponse.TagModel> {
	
	private Context context;
	public TagAdapter(Context context) {
		// Passes -1 as the layout because getView inflates its own layout and never uses the base
		// class's.
		super(context, -1);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_tag, null);
		}
		ViewUtils.findView(convertView, R.id.firstLineView).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		
		TagSearchResponse.TagModel tag = getItem(position);
		
		ViewUtils.setText(convertView, R.id.tv_tag_name, "#" + tag.name);
		// media_count is turned into a string by concatenation before stripPointZero reads it.
		ViewUtils.setText(convertView, R.id.tv_tag_count, CommonUtils.stripPointZero("" + tag.media_count) + " " + context.getResources().getString(R.string.posts));
		return convertView;
	}

}
