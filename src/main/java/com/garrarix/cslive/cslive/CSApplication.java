package com.garrarix.cslive.cslive;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrarix.cslive.cslive.live.LiveMatchManager;
import com.garrarix.cslive.cslive.parser.MainParser;

/**
 * Main Application class for the app. Holds the parser and the match data manager.
 */
public class CSApplication extends Application {

    /**
     * Assigned in onCreate, so after start-up getInstance returns the framework-created object
     * instead of building its own.
     */
    private static CSApplication instance;

    /**
     * Null until onCreate runs, like the parser.
     */
    private LiveMatchManager matchDataManager;

    private MainParser parser;

    /** Firebase Analytics instance. */
    private FirebaseAnalytics analytics;

    /**
     * Singleton enabled instance of the {@link CSApplication} class.
     *
     * @return The instance of this {@link CSApplication}.
     */
    public static CSApplication getInstance() {
        // The locked second check stops two threads from each creating an object when nothing has
        // assigned the field yet.
        if (instance == null) {
            synchronized (CSApplication.class) {
                if (instance == null) {
                    instance = new CSApplication();
                }
            }
        }

        return instance;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate so that code run from here already sees this object
        // through getInstance.
        instance = this;

        // Setup Firebase Analytics.
        analytics = FirebaseAnalytics.getInstance(this);

        // Log an analytics event on start.
        Bundle bundle = new Bundle();
        bundle.putString("value", "true");

        analytics.logEvent("tutorial_complete", bundle);

        // Get the live match manager.
        matchDataManager = LiveMatchManager.getInstance();

        // Create the parser.
        parser = new MainParser();
    }

    // -- Getters. --

    /**
     * Whether we have an active network or not.
     *
     * @return If there is an active and connected (or connecting) network connection.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // False when the service is unavailable or there is no active network; only a connected or
        // connecting network counts.
        return cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Get the main {@link LiveMatchManager} object.
     *
     * @return The Main {@link LiveMatchManager}
     */
    public LiveMatchManager getMatchDataManager() {
        return matchDataManager;
    }

    /**
     * Get the {@link MainParser}.
     *
     * @return The {@link MainParser}.
     */
    public MainParser getParser() {
        return parser;
    }

    // -- Refresh and clear data. --

    /**
     * Start live match updates.
     */
    public void refreshLive() {
        getMatchDataManager().startPolling();
    }

    /**
     * Stop live match updates.
     */
    public void stopLive() {
        getMatchDataManager().stop();
    }

}
