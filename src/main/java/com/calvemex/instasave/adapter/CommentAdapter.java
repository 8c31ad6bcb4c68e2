/*
 * Fills comment rows with the commenter's name, the comment text, a relative time and a round
 * avatar. Tapping the avatar opens that commenter's profile through CommentClickListener. Rows are
 * reused when the list passes back a convertView.
 */
package com.calvemex.instasave.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.model.CommentModel;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.ViewUtils;
import com.calvemex.instasave.transform.CropCircleTransformation;

/**
 * 查看评论
 */
public class CommentAdapter extends ArrayAdapter<CommentModel> {
    Context context;

    public CommentAdapter(Context context) {
        // The -1 layout id is never used because getView inflates adapter_comment itself.
        super(context, -1);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_comment, null);
        }
        ViewUtils.findView(view, R.id.firstLineView).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        CommentModel commentModel = getItem(position);
        ViewUtils.setText(view, R.id.tv_username, commentModel.user.username);
        ViewUtils.setText(view, R.id.tv_des, commentModel.text);
        // created_at is turned into a string by concatenation before formatTimeAgo reads it.
        ViewUtils.setText(view, R.id.tv_time, CommonUtils.formatTimeAgo(commentModel.created_at + ""));
        ImageView icon = (ImageView) ViewUtils.findView(view, R.id.icon);

        // commentModel.user must be non-null here and in the lines above; an empty picture URL
        // falls back to the default circle icon.
        if (TextUtils.isEmpty(commentModel.user.profile_pic_url)) {
            icon.setImageResource(R.mipmap.ic_default_user_circle);
        } else {
            Glide.with(context)
                    .load(commentModel.user.profile_pic_url)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).
                    placeholder(R.mipmap.ic_default_user_circle).error(R.mipmap.ic_default_user_circle).into(icon);

        }
        icon.setOnClickListener(new CommentClickListener(this, commentModel));
        return view;
    }
}
