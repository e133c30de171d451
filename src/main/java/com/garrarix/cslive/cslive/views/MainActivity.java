package com.garrarix.cslive.cslive.views;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.c;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.garrarix.cslive.cslive.CSApplication;
import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.adapters.MatchesPagerAdapter;

import io.reactivex.c.d;

/**
 * Hosts the three match tabs, the ad banner, a refresh action and a no-network overlay.
 */
public class MainActivity extends c {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.bottom_navi)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.no_internet_progress_layout)
    LinearLayout noInternetLayWithProgress;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.pager)
    ViewPager viewPager;
    private io.reactivex.b.c liveSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before any layout work, so failures during setup are reported
        // too.
        io.fabric.sdk.android.c.a(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        ButterKnife.a(this);


        // These setup calls use the bound view fields, so they must stay after setContentView and
        // the binding call.
        setupAdView();
        setupTabs();
        setupBottomNavigation();

    }

    private void setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
           switch(item.getItemId()){
               // Refresh rebuilds the whole activity, so every tab reloads from scratch. The
               // listener returns true for every item.
               case R.id.action_refresh : recreate();break;
           }
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription is made fresh on each resume. The field is overwritten, and onPause
        // ends it.
        subscribeNetworkEvents();
        updateNoInternetVisibility();
    }
    private void updateNoInternetVisibility(){
        // Live data is refreshed only when a network is available. Otherwise only the overlay is
        // shown.
        if(CSApplication.getInstance().isNetworkAvailable()) {
            noInternetLayWithProgress.setVisibility(View.GONE);
            CSApplication.getInstance().refreshLive();
        } else {
            noInternetLayWithProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The connectivity value passed in is ignored; availability is checked again through
     * CSApplication.
     */
    private void onNetworkEvent(com.a.a.a.a.a.a_2 connectivity){
        updateNoInternetVisibility();
    }

    public void subscribeNetworkEvents() {
        liveSubscription =
                com.a.a.a.a.a.c.a(getApplicationContext())
                        .b(io.reactivex.g.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .a((d<com.a.a.a.a.a.a_2>) this::onNetworkEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveSubscription != null && !liveSubscription.b()) {
            liveSubscription.a();
        }
        // The cache is cleared on every pause as well as on destroy, so returning to the screen
        // always starts without it.
        CSApplication.getInstance().clearCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveSubscription != null && !liveSubscription.b()) {
            liveSubscription.a();
        }
        CSApplication.getInstance().clearCache();
    }

    private void setupAdView(){
        h.a(this, getString(R.string.admob_id));
        c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();
        mAdView.a(adRequest);
    }
    /**
     * The three tabs and the pager are linked in both directions below, so tab order must follow
     * MatchesPagerAdapter's page order.
     */
    private void setupTabs(){
        tabLayout.a(tabLayout.a().a(getString(R.string.tab0)));
        tabLayout.a(tabLayout.a().a(getString(R.string.tab1)));
        tabLayout.a(tabLayout.a().a(getString(R.string.tab2)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final MatchesPagerAdapter pagerAdapter = new MatchesPagerAdapter(f());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every other page of the three, so no tab's fragment is torn down
        // when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.a(new TabLayout.f(tabLayout));
        tabLayout.a(new TabLayout.b() {
            @Override
            public void a(TabLayout.e tab) {
                viewPager.setCurrentItem(tab.c());
            }

            @Override
            public void b(TabLayout.e tab) {

            }

            @Override
            public void c(TabLayout.e tab) {

            }
        });
    }


}
