package com.dalbenix.egyptianleague;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalbenix.egyptianleague.connection.DatabaseHelper;
import com.dalbenix.egyptianleague.connection.DatabaseManager;
import com.dalbenix.egyptianleague.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server: starts it once, points VolleySingleton at it, and
 * clears the app's static singletons, which would otherwise outlive one Robolectric test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    private static HttpServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null)
            server = StandInServer.start(0);
        System.setProperty("egyptianleague.server", StandInServer.baseUrl(server));
        clear(VolleySingleton.class, "mInstance");
        clear(DatabaseManager.class, "instance");
        clear(DatabaseHelper.class, "mInstance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the app in the given language ("ar" or "en"), as a user who chose it before. */
    protected MainActivity start(String lang) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("LANG", lang).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where Volley delivers, until the condition holds (10 s at most). */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call())
                return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The screen shown on top of frame_layout, where sections are placed and screens added. */
    protected static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The visible page of the first pager inside a fragment (its child fragment manager). */
    protected static Fragment page(Fragment pager) {
        FragmentManager fm = pager.getChildFragmentManager();
        for (Fragment f : fm.getFragments())
            if (f.getUserVisibleHint())
                return f;
        return null;
    }

    /** The texts of all TextViews under a view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof android.widget.TextView)
            out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
