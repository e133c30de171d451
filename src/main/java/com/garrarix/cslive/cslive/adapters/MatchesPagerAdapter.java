package com.garrarix.cslive.cslive.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garrarix.cslive.cslive.views.EndedMatchesFragment;
import com.garrarix.cslive.cslive.views.LiveMatchesFragment;
import com.garrarix.cslive.cslive.views.UpcomingMatchesFragment;

/**
 * A class that defines amount of tabbed viewable sections on the main screen.
 */
public class MatchesPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases handled in getItem(). A position of 3 or more reaches no case and returns
     * null.
     */
    private int pageCount = 3;

    public MatchesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return Fragment whether we want to show upcoming, ended or live matches.
     *
     * @param position Lowest count means upcoming, then live, then finished.
     * @return The fragment that is to be inflated and shown on screen.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment returnFragment = null;

        // The order is fixed: 0 is upcoming, 1 live and 2 ended.
        switch (position) {
            case 0:
                // Upcoming section selected.
                returnFragment = new UpcomingMatchesFragment();
                break;
            case 1:
                // Live section selected.
                returnFragment = new LiveMatchesFragment();
                break;
            case 2:
                // Ended section selected.
                returnFragment = new EndedMatchesFragment();
                break;
        }
        return returnFragment;
    }

    /**
     * Number of pages shown.
     *
     * @return The page count.
     */
    @Override
    public int getCount() {
        // Always 3 here, since pageCount is never changed.
        return pageCount;
    }
}
