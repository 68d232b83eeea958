/*
 * Tests the app's opening flow from the launcher under Robolectric: the splash creates and stores
 * the user id, the tutorial pager leads to the chooser, and tapping go on a chooser choice stores
 * the mode, starts NotificationService and opens HomeActivity. fragment finds a fragment with a
 * created view in the current activity, and the tests poll for it with host.pumpUntil. swipeTo
 * advances the ViewPager by hand. openChooser, openRadar and tapChoice chain these steps and are
 * static, so they run without a test instance.
 */
package com.welnevik.comobity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.service.NotificationService;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.activity.SplashActivity;
import com.welnevik.comobity.ui.view.fragment.AdviseFragment;
import com.welnevik.comobity.ui.view.fragment.SplashFragment;
import com.welnevik.comobity.ui.view.fragment.RadarFragment;
import com.welnevik.comobity.ui.view.fragment.VehicleChooserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each from the launcher: the splash, the tutorial and the transport chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends HostTest {

    /**
     * Upper bound on every wait in this class.
     */
    static final long TIMEOUT_MS = 15000;

    @Test
    public void splashMakesIdAndOpensTutorialThenChooserOnRelaunch() throws Exception {
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        // The first launch starts with no stored id; the splash creates it.
        assertNull(repository().getUUID());
        ImageView image = fragment(host, SplashFragment.class).getView().findViewById(R.id.splash_image_anim);
        AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
        assertTrue(animation.isRunning());
        // Paused when the animation has ended and the id check waits, then resumed
        host.pumpUntil(() -> animation.getCurrent() == animation.getFrame(animation.getNumberOfFrames() - 1), TIMEOUT_MS);
        host.pump(500);
        host.currentController().pause();
        host.pump(1500);
        // While the activity is paused, the tutorial must not appear, even with 1.5 s of clock
        // passing.
        assertNull(fragment(host, AdviseFragment.class));
        host.currentController().resume();

        host.pumpUntil(() -> fragment(host, AdviseFragment.class) != null, TIMEOUT_MS);
        String id = repository().getUUID();
        // Once the tutorial shows, the id is stored as 32 lowercase hex characters.
        assertTrue(id.matches("[0-9a-f]{32}"));

        // A relaunch with the id stored goes straight to the chooser and keeps the same id.
        host.close();
        host.launch();
        host.pumpUntil(() -> host.current() instanceof ChooserActivity, TIMEOUT_MS);
        assertNotNull(fragment(host, VehicleChooserFragment.class));
        assertEquals(id, repository().getUUID());
    }

    @Test
    public void tutorialShowsFirstTextsInTurnAndOpensChooserFromLastPage() {
        host.launch();
        host.pumpUntil(() -> fragment(host, AdviseFragment.class) != null, TIMEOUT_MS);
        View tutorial = fragment(host, AdviseFragment.class).getView();
        int[] texts = {R.id.advise_first_page_first_text, R.id.advise_first_page_second_text,
                R.id.advise_first_page_third_text, R.id.advise_first_page_fourth_text};
        // Each text must become visible while every later one is still invisible, which proves
        // they appear in order.
        for (int i = 0; i < texts.length; i++) {
            View text = tutorial.findViewById(texts[i]);
            host.pumpUntil(() -> text.getVisibility() == View.VISIBLE, TIMEOUT_MS);
            for (int later = i + 1; later < texts.length; later++) {
                assertEquals(View.INVISIBLE, tutorial.findViewById(texts[later]).getVisibility());
            }
        }

        ViewPager pager = tutorial.findViewById(R.id.advise_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Reaching page 1 leaves the splash in place. Only page 2, the last of three, opens the
        // chooser.
        swipeTo(host, pager, 1);
        host.pump(300);
        assertTrue(host.current() instanceof SplashActivity);
        swipeTo(host, pager, 2);
        host.pumpUntil(() -> host.current() instanceof ChooserActivity, TIMEOUT_MS);
        // Back from the chooser leaves no current activity, so the splash is not returned to.
        host.current().onBackPressed();
        host.pump(100);
        assertNull(host.current());
    }

    @Test
    public void chooserAnimatesChoiceStoresModeStartsServiceAndOpensRadar() throws Exception {
        View chooser = openChooser(host);
        View bike = chooser.findViewById(R.id.vehicle_chooser_bike);
        View onFoot = chooser.findViewById(R.id.vehicle_chooser_pedestrian);
        // Arming the pedestrian hides the bike's go icon, so only one choice shows go at a time.
        tapChoice(host, bike);
        assertEquals(View.VISIBLE, bike.findViewById(R.id.vehicle_chooser_go_icon).getVisibility());
        tapChoice(host, onFoot);
        assertEquals(View.GONE, bike.findViewById(R.id.vehicle_chooser_go_icon).getVisibility());
        // Choosing alone does not start the tracking service; go does.
        assertNull(host.service(NotificationService.class));

        onFoot.findViewById(R.id.vehicle_chooser_go_icon).performClick();
        host.pumpUntil(() -> host.current() instanceof HomeActivity, TIMEOUT_MS);
        // The pedestrian choice is stored as mode 2, and the service's status poll carries mode=2.
        assertEquals(2, repository().getMode());
        assertNotNull(host.service(NotificationService.class));
        String poll = "GET /srv?id=" + repository().getUUID();
        host.pumpUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith(poll) && r.contains("&mode=2&")), TIMEOUT_MS);

        Activity radar = host.current();
        // A relaunch while the radar is open opens a new HomeActivity and finishes the old one.
        host.launch();
        host.pumpUntil(() -> host.current() instanceof HomeActivity && host.current() != radar, TIMEOUT_MS);
        assertTrue(radar.isFinishing());
    }

    /**
     * From the launcher through the tutorial to the chooser; its fragment's view.
     */
    static View openChooser(Host host) {
        host.launch();
        host.pumpUntil(() -> fragment(host, AdviseFragment.class) != null, TIMEOUT_MS);
        ViewPager pager = fragment(host, AdviseFragment.class).getView().findViewById(R.id.advise_pager);
        swipeTo(host, pager, 1);
        swipeTo(host, pager, 2);
        host.pumpUntil(() -> host.current() instanceof ChooserActivity, TIMEOUT_MS);
        return fragment(host, VehicleChooserFragment.class).getView();
    }

    /**
     * From the launcher through the chooser, with that transport, to the radar, once its first
     * status has reached the server.
     */
    static Activity openRadar(Host host, int choice) throws Exception {
        View transport = openChooser(host).findViewById(choice);
        tapChoice(host, transport);
        transport.findViewById(R.id.vehicle_chooser_go_icon).performClick();
        host.pumpUntil(() -> fragment(host, RadarFragment.class) != null, TIMEOUT_MS);
        // The trailing & keeps a different id that merely begins with this one from matching.
        String poll = "GET /srv?id=" + repository().getUUID() + "&";
        host.pumpUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith(poll)), TIMEOUT_MS);
        return host.current();
    }

    /**
     * Taps a transport's image and waits for its animation to end in the go icon.
     */
    static void tapChoice(Host host, View choice) {
        ImageView image = choice.findViewById(R.id.vehicle_chooser_vehicle_image);
        View go = choice.findViewById(R.id.vehicle_chooser_go_icon);
        image.performClick();
        // Right after the tap, the choice animation runs and the go icon is gone. Once go appears,
        // the image is no longer shown.
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
        assertEquals(View.GONE, go.getVisibility());
        host.pumpUntil(() -> go.getVisibility() == View.VISIBLE, TIMEOUT_MS);
        assertFalse(image.isShown());
    }

    /**
     * Settles the pager on that page as a swipe does. Robolectric draws no frames in the legacy
     * graphics mode, so the frames that move the pager's scroll on are called here.
     */
    static void swipeTo(Host host, ViewPager pager, int page) {
        // Starts a smooth scroll. The loop then gives 80 steps of 10 ms, 800 ms of clock, calling
        // computeScroll after each so the scroll reaches the page.
        pager.setCurrentItem(page, true);
        for (int frame = 0; frame < 80; frame++) {
            host.pump(10);
            pager.computeScroll();
        }
    }

    static <T extends Fragment> T fragment(Host host, Class<T> type) {
        // With no current activity there is nothing to search, so null is returned.
        Activity activity = host.current();
        if (activity == null) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments whose view is not created, or already destroyed, are skipped. The first
            // match in the manager's order wins.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static Repository repository() {
        // Looks up the Repository through InjectorHelper's injector, the same one openRadar stores
        // the id through.
        return InjectorHelper.getInjector().inject(Repository.class);
    }
}
