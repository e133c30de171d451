/*
 * Helpers for map names and score colours. expandMapName turns short map codes from the matches
 * page into full names, and isSameMap matches a socket map name such as de_mirage against either
 * form. The colour helpers pick green, red or grey resources for a score pair.
 */
package com.garrarix.cslive.cslive.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.garrarix.cslive.cslive.R;

public class MapUtils {

    /**
     * Pending scores are grey; otherwise green only for a strict win, so a 1 to 1 tie colours both
     * sides red.
     */
    public static int getLeftScoreColor(Context context, boolean pending, int leftScore, int rightScore) {
        if (!pending) {
            return (leftScore > rightScore) ? ContextCompat.getColor(context, R.color.green) : ContextCompat.getColor(context, R.color.red);
        } else {
            return ContextCompat.getColor(context, R.color.grey);
        }
    }

    public static boolean isNull(Object var) {
        return var == null;
    }

    public static int getRightScoreColor(Context context, boolean pending, int leftScore, int rightScore) {
        if (!pending) {
            return (rightScore > leftScore) ? ContextCompat.getColor(context, R.color.green) : ContextCompat.getColor(context, R.color.red);
        } else {
            return ContextCompat.getColor(context, R.color.grey);
        }
    }

    /**
     * Each socket name matches both its short code and its full name, except de_dust2, which
     * matches only Dust 2; an unlisted socket name never matches.
     */
    public static boolean isSameMap(String socketMap, String map) {
        return ((socketMap.equals("de_cache") && map.equals("cch")) || (socketMap.equals("de_cache") && map.equals("Cache"))) ||
                ((socketMap.equals("de_mirage") && map.equals("mrg")) || (socketMap.equals("de_mirage") && map.equals("Mirage"))) ||
                ((socketMap.equals("de_cbble") && map.equals("cbl")) || (socketMap.equals("de_cbble") && map.equals("Cobblestone"))) ||
                ((socketMap.equals("de_train") && map.equals("trn")) || (socketMap.equals("de_train") && map.equals("Train"))) ||
                ((socketMap.equals("de_inferno") && map.equals("inf")) || (socketMap.equals("de_inferno") && map.equals("Inferno"))) ||
                ((socketMap.equals("de_overpass") && map.equals("ovp")) || (socketMap.equals("de_overpass") && map.equals("Overpass"))) ||
                ((socketMap.equals("de_dust2") && map.equals("Dust 2")) || (socketMap.equals("de_dust2") && map.equals("Dust 2")));
    }

    /**
     * Unknown codes, including names already expanded, come back unchanged; the argument must not
     * be null.
     */
    public static String expandMapName(String shortMapName) {
        if (shortMapName.equals("cch")) {
            shortMapName = "Cache";
        } else if (shortMapName.equals("mrg")) {
            shortMapName = "Mirage";
        } else if (shortMapName.equals("cbl")) {
            shortMapName = "Cobblestone";
        } else if (shortMapName.equals("trn")) {
            shortMapName = "Train";
        } else if (shortMapName.equals("inf")) {
            shortMapName = "Inferno";
        } else if (shortMapName.equals("ovp")) {
            shortMapName = "Overpass";
        } else if (shortMapName.equals("d2")) {
            shortMapName = "Dust 2";
        }
        return shortMapName;
    }


}
