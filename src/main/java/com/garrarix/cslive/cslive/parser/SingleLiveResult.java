/*
 * Holds one live match taken from the matches page: team names, event, format text, ID and per-map
 * scores. maps, leftScores and rightScores are parallel lists indexed by map position, which the
 * socket updates rely on when they overwrite a single map's scores. getScoresSum reduces the
 * scores to one number for deciding whether a fresh scrape is newer than the stored one.
 */
package com.garrarix.cslive.cslive.parser;

import com.garrarix.cslive.cslive.util.MapUtils;

import java.util.ArrayList;

public class SingleLiveResult {

    private String id;
    private String leftTeam;
    private String rightTeam;
    private String event;
    private String type;
    private ArrayList<String> maps;
    private ArrayList<String> leftScores;
    private ArrayList<String> rightScores;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftTeam() {
        return leftTeam;
    }

    public void setLeftTeam(String leftTeam) {
        this.leftTeam = leftTeam;
    }

    public String getRightTeam() {
        return rightTeam;
    }

    public void setRightTeam(String rightTeam) {
        this.rightTeam = rightTeam;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getMaps() {
        return maps;
    }

    public void setMaps(ArrayList<String> maps) {
        this.maps = maps;
    }

    public ArrayList<String> getLeftScores() {
        return leftScores;
    }

    public void setLeftScores(ArrayList<String> leftScores) {
        this.leftScores = leftScores;
    }

    /**
     * Overwrites the left score at every index whose map matches the socket map name. It needs
     * maps set and leftScores at least as long as maps. For maps [Mirage, Train] and de_train,
     * index 1 changes.
     */
    public void setLastLeftScore(String mapActive, String score) {
        int i = 0;
        for (String map : maps) {
            if (MapUtils.isSameMap(mapActive, map))
                leftScores.set(i, score);
            i++;
        }
    }

    /**
     * Same walk as setLastLeftScore, writing into the right-hand list.
     */
    public void setLastRightScore(String mapActive, String score) {
        int i = 0;
        for (String map : maps) {
            if (MapUtils.isSameMap(mapActive, map))
                rightScores.set(i, score);
            i++;
        }
    }

    public ArrayList<String> getRightScores() {
        return rightScores;
    }

    public void setRightScores(ArrayList<String> rightScores) {
        this.rightScores = rightScores;
    }

    /**
     * Shows only the sizes of the score lists, so both have to be set.
     */
    @Override
    public String toString() {
        return "SingleLiveResult{" +
                "leftTeam='" + leftTeam + '\'' +
                ", rightTeam='" + rightTeam + '\'' +
                ", event='" + event + '\'' +
                ", type='" + type + '\'' +
                ", maps=" + maps +
                ", leftScoresSize=" + leftScores.size() +
                ", rightScoresSize=" + rightScores.size() +
                '}';
    }

    /**
     * Adds every score that parses as an integer and skips the rest: left [16, -] and right [9, -]
     * give 25.
     */
    public int getScoresSum() {
        int sum = 0;

        for (String s : leftScores) {
            try {
                sum += Integer.valueOf(s);
            } catch (Exception x) {

            }
        }

        for (String s : rightScores) {
            try {
                sum += Integer.valueOf(s);
            } catch (Exception x) {

            }
        }

        return sum;
    }
}
