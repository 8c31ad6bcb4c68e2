/*
 * Shows messages through one shared Toast, created lazily from the application context. Each call
 * reuses that toast, setting its text and showing it again. The duration arguments are ignored, so
 * every message uses the short length set when the toast was created.
 */
package com.calvemex.instasave.util;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.calvemex.instasave.WYApplication;

@SuppressLint("ShowToast")
public class ToastUtils {
    private static Toast toast;

    private static void initToast(){
        if (toast == null) {
            toast = Toast.makeText(WYApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(int msgId){
        showToast(msgId, -1);
    }

    /**
     * @param duration 当前未使用
     */
    public static void showToast(int msgId, int duration){
        initToast();
        toast.setText(msgId);
        toast.show();
    }

    public static void showToast(String msg){
        showToast(msg, -1);
    }

    /**
     * @param duration 当前未使用
     */
    public static void showToast(String msg, int duration){
        initToast();
        toast.setText(msg);
        toast.show();
    }


}
