/*
 * Walks the app through two launches under Robolectric and logs each screen it settles on. Each
 * launch is watched for a fixed span, pumping the host in 100 ms steps. A screen is reported once
 * its description has held for SETTLE_MS and differs from the last one reported. A description is
 * built from the activity, its support fragments and its visible texts, and screenshots carry a
 * running number across both launches.
 */
package com.welnevik.comobity.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app in its host, as a phone does, twice: on a fresh install (the splash, then the
 * tutorial) and again with the user id it stored (the splash, then the transport chooser). Prints
 * each screen it reaches with its visible texts and saves a screenshot of it under target/screens.
 * Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends HostTest {

    /**
     * WATCH_MS bounds each launch's watch at 80 steps of 100 ms; SETTLE_MS keeps passing frames of
     * a transition from being reported.
     */
    private static final long WATCH_MS = 8000;
    private static final long SETTLE_MS = 800;
    /**
     * Counts screenshots over both launches, so file names sort in the order they were taken.
     */
    private int shots;

    @Test
    public void launch() throws IOException {
        host.launch();
        watch(host);
        // Closing ends every activity and service, so the second launch starts the app again with
        // what it stored the first time.
        host.close();
        System.out.println("== launched again");
        host.launch();
        watch(host);
    }

    private void watch(Host host) throws IOException {
        String shown = null;
        String seen = null;
        long stableMs = 0;
        for (long elapsed = 0; elapsed < WATCH_MS; elapsed += 100) {
            host.pump(100);
            String screen = describe(host.current());
            // The first sample of a description counts 0, so it is reported on its ninth sample in
            // a row, when the count reaches 800 ms.
            stableMs = screen.equals(seen) ? stableMs + 100 : 0;
            seen = screen;
            // Comparing with shown rather than seen keeps a screen that stays put from being saved
            // again on every later step.
            if (stableMs >= SETTLE_MS && !screen.equals(shown)) {
                shown = screen;
                File file = screenshot(host.current());
                System.out.println("== " + screen + "\n   saved " + file);
            }
        }
    }

    private String describe(Activity activity) {
        if (activity == null) {
            return "no screen";
        }
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        // Every activity described must be a FragmentActivity, or this cast throws.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            screen.append(" / ").append(fragment.getClass().getSimpleName());
        }
        appendTexts(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    private void appendTexts(View view, StringBuilder screen) {
        // Only shown, non-empty TextViews count, so hidden views leave the description unchanged;
        // buttons extend TextView and are included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            screen.append("\n   \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    private File screenshot(Activity activity) throws IOException {
        // The number takes two digits, e.g. the third shot of HomeActivity is 03-HomeActivity.png;
        // with no activity the file is named none and nothing is written to it.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots,
                activity == null ? "none" : activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        if (activity != null) {
            View root = activity.getWindow().getDecorView().getRootView();
            // The bitmap takes the root view's laid-out size, and createBitmap throws if the width
            // or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }
}
