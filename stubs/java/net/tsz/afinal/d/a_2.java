// Stands in for the download library's callback base (afinal AjaxCallBack): start, progress,
// success and failure, each delivered on the main thread.
package net.tsz.afinal.d;

public class a_2<T> {
    public a_2() {
    }

    /** The download starts. */
    public void a() {
    }

    public void a(long count, long current) {
    }

    /** The download finished into t. */
    public void a(T t) {
    }

    public void a(Throwable t, int errorNo, String strMsg) {
    }
}
