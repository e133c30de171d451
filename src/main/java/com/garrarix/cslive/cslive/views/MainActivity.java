/*
 * Hosts the three match tabs in a swipeable pager, with a banner ad and a bottom bar whose refresh
 * item rebuilds the activity. onCreate starts crash reporting, binds the views, loads the ad and
 * links tabs and pager both ways. While resumed, the activity watches network connectivity; on
 * resume and on each connectivity emission it re-checks availability and either hides the
 * no-internet overlay and calls refreshLive, or shows the overlay. onPause and onDestroy drop the
 * network subscription and call stopLive.
 */
package com.garrarix.cslive.cslive.views;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garrarix.cslive.cslive.CSApplication;
import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.adapters.MatchesPagerAdapter;

import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity {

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
    private Disposable networkSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        setupAdView();
        setupTabs();
        setupBottomNavigation();

    }

    private void setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
           switch(item.getItemId()){
               // recreate tears the activity down and builds it again, running onPause and
               // onDestroy and then onCreate and onResume, which reloads the tabs, pager and ad.
               case R.id.action_refresh : recreate();break;
           }
            // Returning true for every item, refresh or not, tells the view to show the item as
            // selected.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeNetworkEvents();
        updateNoInternetVisibility();
    }
    private void updateNoInternetVisibility(){
        if(CSApplication.getInstance().isNetworkAvailable()) {
            noInternetLayWithProgress.setVisibility(View.GONE);
            // refreshLive runs on every check that finds a network, including each connectivity
            // emission, not only on a change from offline.
            CSApplication.getInstance().refreshLive();
        } else {
            noInternetLayWithProgress.setVisibility(View.VISIBLE);
        }
    }

    private void onNetworkEvent(Connectivity connectivity){
        // The Connectivity value is ignored; availability is re-read from CSApplication so resume
        // and network changes follow one rule.
        updateNoInternetVisibility();
    }

    public void subscribeNetworkEvents() {
        // Connectivity is observed on an IO thread and delivered on the main thread, since the
        // handler changes view visibility.
        networkSubscription =
                ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNetworkEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkSubscription != null && !networkSubscription.isDisposed()) {
            networkSubscription.dispose();
        }
        // Live updates stop on every pause as well as on destroy; onResume starts them again.
        CSApplication.getInstance().stopLive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onPause the subscription is already disposed, so this check skips it; stopLive
        // runs a second time.
        if (networkSubscription != null && !networkSubscription.isDisposed()) {
            networkSubscription.dispose();
        }
        CSApplication.getInstance().stopLive();
    }

    private void setupAdView(){
        MobileAds.initialize(this, getString(R.string.admob_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void setupTabs(){
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab0)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab1)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab2)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final MatchesPagerAdapter pagerAdapter = new MatchesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one, so the tab
        // fragments are not torn down on swipes.
        viewPager.setOffscreenPageLimit(3);
        // Pager swipes move the tab indicator here, and the listener below moves the pager when a
        // tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
