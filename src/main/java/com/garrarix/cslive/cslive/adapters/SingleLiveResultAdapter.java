package com.garrarix.cslive.cslive.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarix.cslive.cslive.R;
import com.garrarix.cslive.cslive.parser.SingleLiveResult;
import com.garrarix.cslive.cslive.util.MapUtils;

import java.util.List;

/**
 * A class that binds each result in a ListView or such with the correct view.
 */
@SuppressWarnings("ConstantConditions")
public class SingleLiveResultAdapter extends ArrayAdapter<SingleLiveResult> {

    /**
     * Kept for the layout inflater and for the score colour lookups.
     */
    private final Activity activity;
    private final List<SingleLiveResult> results;

    /**
     * Default score colour, restored on every bind by resetRows.
     */
    private int greyColor;
    private int evenRowColor;
    private int oddRowColor;

    public SingleLiveResultAdapter(Activity activity, List<SingleLiveResult> results) {
        super(activity, R.layout.single_live_row, results);
        this.activity = activity;
        this.results = results;

        this.greyColor = ContextCompat.getColor(activity, R.color.grey);
        this.evenRowColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        this.oddRowColor = ContextCompat.getColor(activity, R.color.colorPrimaryLighter);
    }

    /**
     * Method binding each {@link SingleLiveResult} with the view object.
     *
     * @param position Which position in the list of live matches will be bound.
     * @param view The view which will be bound with the match data.
     * @param parent The parent ListView if any.
     * @return The bound view.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SingleLiveViewHolder viewHolder;
        // Holds the number of left-side scores, which sets how many score rows are shown.
        int leftScoreCount;

        // Inflate new View if none have been inflated yet.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.single_live_row, parent, false);
            // Bind the item views.
            viewHolder = new SingleLiveViewHolder();

            // View lookups happen only here, once per inflated row; recycled rows reuse the holder
            // from the tag.
            bindViews(viewHolder, view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SingleLiveViewHolder) view.getTag();
        }

        // Must run before the rows are filled. Otherwise a recycled view keeps extra score rows,
        // map names or colours from a match with more maps.
        resetRows(viewHolder);

        // Change background colour if odd row.
        if (position % 2 == 1) {
            view.setBackgroundColor(oddRowColor);
        } else {
            view.setBackgroundColor(evenRowColor);
        }

        // If score exist on first row.
        if ((leftScoreCount = results.get(position).getLeftScores().size()) > 0) {
            // For each score displayed.
            for (int i = 1; i <= leftScoreCount; i++) {
                // Only five slots exist, so scores past the fifth are never shown. The right score
                // list is read at the same indexes, so it needs at least as many entries as the
                // left one.
                switch (i) {
                    case 1:
                        // Slot numbers start at 1 and list indexes at 0, so slot 1 shows index 0.
                        showScoreRow(viewHolder.leftScore1, viewHolder.rightScore1, viewHolder.scoreRow1, position, i - 1);
                        break;
                    case 2:
                        showScoreRow(viewHolder.leftScore2, viewHolder.rightScore2, viewHolder.scoreRow2, position, i - 1);
                        break;
                    case 3:
                        showScoreRow(viewHolder.leftScore3, viewHolder.rightScore3, viewHolder.scoreRow3, position, i - 1);
                        break;
                    case 4:
                        showScoreRow(viewHolder.leftScore4, viewHolder.rightScore4, viewHolder.scoreRow4, position, i - 1);
                        break;
                    case 5:
                        showScoreRow(viewHolder.leftScore5, viewHolder.rightScore5, viewHolder.scoreRow5, position, i - 1);
                        break;
                }
            }
        }

        viewHolder.leftTeam.setText(results.get(position).getLeftTeam());

        viewHolder.rightTeam.setText(results.get(position).getRightTeam());

        viewHolder.event.setText(results.get(position).getEvent());

        // Show each map name, if any.
        for (int i = 1; i <= results.get(position).getMaps().size(); i++) {
            // Runs on the map list's own size, so the number of map names shown can differ from
            // the number of score rows.
            switch (i) {
                case 1:
                    showMapName(viewHolder.map1, position, i - 1);
                    break;
                case 2:
                    showMapName(viewHolder.map2, position, i - 1);
                    break;
                case 3:
                    showMapName(viewHolder.map3, position, i - 1);
                    break;
                case 4:
                    showMapName(viewHolder.map4, position, i - 1);
                    break;
                case 5:
                    showMapName(viewHolder.map5, position, i - 1);
                    break;
            }
        }

        return view;
    }

    /**
     * Bind each view.
     *
     * @param view Which view to be binded.
     * @param viewHolder The corresponding view holder.
     */
    private void bindViews(SingleLiveViewHolder viewHolder, View view) {
        // Every id must exist in single_live_row; resetRows uses all of these fields without null
        // checks.
        viewHolder.leftTeam = (TextView) view.findViewById(R.id.single_left_team);

        viewHolder.leftScore1 = (TextView) view.findViewById(R.id.single_left_score_1);
        viewHolder.leftScore2 = (TextView) view.findViewById(R.id.single_left_score_2);
        viewHolder.leftScore3 = (TextView) view.findViewById(R.id.single_left_score_3);
        viewHolder.leftScore4 = (TextView) view.findViewById(R.id.single_left_score_4);
        viewHolder.leftScore5 = (TextView) view.findViewById(R.id.single_left_score_5);

        viewHolder.rightTeam = (TextView) view.findViewById(R.id.single_right_team);

        viewHolder.rightScore1 = (TextView) view.findViewById(R.id.single_right_score_1);
        viewHolder.rightScore2 = (TextView) view.findViewById(R.id.single_right_score_2);
        viewHolder.rightScore3 = (TextView) view.findViewById(R.id.single_right_score_3);
        viewHolder.rightScore4 = (TextView) view.findViewById(R.id.single_right_score_4);
        viewHolder.rightScore5 = (TextView) view.findViewById(R.id.single_right_score_5);

        viewHolder.scoreRow1 = (LinearLayout) view.findViewById(R.id.single_lay_1);
        viewHolder.scoreRow2 = (LinearLayout) view.findViewById(R.id.single_lay_2);
        viewHolder.scoreRow3 = (LinearLayout) view.findViewById(R.id.single_lay_3);
        viewHolder.scoreRow4 = (LinearLayout) view.findViewById(R.id.single_lay_4);
        viewHolder.scoreRow5 = (LinearLayout) view.findViewById(R.id.single_lay_5);

        viewHolder.event = (TextView) view.findViewById(R.id.single_event);

        viewHolder.map1 = (TextView) view.findViewById(R.id.single_map_1);
        viewHolder.map2 = (TextView) view.findViewById(R.id.single_map_2);
        viewHolder.map3 = (TextView) view.findViewById(R.id.single_map_3);
        viewHolder.map4 = (TextView) view.findViewById(R.id.single_map_4);
        viewHolder.map5 = (TextView) view.findViewById(R.id.single_map_5);
    }

    /**
     * Hide all score rows and map names and reset the score colours.
     *
     * @param viewHolder The view holder to reset.
     */
    private void resetRows(SingleLiveViewHolder viewHolder) {
        // showScoreRow only recolours positive scores, so grey has to be restored here for 0-0 and
        // non-numeric scores.
        viewHolder.leftScore1.setVisibility(View.GONE);
        viewHolder.rightScore1.setVisibility(View.GONE);
        viewHolder.scoreRow1.setVisibility(View.GONE);
        viewHolder.leftScore1.setTextColor(greyColor);
        viewHolder.rightScore1.setTextColor(greyColor);

        viewHolder.leftScore2.setVisibility(View.GONE);
        viewHolder.rightScore2.setVisibility(View.GONE);
        viewHolder.scoreRow2.setVisibility(View.GONE);
        viewHolder.leftScore2.setTextColor(greyColor);
        viewHolder.rightScore2.setTextColor(greyColor);

        viewHolder.leftScore3.setVisibility(View.GONE);
        viewHolder.rightScore3.setVisibility(View.GONE);
        viewHolder.scoreRow3.setVisibility(View.GONE);
        viewHolder.leftScore3.setTextColor(greyColor);
        viewHolder.rightScore3.setTextColor(greyColor);

        viewHolder.leftScore4.setVisibility(View.GONE);
        viewHolder.rightScore4.setVisibility(View.GONE);
        viewHolder.scoreRow4.setVisibility(View.GONE);
        viewHolder.leftScore4.setTextColor(greyColor);
        viewHolder.rightScore4.setTextColor(greyColor);

        viewHolder.leftScore5.setVisibility(View.GONE);
        viewHolder.rightScore5.setVisibility(View.GONE);
        viewHolder.scoreRow5.setVisibility(View.GONE);
        viewHolder.leftScore5.setTextColor(greyColor);
        viewHolder.rightScore5.setTextColor(greyColor);

        // Map names are hidden too, since showMapName shows only as many as the current match has.
        viewHolder.map1.setVisibility(View.GONE);
        viewHolder.map2.setVisibility(View.GONE);
        viewHolder.map3.setVisibility(View.GONE);
        viewHolder.map4.setVisibility(View.GONE);
        viewHolder.map5.setVisibility(View.GONE);
    }

    /**
     * Show score for given match. If score is greater than zero coloring is applied.
     *
     * @param left Left team score widget.
     * @param right Right team score widget.
     * @param row Which layout row to fill with score (when necessary).
     * @param matchIndex Which given match in the given {@link #results} variable.
     * @param mapIndex Which map to extract scores from.
     */

    private void showScoreRow(TextView left, TextView right, LinearLayout row,
                              int matchIndex, int mapIndex) {
        String localLeft;
        String localRight;

        localLeft = results.get(matchIndex).getLeftScores().get(mapIndex);
        localRight = results.get(matchIndex).getRightScores().get(mapIndex);

        // Non-numeric scores are still shown, but stay grey. Digit-only text beyond the int range
        // still throws in Integer.valueOf.
        if (!TextUtils.isEmpty(localLeft) && !TextUtils.isEmpty(localRight)
                && TextUtils.isDigitsOnly(localLeft) && TextUtils.isDigitsOnly(localRight)) {
            int intLeft = Integer.valueOf(localLeft);
            int intRight = Integer.valueOf(localRight);

            // A 0-0 score stays grey; 3-1, for example, gets the left and right score colours.
            if (intLeft > 0 || intRight > 0) {
                left.setTextColor(MapUtils.getLeftScoreColor(activity, false, intLeft, intRight));
                right.setTextColor(MapUtils.getRightScoreColor(activity, false, intLeft, intRight));
            }
        }

        left.setText(localLeft);
        right.setText(localRight);

        // All three are made visible because resetRows hid them before this bind.
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        row.setVisibility(View.VISIBLE);
    }

    /**
     * Fill in each map name that is to be showing inside a textview.
     *
     * @param view map team textview to fill in with text.
     * @param matchIndex Which given match that is to be shown.
     * @param mapIndex Which map name to extract.
     */
    private void showMapName(TextView view, int matchIndex, int mapIndex) {
        view.setText(results.get(matchIndex).getMaps().get(mapIndex));
        // Needed because resetRows hides every map slot on each bind.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view holding class which binds each item to a {@link SingleLiveResult} object.
     */
    static class SingleLiveViewHolder {
        protected TextView leftTeam;
        protected TextView rightTeam;

        protected TextView leftScore1;
        protected TextView leftScore2;
        protected TextView leftScore3;
        protected TextView leftScore4;
        protected TextView leftScore5;

        protected TextView rightScore1;
        protected TextView rightScore2;
        protected TextView rightScore3;
        protected TextView rightScore4;
        protected TextView rightScore5;

        protected LinearLayout scoreRow1;
        protected LinearLayout scoreRow2;
        protected LinearLayout scoreRow3;
        protected LinearLayout scoreRow4;
        protected LinearLayout scoreRow5;

        protected TextView event;

        protected TextView map1;
        protected TextView map2;
        protected TextView map3;
        protected TextView map4;
        protected TextView map5;
    }
}
