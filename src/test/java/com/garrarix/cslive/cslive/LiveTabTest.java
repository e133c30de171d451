/*
 * Checks the live tab through the running app. poll() moves the TestScheduler 30 s, waits until
 * the manager stores the expected number of matches, then runs the main looper so the tab redraws.
 * The tests cover the two sample matches with their per-map scores and colours, an empty page
 * showing the no-live text, and pausing the screen holding polls back until it resumes.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.garrarix.cslive.cslive.views.LiveMatchesFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LiveTabTest extends AppTest {

    /** Moves the 30 s timer on and runs the main looper once the poll has stored its matches. */
    private void poll(int matches) throws InterruptedException {
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        // Up to 500 waits of 20 ms, with no failure on timeout; the caller's checks catch a poll
        // that never stored.
        for (int i = 0; i < 500 && CSApplication.getInstance().getMatchDataManager().getLiveResults().size() != matches; i++) {
            Thread.sleep(20);
        }
        idle();
    }

    @Test
    public void liveTabShowsEachMapsScoreAfterAPoll() throws Exception {
        new File(data, "scoreboard-2330001.json").delete();
        launch();
        LiveMatchesFragment live = fragment(LiveMatchesFragment.class);
        ListView list = list(live);
        // The spinner shows until the first poll, which the frozen scheduler holds back.
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.progress).getVisibility());

        poll(2);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, live.getView().findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, live.getView().findViewById(R.id.no_live).getVisibility());
        // No scoreboard comes for these ids, so the strip stays up from the scorebot's connect.
        waitFor(() -> live.getView().findViewById(R.id.loading_latest).getVisibility() == View.VISIBLE);
        List<View> rows = rows(list);
        // Each map prints its name and two scores; Inferno, not yet played, shows - -, and the
        // event comes last.
        assertEquals("Northwind vs Redline Cache 16 12 Mirage 4 3 Inferno - - Sample Masters 2026", text(rows.get(0)));
        assertEquals("Eastgate vs Sundial Train 0 0 Open Cup Qualifier", text(rows.get(1)));
        Context context = list.getContext();
        // For Cache 16 12 the higher score is green and the lower red; Inferno's dashes and
        // Train's 0 are grey.
        assertEquals(ContextCompat.getColor(context, R.color.green), textColor(rows.get(0), R.id.single_left_score_1));
        assertEquals(ContextCompat.getColor(context, R.color.red), textColor(rows.get(0), R.id.single_right_score_1));
        assertEquals(ContextCompat.getColor(context, R.color.grey), textColor(rows.get(0), R.id.single_left_score_3));
        assertEquals(ContextCompat.getColor(context, R.color.grey), textColor(rows.get(1), R.id.single_right_score_1));
    }

    @Test
    public void aPageWithoutLiveMatchesShowsNoLiveText() throws Exception {
        page("matches.html", "<div class=live-matches></div>");
        launch();
        LiveMatchesFragment live = fragment(LiveMatchesFragment.class);
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor(() -> live.getView().findViewById(R.id.no_live).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.getView().findViewById(R.id.progress).getVisibility());
        assertEquals(0, list(live).getAdapter().getCount());
    }

    @Test
    public void pausingTheScreenStopsPolling() throws Exception {
        launch();
        controller.pause();
        // Sixty seconds would cover two polls, and the sleep gives any started scrape time to
        // store; nothing stored means no poll ran while paused.
        timers.advanceTimeBy(60, TimeUnit.SECONDS);
        Thread.sleep(500);
        idle();
        assertEquals(0, CSApplication.getInstance().getMatchDataManager().getLiveResults().size());

        controller.resume();
        poll(2);
        assertEquals(2, CSApplication.getInstance().getMatchDataManager().getLiveResults().size());
    }
}
