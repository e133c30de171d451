/*
 * Carries one scoreboard snapshot: both teams' ids and names, both scores, the map name, the
 * current round, a bomb-planted value and a round history for each side. Every scalar value is
 * kept as the String it was set with, including scores, round and the bomb value, so callers parse
 * them themselves; nothing is validated or converted. Fields stay null until set, and toString
 * lists all eleven, handing the two history objects to their own toString.
 */
package com.garrarix.cslive.cslive.parser.SocketModel;

public class ScoreBoardModel {
    private String ctTeamId;

    private String tTeamId;

    /**
     * Terrorist side's per-half round history; the CT side's is in ctMatchHistory, with the same
     * two-array shape.
     */
    private TerroristMatchHistory terroristMatchHistory;

    private String ctTeamName;

    /**
     * Text, not a number: compared as Strings, "9" sorts after "16", so convert before ordering or
     * adding.
     */
    private String counterTerroristScore;

    private String mapName;

    /**
     * A String rather than a boolean; whatever text the setter receives is returned unchanged.
     */
    private String bombPlanted;

    private String currentRound;

    private String terroristTeamName;

    private CtMatchHistory ctMatchHistory;

    private String terroristScore;

    public String getCtTeamId() {
        return ctTeamId;
    }

    public void setCtTeamId(String ctTeamId) {
        this.ctTeamId = ctTeamId;
    }

    /**
     * Accessors for tTeamId are spelled getTTeamId and setTTeamId, which matters to anything that
     * maps properties by method name.
     */
    public String getTTeamId() {
        return tTeamId;
    }

    public void setTTeamId(String tTeamId) {
        this.tTeamId = tTeamId;
    }

    public TerroristMatchHistory getTerroristMatchHistory() {
        return terroristMatchHistory;
    }

    public void setTerroristMatchHistory(TerroristMatchHistory terroristMatchHistory) {
        this.terroristMatchHistory = terroristMatchHistory;
    }

    public String getCtTeamName() {
        return ctTeamName;
    }

    public void setCtTeamName(String ctTeamName) {
        this.ctTeamName = ctTeamName;
    }

    public String getCounterTerroristScore() {
        return counterTerroristScore;
    }

    public void setCounterTerroristScore(String counterTerroristScore) {
        this.counterTerroristScore = counterTerroristScore;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getBombPlanted() {
        return bombPlanted;
    }

    public void setBombPlanted(String bombPlanted) {
        this.bombPlanted = bombPlanted;
    }

    public String getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(String currentRound) {
        this.currentRound = currentRound;
    }

    public String getTerroristTeamName() {
        return terroristTeamName;
    }

    public void setTerroristTeamName(String terroristTeamName) {
        this.terroristTeamName = terroristTeamName;
    }

    public CtMatchHistory getCtMatchHistory() {
        return ctMatchHistory;
    }

    public void setCtMatchHistory(CtMatchHistory ctMatchHistory) {
        this.ctMatchHistory = ctMatchHistory;
    }

    public String getTerroristScore() {
        return terroristScore;
    }

    public void setTerroristScore(String terroristScore) {
        this.terroristScore = terroristScore;
    }

    @Override
    public String toString() {
        return "ScoreBoardModel{" +
                "ctTeamId='" + ctTeamId + '\'' +
                ", tTeamId='" + tTeamId + '\'' +
                ", terroristMatchHistory=" + terroristMatchHistory +
                ", ctTeamName='" + ctTeamName + '\'' +
                ", counterTerroristScore='" + counterTerroristScore + '\'' +
                ", mapName='" + mapName + '\'' +
                ", bombPlanted='" + bombPlanted + '\'' +
                ", currentRound='" + currentRound + '\'' +
                ", terroristTeamName='" + terroristTeamName + '\'' +
                ", ctMatchHistory=" + ctMatchHistory +
                ", terroristScore='" + terroristScore + '\'' +
                '}';
    }
}
