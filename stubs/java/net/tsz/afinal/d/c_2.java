// Stands in for the download library's handle on a running download (afinal HttpHandler).
package net.tsz.afinal.d;

public class c_2<T> {
    /** Set once stopped: the download ends quietly and reports nothing more. */
    protected volatile boolean stopped;
    protected Thread thread;

    /** Stops the download. */
    public void e() {
        stopped = true;
    }

    public void a(boolean mayInterruptIfRunning) {
        stopped = true;
        if (mayInterruptIfRunning && thread != null) {
            thread.interrupt();
        }
    }
}
