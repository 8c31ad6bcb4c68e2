/*
 * Shows bookmarked users as equal-width cells with a round avatar and a username, and opens the
 * user's page when a cell is tapped. The cell width is computed once, in the constructor, from the
 * screen width.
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
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.util.ScreenUtils;
import com.calvemex.instasave.util.ViewUtils;
import com.calvemex.instasave.transform.CropCircleTransformation;

public class BookmarkAdapter extends ArrayAdapter<ToUserInfo> {

    Context context;

    public BookmarkAdapter(Context context) {
        super(context, 0);
        this.context = context;
        // 每行4个, 5个间距
        itemWidth = (ScreenUtils.getScreenWidth(context.getApplicationContext()) - ScreenUtils.dpToPx(context.getApplicationContext(), 10.0F) * 5) / 4;
    }

    /**
     * Declared below the constructor, but Java runs this initializer before the constructor body,
     * so the computed width is kept. For a 1080 px screen where 10 dp is 30 px, the width is (1080
     * - 30 * 5) / 4 = 232 px after integer division.
     */
    private int itemWidth = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bookmark, null);
        }
        ToUserInfo toUserInfo = getItem(position);
        View layout = ViewUtils.findView(view, R.id.layout);
        // The cell and the avatar are set to the same width, and the avatar's height matches it,
        // so the avatar is square before the circle crop.
        layout.getLayoutParams().width = itemWidth;
        ImageView iv_user = (ImageView) ViewUtils.findView(view, R.id.iv_user);
        iv_user.getLayoutParams().width = itemWidth;
        iv_user.getLayoutParams().height = itemWidth;
        if (TextUtils.isEmpty(toUserInfo.profile)) {
            iv_user.setImageResource(R.mipmap.ic_default_user_circle);
        } else {
            Glide.with(context)
                    .load(toUserInfo.profile)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                    .placeholder(R.mipmap.ic_default_user_circle).error(R.mipmap.ic_default_user_circle).into(iv_user);
        }
        ViewUtils.setText(view, R.id.tv_username, toUserInfo.username);
        layout.setOnClickListener(new BookmarkClickListener(this, toUserInfo));
        return view;
    }
}
