/*
 * Shows a list of MediaModel items as a grid of three cells per list row. getCount returns
 * rowCount, so updateRowCount must be called after models changes or the list keeps its old
 * length. Each getView binds items index*3 to index*3+2 through bindItem. A tap either opens
 * ImageShowActivity, handing it the list and position through static MediaStorage fields, or,
 * while selectMode is true, toggles the item's isCheck flag and its place in selectedList and
 * reports the new count to the listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.ImageShowActivity;
import com.calvemex.instasave.touch.OnIndexChangeListener;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageShowAdapter2 extends BaseAdapter {
	private Context context;

	/**
	 * Assigned directly by callers; the adapter reads it on each bind and click and never copies
	 * it.
	 */
	public List<MediaModel> models;
	/**
	 * Decides what a tap does in onItemClick; clearSelection sets it back to false.
	 */
	public boolean selectMode = false;
	/**
	 * Filled and emptied by onItemClick in step with each model's isCheck flag, so its size is the
	 * selected count sent to the listener.
	 */
	public List<MediaModel> selectedList = new ArrayList<MediaModel>();

	private OnIndexChangeListener listener;
	/**
	 * Stays 0 until updateRowCount runs, so the list shows no rows until then.
	 */
	public int rowCount = 0;
	/**
	 * Picks which of the two top-line views row 0 shows in getView.
	 */
	private boolean headerEnabled = false;
	private LinearLayout.LayoutParams itemLayoutParams;

	public ImageShowAdapter2(Context context, OnIndexChangeListener listener) {
		this.context = context;
		this.listener = listener;
		// Removes two gaps from the screen width and splits the rest three ways with integer
		// division: a 1080 px screen with a 6 px gap gives 1068 / 3 = 356 px square cells.
		int width = ScreenUtils.getScreenWidth(context) - 2 * context.getResources().getDimensionPixelSize(R.dimen.listitem_gap);
		itemLayoutParams = new LinearLayout.LayoutParams(width / 3, width / 3);
	}

	/**
	 * Starts by hiding all four views, so a recycled row never keeps another item's thumbnail,
	 * badge or check mark. An index past the end leaves the cell blank; with 7 models, row 2 binds
	 * 6, 7 and 8, and only 6 is filled.
	 */
	private void bindItem(int index, ImageView thumbView, ImageView videoIcon, TextView label, ImageView checkIcon) {
		thumbView.setVisibility(View.GONE);
		videoIcon.setVisibility(View.GONE);
		label.setVisibility(View.GONE);
		checkIcon.setVisibility(View.GONE);
		if (models == null || index >= models.size()) {
			thumbView.setVisibility(View.GONE);
		} else {
			thumbView.setVisibility(View.VISIBLE);
			final MediaModel model = models.get(index);
			// An empty or null URL skips Glide and shows the same drawable used as placeholder and
			// error image.
			if (!TextUtils.isEmpty(model.thumbnail_image_url)) {
				Glide.with(context).load(model.thumbnail_image_url).placeholder(R.drawable.list_item_bg).error(R.drawable.list_item_bg).into(thumbView);
			} else {
				thumbView.setImageResource(R.drawable.list_item_bg);
			}
			if (model.isVideo) {
				videoIcon.setVisibility(View.VISIBLE);
			} else {
				videoIcon.setVisibility(View.GONE);
			}
			// The label and check icon are shown or hidden together as the checked overlay.
			if(model.isCheck) {
				label.setVisibility(View.VISIBLE);
				checkIcon.setVisibility(View.VISIBLE);
			} else {
				label.setVisibility(View.GONE);
				checkIcon.setVisibility(View.GONE);
			}
			// Attached on every bind, since a recycled cell may still hold another item's listener.
			thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(index, model);
				}
			});
		}
	}

	/**
	 * Outside select mode the static MediaStorage fields are set before startActivity, so they are
	 * in place before the new activity starts. In select mode the isCheck flag and selectedList
	 * change together, and notifyDataSetChanged redraws the rows so the check overlay follows the
	 * new state.
	 */
	final void onItemClick(int index, MediaModel model) {
		if(!selectMode) {
			Intent intent = new Intent(context, ImageShowActivity.class);
			MediaStorage.currentMedia = model;
			MediaStorage.mediaList = models;
			MediaStorage.currentIndex = index;
			context.startActivity(intent);
		} else {
			if(model.isCheck) {
				model.isCheck = false;
				selectedList.remove(model);
			} else {
				model.isCheck = true;
				selectedList.add(model);
			}
			if(listener != null) listener.onSelectedCountChanged(selectedList.size());
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Rounds up the division by three: 6 models give 2 rows, 7 give 7 / 3 + 1 = 3, and a null list
	 * gives 0.
	 */
	public void updateRowCount() {
		if (models == null) {
			rowCount = 0;
		} else {
			if (models.size() % 3 == 0) {
				rowCount = models.size() / 3;
			} else
				rowCount = models.size() / 3 + 1;
		}

	}

	/**
	 * Nothing in this class sets headerEnabled back to false.
	 */
	public void showHeader() {
		headerEnabled = true;
	}
	
	/**
	 * Leaves select mode and unchecks every model. notifyDataSetChanged is skipped when models is
	 * null or empty.
	 */
	public void clearSelection() {
		selectMode = false;
		if(selectedList != null) selectedList.clear();
		if(models != null && models.size() > 0) {
			for(MediaModel model : models) {
				model.isCheck = false;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	/**
	 * A row holds up to three models, so there is no single item to return.
	 */
	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		// The holder and the shared cell size are set up only when a row is inflated. Reused rows
		// get them back from the view tag.
		ImageShowHolder holder = null;
		if (convertView == null) {
			holder = new ImageShowHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_view, null);
			holder.firstLine = convertView.findViewById(R.id.firstLineView);
			holder.firstLine2 = convertView.findViewById(R.id.firstLineView2);
			holder.rootLayout1 = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_root1);
			holder.rootLayout2 = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_root2);
			holder.rootLayout3 = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_root3);
			holder.thumb1 = (ImageView) convertView.findViewById(R.id.iv_listitem_imageview1);
			holder.thumb2 = (ImageView) convertView.findViewById(R.id.iv_listitem_imageview2);
			holder.thumb3 = (ImageView) convertView.findViewById(R.id.iv_listitem_imageview3);
			holder.videoIcon1 = (ImageView) convertView.findViewById(R.id.iv_listitem_vedioicon1);
			holder.videoIcon2 = (ImageView) convertView.findViewById(R.id.iv_listitem_vedioicon2);
			holder.videoIcon3 = (ImageView) convertView.findViewById(R.id.iv_listitem_vedioicon3);
			holder.label1 = (TextView) convertView.findViewById(R.id.tv_listitem_layer1);
			holder.label2 = (TextView) convertView.findViewById(R.id.tv_listitem_layer2);
			holder.label3 = (TextView) convertView.findViewById(R.id.tv_listitem_layer3);
			holder.checkIcon1 = (ImageView) convertView.findViewById(R.id.iv_listitem_checkicon1);
			holder.checkIcon2 = (ImageView) convertView.findViewById(R.id.iv_listitem_checkicon2);
			holder.checkIcon3 = (ImageView) convertView.findViewById(R.id.iv_listitem_checkicon3);
			convertView.setTag(holder);
			
            holder.rootLayout1.setLayoutParams(itemLayoutParams);
            holder.rootLayout2.setLayoutParams(itemLayoutParams);
            holder.rootLayout3.setLayoutParams(itemLayoutParams);
		} else {
			holder = (ImageShowHolder) convertView.getTag();
		}

		// Only row 0 shows a top line, and headerEnabled chooses which of the two it is; every
		// other row hides both.
		if (headerEnabled) {
			holder.firstLine2.setVisibility(View.GONE);
			holder.firstLine.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		} else {
			holder.firstLine.setVisibility(View.GONE);
			holder.firstLine2.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		}

		// Row 2 starts at model 6 and binds models 6, 7 and 8.
		int start = index * 3;
		bindItem(start, holder.thumb1, holder.videoIcon1, holder.label1, holder.checkIcon1);
		bindItem(start + 1, holder.thumb2, holder.videoIcon2, holder.label2, holder.checkIcon2);
		bindItem(start + 2, holder.thumb3, holder.videoIcon3, holder.label3, holder.checkIcon3);
		return convertView;
	}
}
