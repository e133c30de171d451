/*
 * Lists upcoming matches: each resume fetches them once and then refetches every minute until the
 * fragment pauses. Both fetches go through the application's parser and swap the contents of one
 * shared list on the main thread, then notify the adapter. The minute timer runs work on a
 * single-thread executor made per resume, which stopAutoRefresh shuts after disposing the timer.
 */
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
import com.garrarix.cslive.cslive.adapters.SingleUpcomingResultAdapter;
import com.garrarix.cslive.cslive.parser.SingleUpcomingResult;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UpcomingMatchesFragment extends Fragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.progress)
    LinearLayout progressBar;

    private SingleUpcomingResultAdapter adapter;
    private Disposable refreshSubscription;
    private ExecutorService executor;

    private ArrayList<SingleUpcomingResult> matches = new ArrayList<>();

    public UpcomingMatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the ended-matches layout, so that layout must keep the listView and progress ids
        // bound above.
        View view = inflater.inflate(R.layout.fragment_ended_matches, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void loadUpcomingResults() {
        // A fresh adapter on every resume wraps the existing list, so previously loaded rows show
        // before the new fetch returns.
        adapter = new SingleUpcomingResultAdapter(getActivity(), matches);
        listView.setAdapter(adapter);
        CSApplication.getInstance().getParser().getUpcomingResults().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // The progress view is hidden by this initial fetch only; later refreshes leave it as
            // is.
            progressBar.setVisibility(View.GONE);
            matches.clear();
            matches.addAll(list);
            adapter.notifyDataSetChanged();
        }, error -> Log.e("CSLive", Log.getStackTraceString(error)));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUpcomingResults();
        startAutoRefresh();
    }

    private void startAutoRefresh() {
        // Reload the results every minute on a dedicated single-thread scheduler
        executor = Executors.newSingleThreadExecutor();
        Scheduler scheduler = Schedulers.from(executor);
        // The first interval tick comes one minute after subscribing, not immediately; the fetch
        // for each tick is subscribed on the executor-backed scheduler.
        refreshSubscription = Observable.interval(1L, TimeUnit.MINUTES).hide().flatMap(tick -> {
            // Errors inside a tick are logged and replaced by an empty stream, keeping the outer
            // subscription alive for the next minute.
            return CSApplication.getInstance().getParser().getUpcomingResults().subscribeOn(scheduler)
                    .doOnError(error -> Log.e("CSLive", Log.getStackTraceString(error))).onErrorResumeNext(Observable.empty());
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                matches.clear();
                matches.addAll(list);
                adapter.notifyDataSetChanged();
                },error -> Log.e("CSLive", Log.getStackTraceString(error)));
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoRefresh();
    }

    /**
     * Order matters: the timer is disposed first so it cannot hand new work to an executor being
     * shut down; repeating the call from onDestroy after onPause only reruns both steps.
     */
    private void stopAutoRefresh() {
        // Stop the periodic refresh
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
        if (executor != null) {
            executor.shutdown();
        }
    }


}
