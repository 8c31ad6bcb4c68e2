// Stands in for the dialog library's ButtonCallback: b on the positive button, c on the negative.
package com.afollestad.materialdialogs;

public abstract class q {
    public q() {
    }

    public void b(MaterialDialog dialog) {
    }

    public void c(MaterialDialog dialog) {
    }
}
