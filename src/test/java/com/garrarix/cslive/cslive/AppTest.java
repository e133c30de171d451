package com.garrarix.cslive.cslive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrarix.cslive.cslive.live.LiveMatchManager;
import com.garrarix.cslive.cslive.views.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher entry does, against the match site stand-in serving the pages of
 * -Dcslive.data (stubs/site/data by default), with the app's RxJava timers on a
 * {@link TestScheduler} so that a test moves them on instead of waiting.
 */
@RunWith(SiteRunner.class)
public abstract class AppTest {

    protected final File data = new File(System.getProperty(SiteRunner.DATA));
    protected final TestScheduler timers = new TestScheduler();
    protected ActivityController<? extends Activity> controller;

    @Before
    public void sampleSiteAndTimers() throws IOException, ReflectiveOperationException {
        for (File old : data.listFiles()) {
            Files.delete(old.toPath());
        }
        for (File file : new File(System.getProperty("cslive.data", "stubs/site/data")).listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        // Robolectric empties the main looper between tests, which can drop the message of a post
        // that an earlier test's socket made late and leave the bus waiting on it for good.
        forget(EventBus.class, "defaultInstance");
    }

    @After
    public void closeApp() throws ReflectiveOperationException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        // The manager is a process-wide singleton; the next test's application starts a new one.
        forget(LiveMatchManager.class, "instance");
    }

    private static void forget(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(singleton);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected MainActivity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle();
        return (MainActivity) controller.get();
    }

    protected void page(String name, String content) throws IOException {
        Files.write(new File(data, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : ((MainActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listView);
    }

    /** Each row of the list as its adapter binds it. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The text of every visible text view in the row, in layout order, joined by spaces. */
    protected static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(child);
                }
            }
        }
        return text.toString();
    }

    protected static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /** The colour behind a row's map or series badge. */
    protected static int mapBackground(View row) {
        return ((ColorDrawable) row.findViewById(R.id.single_map).getBackground()).getColor();
    }
}
