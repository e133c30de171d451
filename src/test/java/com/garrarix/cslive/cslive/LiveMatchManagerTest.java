/*
 * Drives the app's live match manager directly. match() builds the live-match markup, scrape()
 * writes it as matches.html and runs one scrape, and the tests read the stored list back. Connects
 * are counted through the bus, but only connection events posted on the test thread, the one the
 * scrape runs on, add to the count. Each test starts with the sample scoreboard removed and the
 * manager registered, and ends by unregistering and stopping it.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;

import com.garrarix.cslive.cslive.events.ConnectionEvent;
import com.garrarix.cslive.cslive.live.LiveMatchManager;
import com.garrarix.cslive.cslive.parser.SingleLiveResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The rules behind the live tab and the scoreboard, through the manager's own scrape. */
public class LiveMatchManagerTest extends AppTest {

    private LiveMatchManager manager;
    private final Thread testThread = Thread.currentThread();
    /**
     * Counts socket connects the scrapes make; events from the socket's own thread are not
     * counted.
     */
    private int connects;

    /** connectSocket posts on the scraping thread, socket events on the socket's own. */
    @Subscribe
    public void onConnection(ConnectionEvent event) {
        if (Thread.currentThread() == testThread) {
            connects++;
        }
    }

    @Before
    public void noSampleScoreboard() {
        // Removed so the only scoreboards served are the ones a test writes.
        new File(data, "scoreboard-2330001.json").delete();
        manager = CSApplication.getInstance().getMatchDataManager();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopManager() {
        EventBus.getDefault().unregister(this);
        manager.stop();
    }

    /**
     * Map cells come first, then one cell with both team names, then one cell per score;
     * match("1", "A", "B", "cch", "10", "5") gives Cache with 10 on the left and 5 on the right.
     */
    private static String match(String id, String left, String right, String maps, String... scores) {
        StringBuilder html = new StringBuilder("<div class=live-match><div class=event-name>Cup</div>"
                + "<table class=table data-livescore-match=" + id + "><tr class=scores>");
        for (String map : maps.split(" ")) {
            html.append("<td class=map>").append(map).append("</td>");
        }
        html.append("<td><span class=team-name>").append(left).append("</span><span class=team-name>")
                .append(right).append("</span></td>");
        for (String score : scores) {
            html.append("<td class='livescore mapscore'><span>").append(score).append("</span></td>");
        }
        return html.append("</tr></table></div>").toString();
    }

    /** Posts the page and runs the scrape on this thread, its storing and socket steps included. */
    private ArrayList<SingleLiveResult> scrape(String... matches) throws Exception {
        page("matches.html", "<div class=live-matches>" + String.join("", matches) + "</div>");
        manager.scrapeLiveMatches().subscribe();
        return manager.getLiveResults();
    }

    private static String scores(SingleLiveResult match) {
        return match.getLeftScores() + " " + match.getRightScores();
    }

    @Test
    public void storedListIsReplacedOnlyWhenTheCountChangesOrSomeMatchSumGrows() throws Exception {
        // Stored sums are 15 and 5.
        scrape(match("1", "A", "B", "cch", "10", "5"), match("2", "C", "D", "mrg", "3", "2"));
        assertEquals("[3] [2]", scores(manager.getLiveResults().get(1)));

        // Same count and match 2 falls to 4; no sum grows, so the old list stays.
        scrape(match("1", "A", "B", "cch", "10", "5"), match("2", "C", "D", "mrg", "3", "1"));
        assertEquals("[3] [2]", scores(manager.getLiveResults().get(1)));

        // Match 2 grows to 6, so the whole list is replaced and match 1 shows its lower 9 5 too.
        scrape(match("1", "A", "B", "cch", "9", "5"), match("2", "C", "D", "mrg", "3", "3"));
        assertEquals("[9] [5]", scores(manager.getLiveResults().get(0)));
        assertEquals("[3] [3]", scores(manager.getLiveResults().get(1)));

        // A count change replaces the list even with lower sums, and trn is expanded to Train.
        scrape(match("3", "E", "F", "trn", "0", "0"));
        assertEquals(1, manager.getLiveResults().size());
        assertEquals("Train", manager.getLiveResults().get(0).getMaps().get(0));
    }

    @Test
    public void anUnreachableSiteIsAnErrorAndAScrapeThatFailsIsSkipped() throws Exception {
        new File(data, "matches.html").delete();
        // A missing page fails the scrape's stream with an IOException.
        manager.scrapeLiveMatches().test().assertError(IOException.class);

        // A match without team names fails the parse.
        page("matches.html", "<div class=live-matches><div class=live-match></div></div>");
        // Polling runs on the TestScheduler, so each 30 s advance fires one poll; the second poll
        // storing a match shows the failed one did not stop the timer.
        manager.startPolling();
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor(() -> !ShadowLog.getLogsForTag("CSLive").isEmpty());
        page("matches.html", "<div class=live-matches>" + match("1", "A", "B", "cch", "1", "0") + "</div>");
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor(() -> manager.getLiveResults().size() == 1);
    }

    @Test
    public void anOddNumberOfScoresSplitsWithTheExtraOneOnTheRight() throws Exception {
        // Three scores split as one on the left and two on the right.
        assertEquals("[16] [14, 9]", scores(scrape(match("1", "A", "B", "cch mrg", "16", "14", "9")).get(0)));
    }

    @Test
    public void scorebotIsReconnectedWhenTheIdsChangeOrTheLastSocketEventWasADisconnect() throws Exception {
        String one = match("7", "A", "B", "cch", "1", "0");
        String two = match("8", "C", "D", "mrg", "2", "0");

        // No scoreboard comes for these ids, so the socket state stays "disconnect".
        scrape(one, two);
        scrape(one, two);
        // Both scrapes connect: one for the new ids and one after the disconnect.
        assertEquals(2, connects);
        // The same ids in another order count as changed.
        scrape(two, one);
        assertEquals(3, connects);

        // Closed before the ids change, so only the next socket asks for match 9.
        manager.stop();
        page("scoreboard-9.json", "{\"ctTeamName\":\"E\",\"terroristTeamName\":\"F\","
                + "\"counterTerroristScore\":\"5\",\"terroristScore\":\"3\",\"mapName\":\"de_cache\"}");
        String three = match("9", "E", "F", "cch", "0", "0");
        scrape(three);
        // Match 9 is a new id, so this is a fourth connect.
        assertEquals(4, connects);
        // E is the CT team with 5 and sits on the left, so the left scores get the 5 once the
        // scoreboard arrives on the socket's thread.
        waitFor(() -> manager.getLiveResults().get(0).getLeftScores().contains("5"));
        scrape(three);
        // The ids are unchanged and the last socket event is no longer a disconnect, so there is
        // no connect.
        assertEquals(4, connects);
    }

    @Test
    public void scoreboardGoesToMatchesOfBothTeamsOnEitherSideOnTheMapItNames() throws Exception {
        page("scoreboard-11.json", "{\"ctTeamName\":\"Alpha\",\"terroristTeamName\":\"Bravo\","
                + "\"counterTerroristScore\":\"8\",\"terroristScore\":\"6\",\"mapName\":\"de_cache\","
                + "\"ctMatchHistory\":{\"firstHalf\":[{}],\"secondHalf\":[]}}");
        ArrayList<SingleLiveResult> live = scrape(
                match("11", "Alpha", "Bravo", "cch mrg", "1", "0", "2", "0"),
                match("12", "Bravo", "Alpha", "cch", "1", "2"),
                match("13", "Alpha", "Charlie", "cch", "1", "2"));
        // Waits because the scoreboard is applied from the socket's thread after the scrape
        // returns.
        waitFor(() -> live.get(0).getLeftScores().contains("8"));

        // Only Cache, the scoreboard's map, takes 8 and 6; Mirage keeps 0 0.
        assertEquals("[8, 0] [6, 0]", scores(live.get(0)));
        // Bravo is on the left here, so its 6 goes left; Alpha vs Charlie keeps its page scores
        // because both teams must match.
        assertEquals("[6] [8]", scores(live.get(1)));
        assertEquals("[1] [2]", scores(live.get(2)));
    }
}
