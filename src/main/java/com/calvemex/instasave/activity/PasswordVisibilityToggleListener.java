/*
 * Flips the login screen's passwordVisible flag on each click, then updates the eye icon and the
 * input type to match it.
 */
package com.calvemex.instasave.activity;

import android.text.InputType;
import android.view.View;

import com.calvemex.instag.R;

class PasswordVisibilityToggleListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordVisibilityToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordVisible = !activity.passwordVisible;
        activity.passwordToggleImage.setImageResource(activity.passwordVisible ? R.mipmap.ic_landing_open : R.mipmap.ic_landing_close);
        // The class TYPE_CLASS_TEXT is combined with a variation: the visible-password variation
        // shows the characters, and the password variation masks them.
        activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | (activity.passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }
}
