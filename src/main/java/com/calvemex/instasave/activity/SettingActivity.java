/*
 * Shows the app version and measures the cache size on a background thread running
 * CacheSizeLoader. Clearing the cache runs CacheClearTask on another thread behind a progress
 * dialog. Logging out first puts up a confirmation dialog. cacheSize starts empty, and handler is
 * a SettingHandler made with this activity.
 */
package com.calvemex.instasave.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.aj;
import com.afollestad.materialdialogs.p;
import com.calvemex.instag.R;
import com.calvemex.instasave.util.CommonUtils;

/**
 * The size of the download cache with a control to clear it, the app version, and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    TextView cacheSizeView;
    String cacheSize = "";
    Handler handler = new SettingHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initViews() {
        cacheSizeView = findView(R.id.tv_cache_size);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.clearCacheLayout).setOnClickListener(this);
        findViewById(R.id.logoutLayout).setOnClickListener(this);
    }

    @Override
    public void setupContent() {
        ((TextView) findView(R.id.tv_version)).setText(CommonUtils.getAppVersion(this));
        // Started after the version is set, so showing the version does not wait for the size.
        new Thread(new CacheSizeLoader(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clearCacheLayout:
                // Not cancelable, so the dialog stays up until hideProgress runs, at the latest in
                // onDestroy.
                showProgressDialog(false);
                new Thread(new CacheClearTask(this)).start();
                break;
            case R.id.logoutLayout:
                // Builds and shows a dialog from logout_confirm with the logout and action_cancel
                // labels and a LogoutDialogCallback attached. This line itself logs nothing out.
                new p(this).a(aj.LIGHT).b(getString(R.string.logout_confirm))
                        .c(R.string.logout).g(R.string.action_cancel)
                        .a(new LogoutDialogCallback(this)).b().show();
                break;
        }
    }
}
