/*
 * Walks the app from launch under Robolectric: it builds the launcher activity, then repeatedly
 * idles the main looper and follows each started activity, printing every screen it reaches with
 * its visible texts. The walk ends once no new screen has started for eight seconds.
 */
package app.zalletix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric against
 * the server stand-in and prints each screen it reaches, with its visible texts, until the app
 * waits for the user. Not a test of its own (the name keeps it out of the normal run):
 * mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Touching SERVER runs ShopServerRule's static initializer, so the server is running
        // before the first screen is built.
        ShopServerRule.SERVER.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(current);
        // quietSince resets on each new screen, so the loop ends eight seconds after the last
        // screen start, not eight seconds after launch.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 8000) {
            shadowOf(Looper.getMainLooper()).idle();
            // Starts can be recorded on the application or on the current activity, so both queues
            // are polled, the application's first.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // Intents with no component, which are implicit, are skipped.
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(current);
                quietSince = System.currentTimeMillis();
            }
            // The short sleep lets background work move on between idles.
            Thread.sleep(20);
        }
        System.out.println("== waiting for the user on " + current.getClass().getSimpleName());
    }

    private static void print(Activity activity) {
        // Idling first lets posted layout and text updates land before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE is skipped together with its whole subtree, so texts under a
        // hidden parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the rest are collected depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
