/*
 * Drives the upcoming-matches tab against the match site, whose pages are files in the data folder
 * that are read again on each request. The first test checks rows, day markers and the one-minute
 * reload. The second checks how missing team cells are filled and which map badges are
 * highlighted. The third checks that a missing page fails the parser with IOException, and that
 * reloads keep running after one fails.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.garrarix.cslive.cslive.views.UpcomingMatchesFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UpcomingTabTest extends AppTest {

    @Test
    public void upcomingTabShowsEachDayFromTheSiteAndReloadsAMinuteLater() throws Exception {
        launch();
        UpcomingMatchesFragment upcoming = fragment(UpcomingMatchesFragment.class);
        ListView list = list(upcoming);
        // Loading is asynchronous, so the rows are read only after the adapter reaches the three
        // matches on the page.
        waitFor(() -> list.getAdapter().getCount() == 3);

        assertEquals(View.GONE, upcoming.getView().findViewById(R.id.progress).getVisibility());
        List<View> rows = rows(list);
        assertEquals("18:00 Harbor vs Lumen Sample Masters 2026 bo3", text(rows.get(0)));
        assertEquals("21:00 TBA vs TBA Sample Masters 2026 Grand Final bo5", text(rows.get(1)));
        assertEquals("15:30 Redline vs Eastgate Open Cup Qualifier nuke", text(rows.get(2)));
        // The new_day marker shows only on the first match of each day: rows 0 and 2 open a day,
        // and row 1 shares row 0's day.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.new_day).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.new_day).getVisibility());
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.new_day).getVisibility());

        page("matches.html", "<div class=match-day><a class=upcoming-match><div class=time>10:00</div>"
                + "<div class=team>Lumen</div><div class=team>Sundial</div><div class=event-name>Cup</div>"
                + "<div class=map-text>bo1</div></a></div>");
        // At 59 seconds no reload may happen; the sleep and idle let any early load land, so the
        // count still being 3 proves the wait is a full minute, and the 60th second brings in the
        // one new match.
        timers.advanceTimeBy(59, TimeUnit.SECONDS);
        Thread.sleep(300);
        idle();
        assertEquals(3, list.getAdapter().getCount());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("10:00 Lumen vs Sundial Cup bo1", text(rows(list).get(0)));
    }

    @Test
    public void onlyTwoMissingTeamsShowTbaAndOnlySeriesBadgesAreHighlighted() throws Exception {
        page("matches.html", "<div class=match-day>"
                + "<a class=upcoming-match><div class=time>12:00</div><div class=team>Harbor</div>"
                + "<div class=event-name>Solo Event</div><div class=placeholder-text-cell>unused</div>"
                + "<div class=map-text>bo5</div></a>"
                + "<a class=upcoming-match><div class=time>13:00</div><div class=placeholder-text-cell>Decider</div>"
                + "<div class=map-text>trn</div></a></div>");
        launch();
        ListView list = list(fragment(UpcomingMatchesFragment.class));
        waitFor(() -> list.getAdapter().getCount() == 2);

        List<View> rows = rows(list);
        // One team: its name on the left, nothing on the right, the event from the event cell.
        assertEquals("12:00 Harbor vs Solo Event bo5", text(rows.get(0)));
        // With no team cells, both sides read TBA and the placeholder-text-cell text is used as
        // the event, while in row 0 the event cell wins over "unused".
        assertEquals("13:00 TBA vs TBA Decider trn", text(rows.get(1)));
        // A series badge like bo5 is highlighted with colorPrimaryLight; a map name like trn stays
        // transparent.
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.colorPrimaryLight), mapBackground(rows.get(0)));
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.transparent), mapBackground(rows.get(1)));
    }

    @Test
    public void anUnreachableSiteIsAnErrorAndAReloadThatFailsIsSkipped() throws Exception {
        File matches = new File(data, "matches.html");
        File sample = new File(data, "sample.html");
        // Without matches.html the site closes the connection unanswered, so the call errors
        // within 10 seconds.
        assertTrue(matches.renameTo(sample));
        CSApplication.getInstance().getParser().getUpcomingResults().test()
                .awaitDone(10, TimeUnit.SECONDS).assertError(IOException.class);

        assertTrue(sample.renameTo(matches));
        launch();
        ListView list = list(fragment(UpcomingMatchesFragment.class));
        waitFor(() -> list.getAdapter().getCount() == 3);
        // A match without a time fails the parse.
        page("matches.html", "<div class=match-day><a class=upcoming-match></a></div>");
        timers.advanceTimeBy(1, TimeUnit.MINUTES);
        // The failed parse shows only as a log entry under the CSLive tag.
        waitFor(() -> !ShadowLog.getLogsForTag("CSLive").isEmpty());
        // An empty page is answered with no body and gives zero rows, so reaching 0 shows the next
        // reload still ran after the failure.
        page("matches.html", "");
        timers.advanceTimeBy(1, TimeUnit.MINUTES);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
