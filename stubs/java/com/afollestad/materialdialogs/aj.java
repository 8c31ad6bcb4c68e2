// Stands in for the dialog library's Theme, mapped onto the platform's alert dialog themes.
package com.afollestad.materialdialogs;

public enum aj {
    LIGHT(android.R.style.Theme_DeviceDefault_Light_Dialog_Alert),
    DARK(android.R.style.Theme_DeviceDefault_Dialog_Alert);

    final int style;

    aj(int style) {
        this.style = style;
    }
}
