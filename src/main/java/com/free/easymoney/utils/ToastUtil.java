package com.free.easymoney.utils;

import android.widget.Toast;

import com.free.easymoney.MyApplication;

public class ToastUtil {

    /**
     * Shows the text as a short toast on the application context.
     */
    public static void show(String text) {
        // Needs no activity, so it works wherever MyApplication has started.
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
