/*
 * Checks the main screen. Tab and pager stay in step both ways, and the refresh action rebuilds
 * the activity so the ended tab reloads its page. Pausing ends the executor threads the reload
 * timer starts, and the no-internet overlay and live polling follow network callbacks.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrarix.cslive.cslive.views.EndedMatchesFragment;
import com.garrarix.cslive.cslive.views.MainActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

public class MainScreenTest extends AppTest {

    @Test
    public void selectingATabShowsItsPageAndMovingThePagerSelectsItsTab() throws Exception {
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);

        // The third tab selects pager page 2, and moving the pager to page 1 then selects the
        // second tab.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void refreshRebuildsTheScreenSoEveryTabLoadsAgain() throws Exception {
        MainActivity activity = launch();
        EndedMatchesFragment before = fragment(EndedMatchesFragment.class);
        // The three sample rows must be in before the page changes, so the single row later comes
        // from the refresh.
        waitFor(() -> list(before).getAdapter().getCount() == 3);

        page("results.html", "<div class=result><div class=team>Harbor</div><div class=result-score>"
                + "<span>1</span><span>0</span></div><div class=team2>Lumen</div></div>");
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navi);
        // Runs the refresh item as a tap on it would.
        navigation.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        idle();

        assertTrue(activity.isDestroyed());
        EndedMatchesFragment after = fragment(EndedMatchesFragment.class);
        assertNotSame(before, after);
        waitFor(() -> list(after).getAdapter().getCount() == 1);
        // The new page gives no event or map, so only teams and scores show.
        assertEquals("Harbor 1 0 Lumen", text(rows(list(after)).get(0)));
    }

    @Test
    public void pausingTheScreenEndsTheThreadsThatReloadTheTabs() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        launch();
        timers.advanceTimeBy(1, TimeUnit.MINUTES);
        Set<Thread> reloads = new HashSet<>(Thread.getAllStackTraces().keySet());
        reloads.removeAll(before);
        // Keeps threads that are new since launch and carry the pool- prefix of default executor
        // thread names; exactly two are expected.
        reloads.removeIf(thread -> !thread.getName().startsWith("pool-"));
        assertEquals(2, reloads.size());

        controller.pause();
        // Each must end within waitFor's ten seconds of the pause.
        waitFor(() -> reloads.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void overlayFollowsTheNetworkAndItsReturnRestartsLivePolling() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // There is no network at launch, so the overlay starts visible.
        network.setActiveNetworkInfo(null);

        MainActivity activity = launch();
        View overlay = activity.findViewById(R.id.no_internet_progress_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Waits until the app has a callback registered, or the onAvailable calls below would
        // reach nothing.
        waitFor(() -> !network.getNetworkCallbacks().isEmpty());

        timers.advanceTimeBy(20, TimeUnit.SECONDS);
        network.setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> overlay.getVisibility() == View.GONE);

        // Polling started again when the network came back, so its first poll is 30 s from then.
        timers.advanceTimeBy(10, TimeUnit.SECONDS);
        // Ten seconds after the network returned, and 30 s since launch, nothing is stored, so no
        // poll fired on a timer counted from launch.
        Thread.sleep(300);
        assertEquals(0, CSApplication.getInstance().getMatchDataManager().getLiveResults().size());
        timers.advanceTimeBy(20, TimeUnit.SECONDS);
        // Twenty seconds more is 30 s since the return, and that poll stores the two sample
        // matches.
        waitFor(() -> CSApplication.getInstance().getMatchDataManager().getLiveResults().size() == 2);

        network.setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        // Losing the network shows the overlay again.
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
    }
}
