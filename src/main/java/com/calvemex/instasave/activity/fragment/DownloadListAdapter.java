/*
 * Draws the rows of DownloadingFragment's download list and reads the fragment's loadInfos list
 * directly, so the list belongs to the fragment. Each row shows a thumbnail, a video marker, a
 * percentage with a coloured progress bar, and a state icon. Each time a row is bound, a fresh
 * DownloadClickListener is attached to the state icon, carrying that row's LoadInfo, position and
 * icon. The fragment's handler redraws the list through notifyDataSetChanged once a download
 * reports progress or finishes.
 */
package com.calvemex.instasave.activity.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.util.ScreenUtils;
import com.calvemex.instasave.util.ViewUtils;

import java.util.List;

class DownloadListAdapter extends BaseAdapter {

    final DownloadingFragment fragment;
    private Context context;
    /**
     * Set to the screen width; DownloadClickListener uses it to slide a removed row fully off
     * screen.
     */
    int slideDistance;

    public DownloadListAdapter(DownloadingFragment fragment,Context context) {
        this.fragment = fragment;
        this.context = context;
        slideDistance = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Maps 0 to the pause icon and 1 to the loading icon; every other state, including 3 and 4,
     * shows the red delete icon.
     */
    private void setLoadStateIcon(int loadState, ImageView iv_load_state) {
        switch (loadState) {
            case 0:
                iv_load_state.setImageResource(R.mipmap.ic_download_pouse);
                break;
            case 1:
                iv_load_state.setImageResource(R.mipmap.ic_download_loading);
                break;
            default:
                iv_load_state.setImageResource(R.mipmap.ic_red_delete);
                break;
        }
    }

    /**
     * Replaces the list only when the fragment already holds one; while loadInfos is null the call
     * is ignored.
     */
    public void setItems(List<LoadInfo> items) {
        if (fragment.loadInfos != null) {

            fragment.loadInfos = items;

        }
    }

    /**
     * A null list counts as empty; getItem and getView do not check for null, so they are reached
     * only when this returns more than zero.
     */
    public int getCount() {
        return fragment.loadInfos == null ? 0 : fragment.loadInfos.size();
    }

    public Object getItem(int position) {
        return fragment.loadInfos.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every view in the row is set again below instead of relying
        // on its previous state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_download, null);
        }
        View firstLine = ViewUtils.findView(convertView, R.id.firstLineView);
        // The top divider line is shown only on the first row.
        firstLine.setVisibility(position==0?View.VISIBLE:View.GONE);
        LoadInfo loadInfo = fragment.loadInfos.get(position);
        final MediaModel media = loadInfo.media;
        ImageView mImageVideo = ViewUtils.findView(convertView, R.id.ic_vedio);
        ImageView mImageThumb = ViewUtils.findView(convertView, R.id.iv_media);
        // Without a thumbnail URL, the background drawable is shown directly and Glide is not
        // called.
        if(!TextUtils.isEmpty(media.thumbnail_image_url)) {
            if(media.isVideo){
                mImageVideo.setVisibility(View.VISIBLE);
            }else{
                mImageVideo.setVisibility(View.GONE);
            }
            Glide.with(context).load(media.thumbnail_image_url).placeholder(R.drawable.list_item_bg).error(R.drawable.list_item_bg).into(mImageThumb);
        }else{
            mImageThumb.setImageResource(R.drawable.list_item_bg);
        }
        int progress = loadInfo.progress;
        TextView tv_progress = ViewUtils.findView(convertView, R.id.tv_progress);
        ProgressBar progressbar = ViewUtils.findView(convertView, R.id.progressbar);
        // The colour bands are 80 and above, 40 to 79, and below 40; for example, 85 uses
        // downloading_4, 40 uses downloading_3 and 39 uses downloading_2.
        if(progress>=80){
            tv_progress.setTextColor(fragment.getResources().getColor(R.color.downloading_4));
            progressbar.setProgressDrawable(fragment.getResources().getDrawable(R.drawable.progressbar_download_4));
        }else if(progress>=40){
            tv_progress.setTextColor(fragment.getResources().getColor(R.color.downloading_3));
            progressbar.setProgressDrawable(fragment.getResources().getDrawable(R.drawable.progressbar_download_3));
        }else{
            tv_progress.setTextColor(fragment.getResources().getColor(R.color.downloading_2));
            progressbar.setProgressDrawable(fragment.getResources().getDrawable(R.drawable.progressbar_download_2));
        }
        tv_progress.setText(progress + "%");
        progressbar.setProgress(progress);
        final ImageView iv_load_state = ViewUtils.findView(convertView, R.id.iv_load_state);
        setLoadStateIcon(loadInfo.loadState, iv_load_state);
        iv_load_state.setOnClickListener(new DownloadClickListener(this, loadInfo, position, iv_load_state,media));
        return convertView;
    }
}
