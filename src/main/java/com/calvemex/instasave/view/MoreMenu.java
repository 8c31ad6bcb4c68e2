/*
 * Inflates the menu layout into a focusable popup sized to its content. Each of the five items is
 * tagged with its MediaAction, and all taps go through one onClick, which turns the tag back into
 * the action for the listener.
 */
package com.calvemex.instasave.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calvemex.instag.R;
import com.calvemex.instasave.touch.MediaAction;
import com.calvemex.instasave.touch.OnActionListener;

/**
 * Drop-down menu of the media screen: a tap dismisses it and reports the chosen action.
 */
public class MoreMenu extends PopupWindow implements View.OnClickListener {
    private final OnActionListener listener;

    public MoreMenu(Context context, OnActionListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.view_more_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        // A background lets a touch outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        // The tag carries the action, so one handler serves every item without switching on view
        // ids.
        bind(R.id.menu_download, MediaAction.DOWNLOAD);
        bind(R.id.menu_repost, MediaAction.REPOST);
        bind(R.id.menu_share, MediaAction.SHARE);
        bind(R.id.menu_copy_link, MediaAction.COPY_LINK);
        bind(R.id.menu_copy_caption, MediaAction.COPY_CAPTION);
    }

    private void bind(int id, MediaAction action) {
        // Each id must exist in the inflated layout, or item is null here.
        View item = getContentView().findViewById(id);
        item.setTag(action);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before calling the listener closes the menu even if the listener opens
        // another screen or throws.
        dismiss();
        listener.onMediaAction((MediaAction) v.getTag());
    }
}
