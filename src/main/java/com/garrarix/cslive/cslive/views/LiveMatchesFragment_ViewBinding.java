package com.garrarix.cslive.cslive.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garrarix.cslive.cslive.R;

/**
 * Binds the four views used by LiveMatchesFragment. All four ids must exist in
 * fragment_live_matches. The fields cannot be private, because they are assigned from this class.
 */
public class LiveMatchesFragment_ViewBinding implements Unbinder {
  private LiveMatchesFragment target;

  public LiveMatchesFragment_ViewBinding(LiveMatchesFragment target, View source) {
    this.target = target;

    target.listView = a_2.a(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressBar = a_2.a(source, R.id.progress, "field 'progressBar'", LinearLayout.class);
    target.loadingLatest = a_2.a(source, R.id.loading_latest, "field 'loadingLatest'", LinearLayout.class);
    target.noLive = a_2.a(source, R.id.no_live, "field 'noLive'", TextView.class);
  }
}
