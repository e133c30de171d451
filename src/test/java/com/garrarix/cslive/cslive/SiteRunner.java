package com.garrarix.cslive.cslive;

import com.garrarix.cslive.cslive.standin.MatchSite;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runner that first starts the match site stand-in, once for the whole JVM, on a new
 * empty data folder, and points the app's settings at it. The folder's path is in the system
 * property {@link #DATA}.
 */
public class SiteRunner extends RobolectricTestRunner {

    public static final String DATA = "cslive.standin.data";

    private static MatchSite site;

    public SiteRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        synchronized (SiteRunner.class) {
            if (site == null) {
                File data = Files.createTempDirectory("cslive-site").toFile();
                site = new MatchSite(data);
                System.setProperty("cslive.site", site.siteAddress());
                System.setProperty("cslive.scorebot", site.scorebotAddress());
                System.setProperty(DATA, data.getPath());
            }
        }
    }
}
