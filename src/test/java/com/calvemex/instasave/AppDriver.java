package com.calvemex.instasave;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app as Android would under Robolectric: the main looper, with the answers that
 * background threads post to it, and the activities the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in server at the address, with the key, of the app's settings. */
    public static StandInServer startServer() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer(app.getString(R.string.api_base_url),
                app.getString(R.string.update_url), app.getString(R.string.sign_key));
        server.start();
        return server;
    }

    /** Forgets any saved login, then saves this one as the app does after logging in. */
    public static void saveLogin(String username, String password) {
        PrefsUtil.clearAll(RuntimeEnvironment.getApplication());
        LoginUser user = new LoginUser();
        user.username = username;
        user.setPassword(password);
        LoginUserStore.saveUser(user);
    }

    /** Runs what is due on the main looper: posted work, fragment changes, layout. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets that much time pass on the main looper, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper for half a second, for checks that nothing more happens. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there in time");
            }
            sleep(20);
        }
    }

    /** Types the user name and password on the login screen and taps log in. */
    public static void enterLogin(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Logs in from the login screen and returns the main screen it opens. */
    public static MainActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrefsUtil.clearAll(login);
        enterLogin(login, username, password);
        return follow(MainActivity.class);
    }

    /** The page a container shows: its one visible child (hidden fragments keep their views). */
    public static View shownChild(Activity activity, int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("nothing shown");
    }

    /** A finger drag from one point to another inside the view. */
    public static void drag(View view, float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Waits for the app to start an activity and returns the intent it started. */
    public static Intent waitForStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity of that type, and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        return type.cast(launch(waitForStarted()));
    }

    /**
     * Follows the activities the app starts until it waits for the user: a second and a half
     * with nothing new. Returns the last activity started.
     */
    public static Activity followToRest(Activity first) {
        Activity last = first;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity started = intent != null && intent.getComponent() != null ? launch(intent) : null;
            if (started != null) {
                last = started;
            }
            if (busy || started != null) {
                quietSince = System.currentTimeMillis();
            }
            sleep(50);
        }
        return last;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
