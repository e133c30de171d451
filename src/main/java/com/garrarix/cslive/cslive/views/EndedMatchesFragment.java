package com.garrarix.cslive.cslive.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrarix.cslive.cslive.CSApplication;
import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.adapters.SingleEndedResultAdapter;
import com.garrarix.cslive.cslive.parser.SingleEndedResult;

import io.reactivex.b.c;
import io.reactivex.e_2;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Tab showing finished matches. It loads once, then reloads on a timer until stopped.
 */
public class EndedMatchesFragment extends Fragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.progress)
    LinearLayout progressBar;

    private SingleEndedResultAdapter adapter;

    /**
     * Set by each startAutoRefresh call and overwritten on the next one.
     */
    private c refreshSubscription;

    /**
     * The adapter is built over this same list object, so updates refill it in place instead of
     * replacing it.
     */
    private ArrayList<SingleEndedResult> matches = new ArrayList<>();

    public EndedMatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ended_matches, container, false);
        ButterKnife.a(this, view);
        return view;
    }


    /**
     * Builds a new adapter on each call over the shared list. The progress view is hidden only on
     * success; on error the failure is only logged, so the progress view stays shown.
     */
    public void loadEndedResults() {
        adapter = new SingleEndedResultAdapter(d(), matches);
        listView.setAdapter(adapter);
        CSApplication.getInstance().getParser().getLastEndedResults().b(io.reactivex.g.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(list -> {
            progressBar.setVisibility(View.GONE);
            matches.clear();
            matches.addAll(list);
            adapter.notifyDataSetChanged();
        }, error -> Log.e("CSLive", Log.getStackTraceString(error)));
    }

    @Override
    public void m() {
        super.m();
        loadEndedResults();
        startAutoRefresh();
    }

    private void startAutoRefresh() {
        // Reload the results every minute on a dedicated single-thread scheduler
        j scheduler = io.reactivex.g.a_2.a(Executors.newSingleThreadExecutor());
        refreshSubscription =   e_2.a(1L, TimeUnit.MINUTES).d().b(tick -> {
             return CSApplication.getInstance().getParser().getLastEndedResults().b(scheduler);
        }).a(io.reactivex.a.b.a_2.a()).a(list->{
                matches.clear();
                matches.addAll(list);
                adapter.notifyDataSetChanged();
                },error -> Log.e("CSLive", Log.getStackTraceString(error)));
    }

    @Override
    public void n() {
        super.n();
        stopAutoRefresh();
    }

    @Override
    public void q() {
        super.q();
        stopAutoRefresh();
    }

    private void stopAutoRefresh() {
        // Stop the periodic refresh
        if (refreshSubscription != null && !refreshSubscription.b()) {
            refreshSubscription.a();
        }
    }


}
