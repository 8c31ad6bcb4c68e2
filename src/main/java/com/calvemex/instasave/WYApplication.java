/*
 * Application object that tracks the app's BaseActivity instances so they can be closed together.
 * Activities register into a list. Registering a UserActivity, ImageShowActivity or SearchActivity
 * also finishes the previously registered activity of that type, so at most one of each is held as
 * current. onCreate sets the default Calligraphy font and then publishes the static instance that
 * getInstance returns.
 */
package com.calvemex.instasave;

import android.app.Activity;
import android.app.Application;

import com.calvemex.instasave.activity.BaseActivity;
import com.calvemex.instasave.activity.ImageShowActivity;
import com.calvemex.instasave.activity.SearchActivity;
import com.calvemex.instasave.activity.UserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class WYApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the app's onCreate has run.
     */
    private static WYApplication instance;

    private List<BaseActivity> activityStack = new ArrayList<>();

    private BaseActivity userActivity;

    private BaseActivity searchActivity;

    private BaseActivity imageShowActivity;

    public static WYApplication getInstance(){
        return instance;
    }

    /**
     * The finished predecessor stays in activityStack until unregisterActivity removes it.
     */
    public void registerActivity(BaseActivity activity) {
        if(activity instanceof UserActivity) {
            if(userActivity != null) {
                userActivity.finish();
            }
            userActivity = activity;
        } else if(activity instanceof ImageShowActivity) {
            if(imageShowActivity != null) {
                imageShowActivity.finish();
            }
            imageShowActivity = activity;
        } else if(activity instanceof SearchActivity) {
            if(searchActivity != null) {
                searchActivity.finish();
            }
            searchActivity = activity;
        }

        activityStack.add(activity);
    }

    /**
     * The three fields are reset to null, so a later registerActivity call does not finish an
     * activity closed here.
     */
    public void finishAll() {
        for(Activity activity : activityStack) {
            activity.finish();
        }
        if(userActivity != null) {
            userActivity.finish();
            userActivity = null;
        }

        if(imageShowActivity != null) {
            imageShowActivity.finish();
            imageShowActivity = null;
        }

        if(searchActivity != null) {
            searchActivity.finish();
            searchActivity = null;
        }

        activityStack.clear();
    }

    public void unregisterActivity(BaseActivity activity) {
        // List.remove drops only the first equal entry, so an activity registered twice stays in
        // the list once.
        if(activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf") //sets the font that should be applied
                .setFontAttrId( com.calvemex.instag.R.attr.fontPath ) //sets the attributes id that will be used for xml declaration
                .build()
        );

        // instance is assigned only after the font setup, so getInstance still returns null while
        // that configuration runs.
        instance = this;
        com.d.a.a.a_2.a().a("OkHttpUtils").a(5000, TimeUnit.MILLISECONDS);
        com.d.a.a.a_2.a().a("OkHttpUtils").b(5000, TimeUnit.MILLISECONDS);
    }
}
