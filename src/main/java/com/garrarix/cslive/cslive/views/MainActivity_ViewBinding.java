/*
 * Binds MainActivity's five views by id from the content view and releases them: the constructor
 * looks up the ad, pager, tab bar, no-internet overlay and bottom bar with type checks, and unbind
 * clears the stored target first, then nulls all five fields.
 */
package com.garrarix.cslive.cslive.views;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.garrarix.cslive.cslive.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that message.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.noInternetLayWithProgress = Utils.findRequiredViewAsType(source, R.id.no_internet_progress_layout, "field 'noInternetLayWithProgress'", LinearLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navi, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    this.target = null;

    target.mAdView = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.noInternetLayWithProgress = null;
    target.bottomNavigationView = null;
  }
}
