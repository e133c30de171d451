/*
 * Sets and clears UpcomingMatchesFragment's listView and progressBar: the constructor finds both
 * by id in the inflated view, casting each to its field type, and unbind nulls them.
 */
package com.garrarix.cslive.cslive.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrarix.cslive.cslive.R;

public class UpcomingMatchesFragment_ViewBinding implements Unbinder {
  private UpcomingMatchesFragment target;

  public UpcomingMatchesFragment_ViewBinding(UpcomingMatchesFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpcomingMatchesFragment target = this.target;
    // The target is read into a local before being cleared, so its fields can still be nulled
    // afterwards.
    this.target = null;

    target.listView = null;
    target.progressBar = null;
  }
}
