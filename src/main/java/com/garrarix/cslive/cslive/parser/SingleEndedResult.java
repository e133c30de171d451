/*
 * Holds one ended match as six strings: two teams, their two scores, an event and a map. Each is
 * null until its setter runs, and no accessor checks or converts anything.
 */
package com.garrarix.cslive.cslive.parser;

/**
 * One finished match row from the results page.
 */
public class SingleEndedResult {
    private String leftTeam;
    private String rightTeam;
    /**
     * Scores are kept as the text given, not parsed, so a non-numeric value passes through
     * unchanged.
     */
    private String leftScore;
    private String rightScore;
    private String event;
    private String map;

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

    public String getLeftScore() {
        return leftScore;
    }

    public void setLeftScore(String leftScore) {
        this.leftScore = leftScore;
    }

    public String getRightScore() {
        return rightScore;
    }

    public void setRightScore(String rightScore) {
        this.rightScore = rightScore;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }
}
