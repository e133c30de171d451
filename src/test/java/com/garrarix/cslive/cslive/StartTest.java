/*
 * Checks that launching the main activity leaves the application singleton holding a parser and a
 * match data manager. It also checks that the screen shows the Upcoming, Live and Ended tabs over
 * a three-page pager whose fragments all have views, a refresh item in the bottom navigation, and
 * a visible ad banner.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrarix.cslive.cslive.views.EndedMatchesFragment;
import com.garrarix.cslive.cslive.views.LiveMatchesFragment;
import com.garrarix.cslive.cslive.views.MainActivity;
import com.garrarix.cslive.cslive.views.UpcomingMatchesFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsTheMainScreenWithItsThreeTabs() throws Exception {
        MainActivity activity = launch();

        // The application Robolectric created must be the same object CSApplication holds
        // statically, and it must already have built both services by the time launch returns.
        assertSame(RuntimeEnvironment.getApplication(), CSApplication.getInstance());
        assertNotNull(CSApplication.getInstance().getParser());
        assertNotNull(CSApplication.getInstance().getMatchDataManager());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Upcoming", tabs.getTabAt(0).getText());
        assertEquals("Live", tabs.getTabAt(1).getText());
        assertEquals("Ended", tabs.getTabAt(2).getText());

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // A non-null view means each page's fragment was actually created and laid out, not merely
        // counted by the adapter.
        assertNotNull(fragment(UpcomingMatchesFragment.class).getView());
        assertNotNull(fragment(LiveMatchesFragment.class).getView());
        assertNotNull(fragment(EndedMatchesFragment.class).getView());

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navi);
        assertNotNull(navigation.getMenu().findItem(R.id.action_refresh));
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.adView)).getVisibility());
        // The exact class is compared, so a subclass of AdView in the layout would fail here.
        assertEquals(AdView.class, activity.findViewById(R.id.adView).getClass());
    }
}
