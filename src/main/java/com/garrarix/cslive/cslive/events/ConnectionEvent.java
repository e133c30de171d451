/*
 * Event-bus flag: true while the score socket connects or is down, false once scoreboard data
 * arrives.
 */
package com.garrarix.cslive.cslive.events;

public class ConnectionEvent {
    boolean loadingLatest;

    public ConnectionEvent(boolean loadingLatest) {
        this.loadingLatest = loadingLatest;
    }

    public boolean isLoadingLatest() {
        return loadingLatest;
    }
}
