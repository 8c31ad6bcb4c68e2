// Stands in for the ads library's default engine holder.
package com.google.android.gms.internal;

public class lx implements we<ky> {
    private volatile ky current;

    @Override
    public void a(ky value) {
        current = value;
    }

    @Override
    public ky b() {
        return current;
    }
}
