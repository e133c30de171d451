/*
 * Holds one upcoming match as plain fields: teams, event, start time and map as strings, plus a
 * day-break flag. No accessor checks or converts anything.
 */
package com.garrarix.cslive.cslive.parser;

/**
 * One upcoming match row; newDay marks the first match of a day.
 */
public class SingleUpcomingResult {
    private String leftTeam;
    private String rightTeam;
    private String event;
    /**
     * The time stays text; nothing here parses it or orders matches by it.
     */
    private String time;
    private String map;
    /**
     * Starts false, so a row opens a new day only once setNewDay(true) is called; the getter is
     * named getNewDay.
     */
    private boolean newDay;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public boolean getNewDay() {
        return newDay;
    }

    public void setNewDay(boolean newDay) {
        this.newDay = newDay;
    }
}
