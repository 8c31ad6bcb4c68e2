package com.calvemex.instasave;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvemex.instag.R;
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
