/*
 * Finishes the login activity on every click, returning to whatever is below it in the back stack.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
