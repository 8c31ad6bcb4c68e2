/*
 * Shows LoginUser rows with username, full name and an avatar cropped to a circle by Glide. The
 * default circle icon is used when the picture URL is empty and while loading or on error. Tapping
 * a row copies pk, username and picture URL into a ToUserInfo and opens UserActivity with it under
 * the extra key "obj".
 */
package com.calvemex.instasave.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.transform.CropCircleTransformation;
import com.calvemex.instasave.util.ViewUtils;

public class UserAdapter extends ArrayAdapter<LoginUser>{
	Context context;
	public UserAdapter(Context context) {
		super(context, -1);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_user, null);
		}
		ViewUtils.findView(convertView, R.id.firstLineView).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		
		// Final so the click listener keeps this bind's user even after the view is recycled.
		final LoginUser item = getItem(position);
		
		ViewUtils.setText(convertView, R.id.tv_username, item.username);
		ViewUtils.setText(convertView, R.id.tv_des, item.full_name);
		ImageView icon = (ImageView) ViewUtils.findView(convertView, R.id.icon);
		// Null or empty URLs skip Glide and set the default icon directly.
		if(TextUtils.isEmpty(item.profile_pic_url)) {
			icon.setImageResource(R.mipmap.ic_default_user_circle);
		} else {
			Glide.with(context).load(item.profile_pic_url)
			.bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
			.placeholder(R.mipmap.ic_default_user_circle)
			.error(R.mipmap.ic_default_user_circle)
			.into(icon);
		}
		
		// Replaced on every bind, so a reused row opens the user now shown in it.
		ViewUtils.findView(convertView, R.id.clickLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToUserInfo info = new ToUserInfo();
				info.userid = item.pk;
				info.username = item.username;
				info.profile = item.profile_pic_url;
				
				Intent intent = new Intent(context, UserActivity.class);
				// The key "obj" ties this to the receiver. This putExtra overload needs ToUserInfo
				// to be Serializable or Parcelable.
				intent.putExtra("obj", info);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
