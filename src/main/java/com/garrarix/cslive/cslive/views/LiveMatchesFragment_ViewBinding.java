/*
 * Wires LiveMatchesFragment's four bound views: the constructor finds each by id in the inflated
 * view and casts it to the field's type, and unbind drops the target and nulls those same four
 * fields.
 */
package com.garrarix.cslive.cslive.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrarix.cslive.cslive.R;

public class LiveMatchesFragment_ViewBinding implements Unbinder {
  private LiveMatchesFragment target;

  public LiveMatchesFragment_ViewBinding(LiveMatchesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or of another type, naming the quoted
    // field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", LinearLayout.class);
    target.loadingLatest = Utils.findRequiredViewAsType(source, R.id.loading_latest, "field 'loadingLatest'", LinearLayout.class);
    target.noLive = Utils.findRequiredViewAsType(source, R.id.no_live, "field 'noLive'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveMatchesFragment target = this.target;
    this.target = null;

    target.listView = null;
    target.progressBar = null;
    target.loadingLatest = null;
    target.noLive = null;
  }
}
