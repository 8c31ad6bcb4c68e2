// Stands in for the dialog library's Builder, building on platform dialogs.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Builds a platform dialog: a horizontal ProgressDialog in progress mode, otherwise an
 * AlertDialog, carrying the collected title, message, buttons, button colours and cancel settings.
 * The dialog library instead lays out its own Material-styled dialog, so in this stub dialogs look
 * like the platform's.
 */
public class p {
    private final Context context;
    private aj theme;
    private CharSequence title;
    private CharSequence content;
    private int positiveText;
    private int negativeText;
    private Integer positiveColor;
    private Integer negativeColor;
    private MaterialDialog.SingleButtonCallback onPositive;
    private MaterialDialog.SingleButtonCallback onNegative;
    private q callback;
    private boolean cancelable = true;
    private boolean progress;
    private boolean indeterminate;
    private int max;
    private boolean showMinMax;
    private DialogInterface.OnCancelListener cancelListener;

    public p(Context context) {
        this.context = context;
    }

    public p a(aj theme) {
        this.theme = theme;
        return this;
    }

    public p a(CharSequence title) {
        this.title = title;
        return this;
    }

    public p b(CharSequence content) {
        this.content = content;
        return this;
    }

    public p c(int positiveTextRes) {
        positiveText = positiveTextRes;
        return this;
    }

    public p d(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public p a(MaterialDialog.SingleButtonCallback onPositive) {
        this.onPositive = onPositive;
        return this;
    }

    public p g(int negativeTextRes) {
        negativeText = negativeTextRes;
        return this;
    }

    public p f(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public p b(MaterialDialog.SingleButtonCallback onNegative) {
        this.onNegative = onNegative;
        return this;
    }

    public p a(q callback) {
        this.callback = callback;
        return this;
    }

    public p a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Progress mode: a horizontal bar, determinate unless indeterminate, up to max. */
    public p a(boolean indeterminate, int max, boolean showMinMax) {
        progress = true;
        this.indeterminate = indeterminate;
        this.max = max;
        this.showMinMax = showMinMax;
        return this;
    }

    public p a(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Builds the dialog without showing it. */
    public MaterialDialog b() {
        int style = theme == null ? 0 : theme.style;
        final AlertDialog dialog;
        if (progress) {
            ProgressDialog progressDialog = new ProgressDialog(context, style);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setMax(max);
            if (!showMinMax) {
                progressDialog.setProgressNumberFormat(null);
            }
            dialog = progressDialog;
        } else {
            dialog = new AlertDialog.Builder(context, style).create();
        }
        final MaterialDialog result = new MaterialDialog(dialog);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (content != null) {
            dialog.setMessage(content);
        }
        // The platform dialog dismisses itself after a button click.
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // This stub has only positive and negative buttons, while the dialog library also
                // offers a neutral one.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (onPositive != null) {
                        onPositive.onClick(result, DialogAction.POSITIVE);
                    }
                    if (callback != null) {
                        callback.b(result);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (onNegative != null) {
                        onNegative.onClick(result, DialogAction.NEGATIVE);
                    }
                    if (callback != null) {
                        callback.c(result);
                    }
                }
            }
        };
        if (positiveText != 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveText), buttons);
        }
        if (negativeText != 0) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeText), buttons);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                colour(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
                colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            }
        });
        return result;
    }

    private static void colour(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
