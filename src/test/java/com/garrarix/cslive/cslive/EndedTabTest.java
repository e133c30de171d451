/*
 * Checks the ended tab in three steps. First come the three sample results with their texts and
 * win or loss colours. Then a rewritten results page must load after the one-minute timer, and a
 * reload that fails on a missing page must be logged and skipped while the timer keeps going.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.garrarix.cslive.cslive.views.EndedMatchesFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class EndedTabTest extends AppTest {

    @Test
    public void endedTabColoursWinnersAndReloadsAMinuteLater() throws Exception {
        launch();
        EndedMatchesFragment ended = fragment(EndedMatchesFragment.class);
        ListView list = list(ended);
        waitFor(() -> list.getAdapter().getCount() == 3);
        Context context = list.getContext();
        int green = ContextCompat.getColor(context, R.color.green);
        int red = ContextCompat.getColor(context, R.color.red);

        assertEquals(View.GONE, ended.getView().findViewById(R.id.progress).getVisibility());
        List<View> rows = rows(list);
        // Row text is left team, left score, right score, right team, event and map, as text()
        // joins the visible views.
        assertEquals("Northwind 2 1 Harbor Sample Masters 2026 bo3", text(rows.get(0)));
        assertEquals("Lumen 9 16 Sundial Open Cup Qualifier mrg", text(rows.get(1)));
        // 2 beats 1, so the left score is green and the right red; in the next row 9 loses to 16.
        assertEquals(green, textColor(rows.get(0), R.id.single_left_score));
        assertEquals(red, textColor(rows.get(0), R.id.single_right_score));
        assertEquals(red, textColor(rows.get(1), R.id.single_left_score));
        assertEquals(green, textColor(rows.get(1), R.id.single_right_score));
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimaryLight),
                mapBackground(rows.get(0)));

        page("results.html", "<div class=result><div class=team>Harbor</div><div class=result-score>"
                + "<span>16</span><span>16</span></div><div class=team2>Lumen</div>"
                + "<div class=event-name>Show Match</div><div class=map-text>ovp</div></div>");
        // Moves the TestScheduler a minute so the reload timer fires at once.
        timers.advanceTimeBy(1, TimeUnit.MINUTES);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View tie = rows(list).get(0);
        assertEquals("Harbor 16 16 Lumen Show Match ovp", text(tie));
        // Green needs a strictly higher score, so a tie is red on both sides.
        assertEquals(red, textColor(tie, R.id.single_left_score));
        assertEquals(red, textColor(tie, R.id.single_right_score));
    }

    @Test
    public void aReloadThatFailsIsSkipped() throws Exception {
        launch();
        ListView list = list(fragment(EndedMatchesFragment.class));
        waitFor(() -> list.getAdapter().getCount() == 3);

        new File(data, "results.html").delete();
        timers.advanceTimeBy(1, TimeUnit.MINUTES);
        // The failed fetch shows up as a log entry under the CSLive tag.
        waitFor(() -> !ShadowLog.getLogsForTag("CSLive").isEmpty());
        page("results.html", "");
        timers.advanceTimeBy(1, TimeUnit.MINUTES);
        // An empty page gives no rows, so a count of 0 proves the timer ran again after the
        // failure.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
