package com.garrarix.cslive.cslive.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.parser.SingleEndedResult;
import com.garrarix.cslive.cslive.util.MapUtils;

import java.util.List;

/**
 * A class that binds each result in a ListView or such with the correct view.
 */
public class SingleEndedResultAdapter extends ArrayAdapter<SingleEndedResult> {
    /**
     * Kept for the layout inflater and for colour lookups in getView.
     */
    private final Activity activity;
    /**
     * The same list handed to ArrayAdapter, so getView indexes the entries the adapter counts.
     */
    private final List<SingleEndedResult> results;

    private int evenRowColor;
    private int oddRowColor;

    public SingleEndedResultAdapter(Activity activity, List<SingleEndedResult> results) {
        super(activity, R.layout.single_ended_row, results);
        this.activity = activity;
        this.results = results;

        // Looked up once here rather than on every bind.
        this.evenRowColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        this.oddRowColor = ContextCompat.getColor(activity, R.color.colorPrimaryLighter);
    }

    /**
     * Method binding each {@link SingleEndedResult} with the view object.
     *
     * @param position Which position in the list of ended matches will be bound.
     * @param view The view which will be bound with the match data.
     * @param parent The parent ListView if any.
     * @return The bound view.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each row view carries its holder in its tag, so findViewById runs only once per inflated
        // view.
        SingleEndedViewHolder viewHolder;

        // Inflate new View if none have been inflated yet.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.single_ended_row, parent, false);

            // Bind the item views.
            viewHolder = new SingleEndedViewHolder();
            viewHolder.leftTeam = (TextView) view.findViewById(R.id.single_left_team);
            viewHolder.leftScore = (TextView) view.findViewById(R.id.single_left_score);

            viewHolder.rightTeam = (TextView) view.findViewById(R.id.single_right_team);
            viewHolder.rightScore = (TextView) view.findViewById(R.id.single_right_score);

            viewHolder.event = (TextView) view.findViewById(R.id.single_event);
            viewHolder.map = (TextView) view.findViewById(R.id.single_map);

            view.setTag(viewHolder);
        } else {
            // Recycled views always come from this method, so their tag is always a
            // SingleEndedViewHolder.
            viewHolder = (SingleEndedViewHolder) view.getTag();
        }

        // Change background colour if odd row.
        if (position % 2 == 1) {
            // Set on every bind, because a recycled view still has the colour of the row it last
            // showed.
            view.setBackgroundColor(oddRowColor);
        } else {
            view.setBackgroundColor(evenRowColor);
        }

        // Get left and right scores for colouring.
        int leftFinalScore = Integer.valueOf(results.get(position).getLeftScore());
        // Both scores must be plain integers such as "16"; any other text throws
        // NumberFormatException here.
        int rightFinalScore = Integer.valueOf(results.get(position).getRightScore());

        // Assign actual values to text views.
        viewHolder.leftTeam.setText(results.get(position).getLeftTeam());
        viewHolder.leftScore.setText(results.get(position).getLeftScore());
        viewHolder.rightTeam.setText(results.get(position).getRightTeam());

        // Assign correct colour for left and right team.
        viewHolder.leftScore.setTextColor(MapUtils.getLeftScoreColor(activity, false, leftFinalScore, rightFinalScore));
        // Colours are set for every row so a recycled view never keeps the previous match's
        // colouring.
        viewHolder.rightScore.setTextColor(MapUtils.getRightScoreColor(activity, false, leftFinalScore, rightFinalScore));

        viewHolder.rightScore.setText(results.get(position).getRightScore());
        viewHolder.event.setText(results.get(position).getEvent());

        String status = results.get(position).getMap();
        // The map text may be a series label; "bo3" or "bo5" is highlighted and anything else is
        // transparent. Both branches run so recycled views are reset. getMap must not be null.
        if (status.equals("bo3") || status.equals("bo5")) {
            viewHolder.map.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryLight));
        } else {
            viewHolder.map.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }

        viewHolder.map.setText(results.get(position).getMap());

        return view;
    }

    /**
     * The view holding class which binds each item to a {@link SingleEndedResult} object.
     */
    static class SingleEndedViewHolder {
        protected TextView leftTeam;
        protected TextView leftScore;
        protected TextView rightTeam;
        protected TextView rightScore;
        protected TextView event;
        protected TextView map;
    }
}
