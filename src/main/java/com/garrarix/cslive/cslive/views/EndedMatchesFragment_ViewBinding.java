/*
 * Fills and clears EndedMatchesFragment's listView and progressBar fields: the constructor looks
 * both up by id in the inflated view, and unbind nulls them.
 */
package com.garrarix.cslive.cslive.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrarix.cslive.cslive.R;

public class EndedMatchesFragment_ViewBinding implements Unbinder {
  private EndedMatchesFragment target;

  public EndedMatchesFragment_ViewBinding(EndedMatchesFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EndedMatchesFragment target = this.target;
    // The local copy lets the fields be cleared after the binding itself forgets its target.
    this.target = null;

    target.listView = null;
    target.progressBar = null;
  }
}
