/*
 * Checks that a scorebot scoreboard, after the first poll, rewrites the matching map's scores in
 * the live row, empty scores included.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.garrarix.cslive.cslive.views.LiveMatchesFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ScoreboardTest extends AppTest {

    @Test
    public void scorebotScoreboardUpdatesTheLiveRow() throws Exception {
        launch();
        LiveMatchesFragment live = fragment(LiveMatchesFragment.class);
        ListView list = list(live);
        timers.advanceTimeBy(30, TimeUnit.SECONDS);

        // Northwind is T and Redline CT on de_mirage, 7 to 5.
        waitFor(() -> list.getAdapter().getCount() == 2
                && text(rows(list).get(0)).contains("Mirage 7 5"));
        // The page's Mirage 4 3 becomes 7 5, with Northwind, the T side, on the left.
        assertEquals("Northwind vs Redline Cache 16 12 Mirage 7 5 Inferno - - Sample Masters 2026", text(rows(list).get(0)));
        // The loading-latest strip is gone once a scoreboard has arrived.
        assertEquals(View.GONE, live.getView().findViewById(R.id.loading_latest).getVisibility());
    }

    @Test
    public void scoresThatAreStillEmptyShowAsEmpty() throws Exception {
        // Northwind is T on Inferno, with both scores empty.
        page("scoreboard-2330001.json", "{\"ctTeamName\":\"Redline\",\"terroristTeamName\":\"Northwind\","
                + "\"counterTerroristScore\":\"\",\"terroristScore\":\"\",\"mapName\":\"de_inferno\"}");
        launch();
        ListView list = list(fragment(LiveMatchesFragment.class));
        timers.advanceTimeBy(30, TimeUnit.SECONDS);

        waitFor(() -> list.getAdapter().getCount() == 2 && !text(rows(list).get(0)).contains("-"));
        // Inferno's - - turns into two empty views that text() skips, so the event follows the map
        // name.
        assertEquals("Northwind vs Redline Cache 16 12 Mirage 4 3 Inferno Sample Masters 2026", text(rows(list).get(0)));
    }
}
