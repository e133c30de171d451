/*
 * Scrapes the results page and the matches page into lists of finished and upcoming matches. Each
 * method returns an Observable that, on subscription, POSTs to its page with a random query field,
 * walks the matching elements with CSS selectors, and emits the whole list once. An IOException
 * goes to onError instead. Neither Observable completes or picks a scheduler, so the subscriber
 * decides which thread makes the blocking network call.
 */
package com.garrarix.cslive.cslive.parser;

import com.garrarix.cslive.cslive.live.LiveMatchManager;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainParser {
    /**
     * The base address is read from the cslive.site system property when the class loads; setting
     * the property later does not change these constants.
     */
    private static final String URL_ADDRESS_ENDED = System.getProperty("cslive.site", "http://www.hltv.org") + "/results";
    private static final String URL_ADDRESS_UPCOMING = System.getProperty("cslive.site", "http://www.hltv.org") + "/matches";
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3202.94 Safari/537.36";

    private static final String GOOGLE = "http://www.google.com";
    private static final String DIV_RESULTS = "div.result";
    private static final String DIV_UPCOMING = "div.match-day";
    private static final String DIV_EVENT = ".event-name";
    /**
     * Left and right scores share one selector; the first matching span is read as the left score
     * and the last as the right.
     */
    private static final String DIV_LEFT_SCORE = ".result-score span";
    private static final String DIV_RIGHT_SCORE = ".result-score span";
    private static final String DIV_MAP = ".map-text";
    private static final String DIV_TEAM_LEFT = ".team";
    private static final String DIV_TEAM_RIGHT = ".team2";

    private static final String DIV_UPCOMING_A = "a.upcoming-match";
    private static final String DIV_UPCOMING_TEAM = ".team";
    private static final String DIV_UPCOMING_EVENT = ".event-name";
    private static final String DIV_UPCOMING_EVENT_NO_TEAMS = ".placeholder-text-cell";
    private static final String DIV_UPCOMING_TIME = ".time";
    private static final String DIV_UPCOMING_MAP = ".map-text";

    /**
     * Each div.result becomes one entry: the first .team is the left team and the first .team2 the
     * right, plus event and map text.
     */
    public Observable<ArrayList<SingleEndedResult>> getLastEndedResults() {
        return Observable.create(emitter -> {
            Document doc;
            ArrayList<SingleEndedResult> results = new ArrayList<>();

            try {
                doc = Jsoup.connect(MainParser.URL_ADDRESS_ENDED)
                        .userAgent(MainParser.USER_AGENT)
                        .referrer(MainParser.GOOGLE)
                        .header("Cache-control", "no-cache")
                        .header("Cache-store", "no-store")
                        .data("query", LiveMatchManager.randomQuery())
                        .ignoreContentType(true)
                        .ignoreHttpErrors(true)
                        .post();

                Elements divResults = doc.select(DIV_RESULTS);
                for (Element eachDiv : divResults) {
                    SingleEndedResult singleEndedResult = new SingleEndedResult();

                    singleEndedResult.setLeftTeam(eachDiv.select(MainParser.DIV_TEAM_LEFT).first().text());
                    singleEndedResult.setLeftScore(eachDiv.select(MainParser.DIV_LEFT_SCORE).first().text());
                    singleEndedResult.setRightScore(eachDiv.select(MainParser.DIV_RIGHT_SCORE).last().text());
                    singleEndedResult.setRightTeam(eachDiv.select(MainParser.DIV_TEAM_RIGHT).first().text());
                    singleEndedResult.setEvent(eachDiv.select(MainParser.DIV_EVENT).text());
                    singleEndedResult.setMap(eachDiv.select(MainParser.DIV_MAP).text());
                    results.add(singleEndedResult);
                }

                emitter.onNext(results);

            } catch (IOException e) {
                // As in getUpcomingResults, an IOException here is handed to the emitter.
                emitter.onError(e);
            }
        });
    }

    public Observable<ArrayList<SingleUpcomingResult>> getUpcomingResults() {
        return Observable.create(emitter -> {
            Document doc;
            ArrayList<SingleUpcomingResult> results = new ArrayList<>();

            try {
                doc = Jsoup.connect(URL_ADDRESS_UPCOMING)
                        .userAgent(MainParser.USER_AGENT)
                        .referrer(MainParser.GOOGLE)
                        .header("Cache-control", "no-cache")
                        .header("Cache-store", "no-store")
                        .data("query", LiveMatchManager.randomQuery())
                        .ignoreContentType(true)
                        .ignoreHttpErrors(true)
                        .post();

                Elements divResults = doc.select(DIV_UPCOMING);
                for (Element eachDiv : divResults) {
                    // newDay is true only for the first match of each match-day block; a day with
                    // three matches yields true, false, false.
                    boolean newDay = true;
                    for (Element div : eachDiv.select(DIV_UPCOMING_A)) {

                        SingleUpcomingResult singleUpcomingResult = new SingleUpcomingResult();

                        singleUpcomingResult.setNewDay(newDay);

                        boolean first = true;
                        // The first .team is the left team, and every later one overwrites the
                        // right, so with only one team the right stays null.
                        for (Element team : div.select(DIV_UPCOMING_TEAM)) {

                            if (first) {
                                singleUpcomingResult.setLeftTeam(team.text());
                                first = false;
                            } else {
                                singleUpcomingResult.setRightTeam(team.text());
                            }

                        }

                        // With no team elements at all, the event text comes from the placeholder
                        // cell instead of the event name.
                        if (singleUpcomingResult.getLeftTeam() == null && singleUpcomingResult.getRightTeam() == null) {
                            singleUpcomingResult.setEvent(div.select(DIV_UPCOMING_EVENT_NO_TEAMS).text());
                        } else {
                            singleUpcomingResult.setEvent(div.select(DIV_UPCOMING_EVENT).text());
                        }

                        // Time is the first .time element's text; map joins the text of all
                        // .map-text elements with spaces.
                        singleUpcomingResult.setTime(div.select(DIV_UPCOMING_TIME).first().text());
                        singleUpcomingResult.setMap(div.select(DIV_UPCOMING_MAP).text());
                        results.add(singleUpcomingResult);
                        newDay = false;
                    }
                }
                // Emits all days' matches as one flat list; day breaks survive only through the
                // newDay flag.
                emitter.onNext(results);

            } catch (IOException e) {
                emitter.onError(e);
            }
        });
    }

}
