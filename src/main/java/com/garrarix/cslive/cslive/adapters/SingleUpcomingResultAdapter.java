package com.garrarix.cslive.cslive.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.parser.SingleUpcomingResult;
import com.garrarix.cslive.cslive.util.MapUtils;

import java.util.List;

/**
 * A class that binds each result in a ListView or such with the correct view.
 */
public class SingleUpcomingResultAdapter extends ArrayAdapter<SingleUpcomingResult> {
    /**
     * Kept for the layout inflater and for the map badge colour lookups.
     */
    private final Activity activity;
    private final List<SingleUpcomingResult> results;

    private int evenRowColor;
    private int oddRowColor;

    public SingleUpcomingResultAdapter(Activity activity, List<SingleUpcomingResult> results) {
        super(activity, R.layout.single_upcoming_row, results);
        this.activity = activity;
        this.results = results;

        this.evenRowColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        this.oddRowColor = ContextCompat.getColor(activity, R.color.colorPrimaryLighter);
    }

    /**
     * Method binding each {@link SingleUpcomingResult} with the view object.
     *
     * @param position Which position in the list of upcoming matches will be bound.
     * @param view The view which will be bound with the match data.
     * @param parent The parent ListView if any.
     * @return The bound view.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SingleUpcomingViewHolder viewHolder;

        // Inflate new View if none have been inflated yet.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.single_upcoming_row, parent, false);

            // Bind the item views.
            viewHolder = new SingleUpcomingViewHolder();
            // Each row view carries its holder in its tag, so lookups run only once per inflated
            // view.
            viewHolder.leftTeam = (TextView) view.findViewById(R.id.single_left_team);
            viewHolder.divider = (TextView) view.findViewById(R.id.divider);
            // Held as a plain View, since only its visibility is changed.
            viewHolder.newDayMarker = view.findViewById(R.id.new_day);
            viewHolder.time = (TextView) view.findViewById(R.id.single_time_team);

            viewHolder.rightTeam = (TextView) view.findViewById(R.id.single_right_team);

            viewHolder.event = (TextView) view.findViewById(R.id.single_event);
            viewHolder.map = (TextView) view.findViewById(R.id.single_map);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SingleUpcomingViewHolder) view.getTag();
        }

        // Change background colour if odd row.
        if (position % 2 == 1) {
            // Set on every bind, because a recycled view still has the colour of the row it last
            // showed.
            view.setBackgroundColor(oddRowColor);
        } else {
            view.setBackgroundColor(evenRowColor);
        }

        // Assign correct value depending on "to-be-announced" teams.
        if (MapUtils.isNull(results.get(position).getLeftTeam())
                && MapUtils.isNull(results.get(position).getRightTeam())) {
            // TBA appears only when MapUtils.isNull holds for both teams; if only one matches,
            // both raw values are shown.
            viewHolder.leftTeam.setText(R.string.tba);
            viewHolder.rightTeam.setText(R.string.tba);
        } else {
            viewHolder.leftTeam.setText(results.get(position).getLeftTeam());
            viewHolder.rightTeam.setText(results.get(position).getRightTeam());
        }

        if (results.get(position).getNewDay()) {
            // Both branches set visibility so a recycled view never keeps the previous row's
            // marker.
            viewHolder.newDayMarker.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newDayMarker.setVisibility(View.GONE);
        }

        viewHolder.time.setText(results.get(position).getTime());
        viewHolder.event.setText(results.get(position).getEvent());

        String status = results.get(position).getMap();
        // "bo3" or "bo5" is highlighted and anything else is transparent. Both branches run so
        // recycled views are reset. getMap must not be null.
        if (status.equals("bo3") || status.equals("bo5")) {
            viewHolder.map.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryLight));
        } else {
            viewHolder.map.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }

        viewHolder.map.setText(results.get(position).getMap());

        return view;
    }

    /**
     * The view holding class which binds each item to a {@link SingleUpcomingResult} object.
     */
    static class SingleUpcomingViewHolder {
        protected View newDayMarker;
        protected TextView leftTeam;
        protected TextView divider;
        protected TextView time;
        protected TextView rightTeam;
        protected TextView event;
        protected TextView map;
    }
}
