package com.garrarix.cslive.cslive;

import com.garrarix.cslive.cslive.standin.MatchSite;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runner that first starts the match site stand-in, once for the whole JVM, on a copy
 * of the data folder (-Dcslive.data, stubs/site/data by default), and points the app's settings
 * at it. The copy's path is in the system property {@link #DATA}.
 */
public class SiteRunner extends RobolectricTestRunner {

    public static final String DATA = "cslive.standin.data";

    private static MatchSite site;

    public SiteRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        synchronized (SiteRunner.class) {
            if (site == null) {
                File data = Files.createTempDirectory("cslive-site").toFile();
                copyData(new File(System.getProperty("cslive.data", "stubs/site/data")), data);
                site = new MatchSite(data);
                System.setProperty("cslive.site", site.siteAddress());
                System.setProperty("cslive.scorebot", site.scorebotAddress());
                System.setProperty(DATA, data.getPath());
            }
        }
    }

    /** Empties the folder to and copies every file of from into it. */
    public static void copyData(File from, File to) throws IOException {
        for (File old : to.listFiles()) {
            Files.delete(old.toPath());
        }
        for (File file : from.listFiles()) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
