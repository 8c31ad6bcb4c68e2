/*
 * Binds saved login accounts to list rows and routes taps to one AccountListener through small
 * per-row click listeners that read the adapter's listener field. Each getView fills in the
 * username, full name and a circle-cropped avatar, and ticks the account whose pk matches
 * LoginUserStore's current user id. It also uses the row position and the edit flag to decide
 * which of the top divider, bottom shadow, add-account row and delete icon appear.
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
import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.touch.AccountListener;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.ViewUtils;
import com.calvemex.instasave.transform.CropCircleTransformation;

public class AccountsAdapter extends ArrayAdapter<LoginUser> {

    private Context context;
    AccountListener listener;

    public AccountsAdapter(Context context, AccountListener listener) {
        // The resource id passed up is -1 because getView inflates its own layout and never uses
        // the default one.
        super(context, -1);
        this.context = context;
        this.listener = listener;
    }

    private boolean editMode = false;


    /**
     * Redraws all rows so the delete icons and the add-account row follow the new mode at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_accounts, null);
        }
        final LoginUser loginUser = getItem(position);
        // The divider shows only above row 0 and the shadow only under the last row; with a single
        // account, that row gets both.
        ViewUtils.findView(view, R.id.firstLineView).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ViewUtils.findView(view, R.id.shadow).setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // Listeners are recreated on every bind because the row view may be recycled from another
        // position.
        ViewUtils.findView(view, R.id.accountLayout).setOnClickListener(new AccountClickListener(this, loginUser));
        // 添加账号只显示在最后一行, 编辑模式下隐藏
        View addAccountLayuout = ViewUtils.findView(view, R.id.addAccountLayuout);
        if (position == getCount() - 1 && !editMode) {
            addAccountLayuout.setVisibility(View.VISIBLE);
        } else {
            addAccountLayuout.setVisibility(View.GONE);
        }
        addAccountLayuout.setOnClickListener(new AddAccountClickListener(this));

        View deleteView = ViewUtils.findView(view, R.id.iv_delete);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The delete listener captures this bind's position, so the owner receives an index rather
        // than the user.
        deleteView.setOnClickListener(new AccountDeleteClickListener(this, position));


        View checkView = ViewUtils.findView(view, R.id.iv_check);
        if (loginUser.pk.equals(LoginUserStore.getUserId())) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
        ViewUtils.setText(view, R.id.tv_username, loginUser.username);
        ViewUtils.setText(view, R.id.tv_des, loginUser.full_name);
        ImageView icon = (ImageView) ViewUtils.findView(view, R.id.icon);
        // An empty or null URL shows the default avatar directly; otherwise Glide also uses that
        // avatar as the placeholder and error image.
        if (TextUtils.isEmpty(loginUser.profile_pic_url)) {
            icon.setImageResource(R.mipmap.ic_default_user_circle);
        } else {
            Glide.with(context)
                    .load(loginUser.profile_pic_url)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).
                    placeholder(R.mipmap.ic_default_user_circle).error(R.mipmap.ic_default_user_circle).into(icon);
        }
        return view;
    }


}
