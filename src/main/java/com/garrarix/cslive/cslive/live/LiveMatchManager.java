/*
 * Keeps the list of live matches current from two sources: a scrape of the matches page and a
 * socket.io scoreboard feed. scrapeLiveMatches parses the page and stores the result through
 * updateLiveResults. When the set of match IDs changes, or the socket is marked disconnected, it
 * reconnects the socket subscribed to those IDs. Each scoreboard message is parsed with Gson and
 * applied to the stored matches by team names and map, then a LiveUpdateEvent is posted.
 * startPolling repeats the scrape every 30 seconds off the main thread, and stop disposes the
 * timer and closes the socket; one shared instance holds all state.
 */
package com.garrarix.cslive.cslive.live;

import android.util.Log;

import com.garrarix.cslive.cslive.events.ConnectionEvent;
import com.garrarix.cslive.cslive.events.LiveUpdateEvent;
import com.garrarix.cslive.cslive.parser.SingleLiveResult;
import com.garrarix.cslive.cslive.parser.SocketModel.ScoreBoardModel;
import com.garrarix.cslive.cslive.util.MapUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveMatchManager {

    /**
     * Matches shown to subscribers; replaced only in setLiveResults and edited in place by
     * applyScoreboard, both synchronized on this instance.
     */
    private ArrayList<SingleLiveResult> liveResults = new ArrayList<>();
    /**
     * IDs the socket subscribes to; connectSocket is handed this very list, so the connect handler
     * reads it under the same lock that setLastMatchIds uses to rewrite it.
     */
    private ArrayList<String> lastMatchIds = new ArrayList<>();
    private static LiveMatchManager instance;
    private Disposable refreshTimer;
    private Socket socket;
    /**
     * Most recent scoreboard message, written by the scoreboard handler just before
     * applyScoreboard reads it.
     */
    private ScoreBoardModel scoreBoard;
    private String socketState = "disconnect"; //connect or disconnect

    /**
     * Creates the shared instance on first call; the second null check inside the lock keeps two
     * racing threads from each building one.
     */
    public static LiveMatchManager getInstance() {

        if (instance == null) {
            synchronized (LiveMatchManager.class) {
                if (instance == null) {
                    instance = new LiveMatchManager();
                }
            }
        }

        return instance;
    }

    /**
     * Builds 0 to 5 random characters with codes 32 to 127; for example, length 2 with draws 33
     * and 0 gives "A ". Scrapes send it as the query form field.
     */
    public static String randomQuery() {
        Random rng = new Random();
        StringBuilder result = new StringBuilder();
        int length = rng.nextInt(6);
        for (int i = 0; i < length; ++i) {
            result.append((char) (rng.nextInt(96) + 32));
        }
        return result.toString();
    }

    /**
     * Runs the blocking scrape on the IO scheduler and delivers its list on the Android main
     * thread.
     */
    private Observable<ArrayList<SingleLiveResult>> fetchLiveResults() {
        return scrapeLiveMatches().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One-off scrape: the emitted list is dropped, and subscribers are only told through a
     * LiveUpdateEvent to reread getLiveResults; errors are logged.
     */
    public void fetchAndNotify() {
        fetchLiveResults().subscribe(input -> {
            EventBus.getDefault().post(new LiveUpdateEvent());
        }, e -> {
            Log.e("CSLive", Log.getStackTraceString(e));
        });
    }

    /**
     * Stores the given results when nothing is stored yet, when the number of matches changed,
     * or when any match has a greater sum of scores than the stored one.
     */
    private void updateLiveResults(ArrayList<SingleLiveResult> input) {

        if (liveResults.size() == 0) {
            setLiveResults(input);
        } else if (input.size() == liveResults.size()) {
            boolean isBigger = false;

            // Compares matches pairwise by position: stored sums [20, 5] against new [20, 6] store
            // the new list at index 1, and [21, 5] against [22, 4] store it at index 0 though the
            // totals are equal. If no sum grows, the stored list, with any socket scores in it, is
            // kept.
            for (int i = 0; i < input.size(); i++) {
                if (input.get(i).getScoresSum() > liveResults.get(i).getScoresSum()) {
                    isBigger = true;
                    break;
                }
            }
            if (isBigger) {
                setLiveResults(input);
            }
        } else {
            setLiveResults(input);
        }
    }

    /**
     * Disposing any earlier timer first keeps a single polling chain. interval emits its first
     * tick after 30 seconds rather than at once, so a caller wanting data immediately uses
     * fetchAndNotify.
     */
    public void startPolling() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
        // A failed scrape is logged and skipped, so the next tick polls again.
        refreshTimer = Observable.interval(30L, TimeUnit.SECONDS).hide().flatMap(value -> fetchLiveResults()
                .doOnError(throwable -> Log.e("CSLive", Log.getStackTraceString(throwable))).onErrorResumeNext(Observable.empty())).observeOn(AndroidSchedulers.mainThread()).subscribe(input -> {
            EventBus.getDefault().post(new LiveUpdateEvent());
        }, throwable -> {
            Log.e("CSLive", Log.getStackTraceString(throwable));
        });
    }

    /**
     * Returns the live list itself, not a copy; its contents change whenever a scrape is stored or
     * a scoreboard is applied.
     */
    public ArrayList<SingleLiveResult> getLiveResults() {
        return liveResults;
    }

    /**
     * Posts a loading event, then opens a socket to the server named by the cslive.scorebot
     * property. Any exception while setting up, such as a malformed server address from IO.socket,
     * is printed and the method returns.
     */
    private void connectSocket(ArrayList<String> liveList) {
        EventBus.getDefault().post(new ConnectionEvent(true));

        try {
            IO.Options options = new IO.Options();
            options.secure = true;
            options.port = 443;

            // Only one socket is kept; the previous one is disconnected before the field is
            // replaced.
            if (socket != null) {
                socket.disconnect();
                socket = null;
            }


            socket = IO.socket(System.getProperty("cslive.scorebot", "https://scorebot-secure.hltv.org"), options);

            socket.on("connect", (Object... args) -> {
                // Locks this instance because liveList is lastMatchIds itself, which
                // setLastMatchIds clears and refills under the same lock.
                synchronized (this) {
                    for (String listId : liveList) {
                        // Sends one readyForMatch message per ID with the token left empty; for ID
                        // 123 the payload is {"token":"","listId":"123"}.
                        String dataString = "{\"token\":\"\",\"listId\":\"" + listId + "\"}";
                        socket.emit("readyForMatch", dataString);
                    }
                }
            }).on("scoreboard", (Object... args) -> {
                // socketState turns to connect only when a scoreboard arrives, so a socket that
                // has connected but sent nothing yet still counts as disconnected, and the next
                // poll reconnects it.
                socketState = "connect";
                EventBus.getDefault().post(new ConnectionEvent(false));

                // The first argument is cast to JSONObject; Gson then maps its text form onto
                // ScoreBoardModel.
                JSONObject data = (JSONObject) args[0];

                Gson gson = new Gson();
                scoreBoard = gson.fromJson(data.toString(), ScoreBoardModel.class);

                applyScoreboard();
            }).on("disconnect", (Object... args) -> {
                // Marks the socket down so the next scrape reconnects even when the IDs are
                // unchanged.
                socketState = "disconnect";
                EventBus.getDefault().post(new ConnectionEvent(true));
            });
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Performs a blocking POST to the matches page when subscribed, so it has to run off the
     * Android main thread, as fetchLiveResults arranges. It emits the parsed list, which may be
     * empty.
     */
    public Observable<ArrayList<SingleLiveResult>> scrapeLiveMatches() {
        return Observable.create(emitter -> {
            Document liveMatchesDoc = null;
            ArrayList<SingleLiveResult> liveMatchesList = new ArrayList<>();
            ArrayList<String> liveIds = new ArrayList<>();

            try {
                // ignoreHttpErrors makes an error status yield a parsed page instead of an
                // exception, so only network failures reach the IOException branch.
                liveMatchesDoc = Jsoup.connect(System.getProperty("cslive.site", "http://www.hltv.org") + "/matches")
                        .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3202.94 Safari/537.36")
                        .referrer("http://www.google.com")
                        .header("Cache-control", "no-cache")
                        .header("Cache-store", "no-store")
                        .data("query", LiveMatchManager.randomQuery())
                        .ignoreContentType(true)
                        .ignoreHttpErrors(true)
                        .post();

                Elements liveMatches = liveMatchesDoc.select(".live-matches .live-match");
                for (Element element : liveMatches) {

                    if (!element.hasClass("no-height")) {
                        SingleLiveResult singleLiveMatch = new SingleLiveResult();
                        singleLiveMatch.setEvent(element.select(".event-name").text());

                        // Score spans hold the left team's per-map scores followed by the right
                        // team's; fewer than two spans leaves both score lists unset.
                        ArrayList<String> scores = new ArrayList<>(element.select(".scores .livescore.mapscore span").eachText());
                        if (scores.size() > 1) {
                            singleLiveMatch.setLeftScores(splitScores(true, scores));
                            singleLiveMatch.setRightScores(splitScores(false, scores));
                        }
                        singleLiveMatch.setType(element.select(".bestof").text());
                        singleLiveMatch.setId(element.select(".table").attr("data-livescore-match"));
                        singleLiveMatch.setLeftTeam(element.select("span.team-name").first().text());
                        singleLiveMatch.setRightTeam(element.select("span.team-name").last().text());
                        // Map names are stored in expanded form, which is the form isSameMap
                        // compares socket map names against.
                        singleLiveMatch.setMaps(new ArrayList<>(element.select(".scores .map:not(.livescore)").eachText()));

                        for (int i = 0; i < singleLiveMatch.getMaps().size(); i++) {
                            singleLiveMatch.getMaps().set(i, MapUtils.expandMapName(singleLiveMatch.getMaps().get(i)));
                        }

                        liveIds.add(singleLiveMatch.getId());
                        liveMatchesList.add(singleLiveMatch);
                    }
                }

            } catch (IOException e) {
                emitter.onError(e);
            } finally {
                // Runs even after an IOException; with no matches parsed, stored results and the
                // socket are left untouched.
                if (liveMatchesList != null && liveMatchesList.size() > 0) {
                    updateLiveResults(liveMatchesList);

                    // A new ID list is stored and the socket resubscribed; with unchanged IDs, the
                    // socket is reopened only if it is marked disconnected.
                    if (liveIds.size() > 0 && hasIdsChanged(liveIds)) {
                        setLastMatchIds(liveIds);
                        connectSocket(lastMatchIds);
                    } else if (socketState == null || socketState.equals("disconnect"))
                        connectSocket(lastMatchIds);
                }
            }

            emitter.onNext(liveMatchesList);
        });
    }

    /**
     * Forgets the subscribed IDs, so the next scrape with any match counts as changed and
     * reconnects the socket.
     */
    public void clearLastMatchIds() {
        lastMatchIds.clear();
    }

    private synchronized void setLastMatchIds(ArrayList<String> lastMatchIds) {
        this.lastMatchIds.clear();
        this.lastMatchIds.addAll(lastMatchIds);
    }

    private synchronized void setLiveResults(ArrayList<SingleLiveResult> results) {
        liveResults.clear();
        liveResults.addAll(results);
    }

    /**
     * Finds stored matches whose two team names equal the scoreboard's CT and T names in either
     * order. It writes the scoreboard scores into the entry for the current map, oriented to left
     * and right. For example, left team A and right team B against CT B 10 and T A 7 sets left 7
     * and right 10.
     */
    private synchronized void applyScoreboard() {
        for (SingleLiveResult match : liveResults) {
            if (match.getLeftTeam().equals(scoreBoard.getCtTeamName()) && match.getRightTeam().equals(scoreBoard.getTerroristTeamName())) {
                match.setLastLeftScore(scoreBoard.getMapName(), scoreBoard.getCounterTerroristScore());
                match.setLastRightScore(scoreBoard.getMapName(), scoreBoard.getTerroristScore());
            } else if (match.getLeftTeam().equals(scoreBoard.getTerroristTeamName()) && match.getRightTeam().equals(scoreBoard.getCtTeamName())) {
                match.setLastLeftScore(scoreBoard.getMapName(), scoreBoard.getTerroristScore());
                match.setLastRightScore(scoreBoard.getMapName(), scoreBoard.getCounterTerroristScore());
            }
        }

        if (liveResults.size() > 0)
            EventBus.getDefault().post(new LiveUpdateEvent());
    }

    /**
     * Compares the lists' string forms, so order counts: [1, 2] against [2, 1] counts as changed.
     */
    private synchronized boolean hasIdsChanged(ArrayList<String> newList) {
        return !(newList.toString().equals(lastMatchIds.toString()));
    }

    /**
     * The left half is the first size/2 entries and the right half the rest: six spans split 3 and
     * 3, five split 2 and 3.
     */
    private ArrayList<String> splitScores(boolean firstTeam, ArrayList<String> scoreString) {
        ArrayList<String> result;

        if (firstTeam)
            result = new ArrayList<>(scoreString.subList(0, scoreString.size() / 2));
        else
            result = new ArrayList<>(scoreString.subList(scoreString.size() / 2, scoreString.size()));

        return result;
    }


    /**
     * Stops polling and closes the socket; stored results and IDs stay, so startPolling can resume
     * from them.
     */
    public void stop() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }

        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }
}
