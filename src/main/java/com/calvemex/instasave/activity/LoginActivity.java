/*
 * Collects a username and password and sends a signed login request, with the result handled by
 * LoginRequestCallback. Button taps go to small listener classes that call attemptLogin or toggle
 * password visibility. On KITKAT and later the status bar is made translucent and the title bar
 * padded by its height.
 */
package com.calvemex.instasave.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.model.request.LoginRequest;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.KeyboardUtil;
import com.calvemex.instasave.util.NetworkUtil;
import com.calvemex.instasave.util.ToastUtils;

public class LoginActivity extends BaseActivity {

    ImageView passwordToggleImage;
    private EditText usernameInput;
    EditText passwordInput;
    private TextView loginButton;

    /**
     * Starts true; read by the password toggle listener.
     */
    boolean passwordVisible = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Pads the title bar by the status bar height so its content is not drawn under the
            // now translucent status bar.
            findView(R.id.titleLayout).setPadding(0, CommonUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
        }
    }

    @Override
    public void initViews() {
        passwordToggleImage = findView(R.id.iv_follow);
        usernameInput = findView(R.id.et_username);
        passwordInput = findView(R.id.et_password);
        loginButton = findView(R.id.tv_login);
    }

    final void attemptLogin() {
        // Checks run in order: network, then a non-empty trimmed username, then a non-empty
        // trimmed password, each stopping with its own toast.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }
        final String username = usernameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(R.string.input_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.input_password);
            return;
        }

        LoginRequest loginRequest = new LoginRequest(username, password);
        showProgressDialog(false);

        // The password is also handed to the callback along with the activity.
        MediaStorage.newSignedRequest("/accounts/login/", loginRequest).bindTo(this).build().execute(new LoginRequestCallback(this, password));
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new LoginBackClickListener(this));
        passwordToggleImage.setOnClickListener(new PasswordVisibilityToggleListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void setupContent() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops, using the password field as the anchor
        // view.
        KeyboardUtil.hideKeyboard(passwordInput);
    }
}
