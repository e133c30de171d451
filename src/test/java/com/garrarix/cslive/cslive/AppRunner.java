/*
 * Launches the app with real-time timers and waits for the upcoming and ended tabs to load, then
 * prints all three tabs. It then waits up to a minute for a connection event reporting the latest
 * scoreboard loaded, and prints the live tab again. A flag set by the bus subscriber and read by
 * the waiting loop ties the event side to the test thread.
 */
package com.garrarix.cslive.cslive;

import android.support.v4.app.Fragment;
import android.view.View;

import com.garrarix.cslive.cslive.events.ConnectionEvent;
import com.garrarix.cslive.cslive.views.EndedMatchesFragment;
import com.garrarix.cslive.cslive.views.LiveMatchesFragment;
import com.garrarix.cslive.cslive.views.MainActivity;
import com.garrarix.cslive.cslive.views.UpcomingMatchesFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * The start command, not a test: runs the app in Robolectric against the match site stand-in,
 * with the app's own timers, and prints what each tab shows. The test command leaves it out.
 */
public class AppRunner extends AppTest {

    /**
     * Volatile because connection events can arrive on the socket's own thread while run() reads
     * the flag on this one.
     */
    private volatile boolean scoreboard;

    @Subscribe
    public void onConnection(ConnectionEvent event) {
        // The or-assignment latches: the first event with isLoadingLatest() false sets it, and
        // later loading events never clear it.
        scoreboard |= !event.isLoadingLatest();
    }

    @Test
    public void run() throws Exception {
        // Undoes the TestScheduler hook from AppTest's setup, so the 30 s poll really fires after
        // 30 s.
        RxJavaPlugins.reset();
        // Registered before launch, since an ordinary post reaches only subscribers registered at
        // that moment.
        EventBus.getDefault().register(this);
        MainActivity activity = launch();
        System.out.println("Site stand-in " + System.getProperty("cslive.site") + " serving "
                + System.getProperty("cslive.data", "stubs/site/data"));
        waitFor(() -> !shown(fragment(UpcomingMatchesFragment.class), R.id.progress)
                && !shown(fragment(EndedMatchesFragment.class), R.id.progress));
        print(activity, "Upcoming", fragment(UpcomingMatchesFragment.class));
        print(activity, "Live", fragment(LiveMatchesFragment.class));
        print(activity, "Ended", fragment(EndedMatchesFragment.class));

        System.out.println("\nWaiting for the first live poll (30 s) and the scorebot's scoreboard...");
        // At most 600 rounds of 100 ms, one minute; if no scoreboard comes, the loop just ends and
        // the live tab is printed as it stands.
        for (int i = 0; i < 600 && !scoreboard; i++) {
            Thread.sleep(100);
            idle();
        }
        // The scoreboard is applied right after its connection event; let that update reach the tab.
        Thread.sleep(200);
        idle();
        print(activity, "Live", fragment(LiveMatchesFragment.class));
        EventBus.getDefault().unregister(this);
    }

    /**
     * A missing view counts as hidden.
     */
    private static boolean shown(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void print(MainActivity activity, String tab, Fragment fragment) {
        System.out.println("\n== " + tab + " ==  progress: " + shown(fragment, R.id.progress)
                + ", no live: " + shown(fragment, R.id.no_live)
                + ", loading latest: " + shown(fragment, R.id.loading_latest)
                + ", no internet: " + (activity.findViewById(R.id.no_internet_progress_layout).getVisibility() == View.VISIBLE));
        int row = 0;
        for (View view : rows(list(fragment))) {
            View newDay = view.findViewById(R.id.new_day);
            System.out.println(++row + ". " + text(view) + (newDay != null && newDay.getVisibility() == View.VISIBLE ? "  (new day)" : ""));
        }
    }
}
