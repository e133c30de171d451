/*
 * Shows live matches, redrawn whenever a LiveUpdateEvent arrives on the event bus. The fragment is
 * registered on the bus from onStart to onStop, asks the application's match data manager to start
 * polling on each resume and to stop in onStop, and on each update copies the manager's current
 * live results into the adapter's list. A ConnectionEvent only toggles the loading-latest strip.
 */
package com.garrarix.cslive.cslive.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrarix.cslive.cslive.CSApplication;
import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.adapters.SingleLiveResultAdapter;
import com.garrarix.cslive.cslive.events.ConnectionEvent;
import com.garrarix.cslive.cslive.events.LiveUpdateEvent;
import com.garrarix.cslive.cslive.parser.SingleLiveResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMatchesFragment extends Fragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.progress)
    LinearLayout progressBar;
    @BindView(R.id.loading_latest)
    LinearLayout loadingLatest;
    @BindView(R.id.no_live)
    TextView noLive;

    private SingleLiveResultAdapter adapter;

    private ArrayList<SingleLiveResult> matches = new ArrayList<>();

    public LiveMatchesFragment() {
        //Fragment empty constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding the adapter here, after ButterKnife has filled listView, means it exists before
        // onStart registers for the events that notify it.
        setupAdapter();
    }

    public void setupAdapter() {
        adapter = new SingleLiveResultAdapter(getActivity(), matches);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; both handlers are delivered on the main thread because
        // of ThreadMode.MAIN.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CSApplication.getInstance().getMatchDataManager().stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LiveUpdateEvent event) {
       refreshMatches();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLatestEvents(ConnectionEvent event) {
        // The "loading latest" strip is shown from a connect or disconnect until a scoreboard
        // arrives.
        if (event.isLoadingLatest()) {
            loadingLatest.setVisibility(View.VISIBLE);
        } else {
            loadingLatest.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with the manager's current results instead of merging, so a match that
     * drops out disappears from the view; it is only invoked from the main-thread event handler.
     */
    private synchronized void refreshMatches() {

        matches.clear();
        ArrayList<SingleLiveResult> list = CSApplication.getInstance().getMatchDataManager().getLiveResults();
        matches.addAll(list);
        // An empty result shows the no-live text; the progress view is hidden after the first
        // update either way.
        if (matches.size() == 0) {
            noLive.setVisibility(View.VISIBLE);
        } else {
            noLive.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts on each resume; the list only changes once a LiveUpdateEvent reaches
        // onMessageEvent.
        CSApplication.getInstance().getMatchDataManager().startPolling();
    }


}
