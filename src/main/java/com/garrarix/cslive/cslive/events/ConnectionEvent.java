package com.garrarix.cslive.cslive.events;

/**
 * Posted with true when a socket connect starts and on disconnect, with false once a scoreboard
 * arrives.
 */
public class ConnectionEvent {
    boolean connected;

    public ConnectionEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
