/*
 * Lists downloaded files, one cell per DownloadedModel. A cell shows a video icon when type is 1
 * and loads the file with Glide only when the path is non-empty and the file exists. Tapping a
 * cell stores the list and position in static MediaStorage fields and opens ImagesActivity.
 */
package com.calvemex.instasave.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.ImagesActivity;
import com.calvemex.instasave.model.DownloadedModel;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.view.SquareImage;

import java.io.File;
import java.util.List;

public class ImagesAdapter2 extends BaseAdapter {
	private Context context;
	public List<DownloadedModel> downloads;
	public int count = 0;

	public ImagesAdapter2(Context context) {
		this.context = context;
	}

	/**
	 * The fields are written before startActivity, so ImagesActivity sees this list and position
	 * when it starts.
	 */
	private void openImages(int position) {
		// The list and the tapped position reach ImagesActivity through static MediaStorage
		// fields; downloadedIndex holds the position.
		MediaStorage.downloadedList = downloads;
		MediaStorage.downloadedIndex = position;
		Intent intent = new Intent(context, ImagesActivity.class);
		context.startActivity(intent);
	}

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setDownloads(List<DownloadedModel> downloads) {
        this.downloads = downloads;
    }

    @Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return downloads == null ? 0 : downloads.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImagesHolder holder = null;
		if (convertView == null) {
			holder = new ImagesHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded, null);
			holder.image = (SquareImage) convertView.findViewById(R.id.iv);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_vedioicon);
			convertView.setTag(holder);
		} else {
			holder = (ImagesHolder) convertView.getTag();
		}
        // Any exception during binding is printed, and the view is returned as far as it got
        // bound.
        try {
        	DownloadedModel downloaded = downloads.get(position);
    		String filePath = downloaded.filePath;
    		if(downloaded.type == 1) {
    			holder.videoIcon.setVisibility(View.VISIBLE);
    		} else {
    			holder.videoIcon.setVisibility(View.GONE);
    		}
            // Cleared first, so a recycled cell whose new file is missing or has no path shows
            // blank instead of the previous image.
            holder.image.setImageDrawable(null);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                	Glide.with(context).load(file).into(holder.image);
                }
            }
            // Set on every bind so the tap uses this row's position, not the position of a row the
            // view was used for before.
            holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openImages(position);
				}
			});
        } catch (Exception e) {
            e.printStackTrace();
        }
		return convertView;
	}
}
