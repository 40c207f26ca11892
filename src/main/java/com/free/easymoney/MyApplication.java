package com.free.easymoney;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for helpers that get none, such as ToastUtil.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until Application.onCreate has run, so earlier callers get no context.
     */
    public static Context getContext() {
        return instance;
    }
}
