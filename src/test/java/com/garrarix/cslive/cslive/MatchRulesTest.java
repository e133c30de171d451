/*
 * Plain unit checks with no app running: map names from the scoreboard against short and expanded
 * names, and the score sum over entries that are not all numbers.
 */
package com.garrarix.cslive.cslive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrarix.cslive.cslive.parser.SingleLiveResult;
import com.garrarix.cslive.cslive.util.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MatchRulesTest {

    @Test
    public void scoreboardMapNamesMatchShortAndExpandedNames() {
        assertTrue(MapUtils.isSameMap("de_cache", "Cache"));
        assertTrue(MapUtils.isSameMap("de_cache", "cch"));
        assertTrue(MapUtils.isSameMap("de_overpass", MapUtils.expandMapName("ovp")));
        assertTrue(MapUtils.isSameMap("de_dust2", MapUtils.expandMapName("d2")));
        // d2 matches de_dust2 only after expansion.
        assertFalse(MapUtils.isSameMap("de_dust2", "d2"));
        assertFalse(MapUtils.isSameMap("de_cache", "Mirage"));
        assertFalse(MapUtils.isSameMap("de_nuke", "Nuke"));
        // An unknown short name comes back unchanged.
        assertEquals("nuke", MapUtils.expandMapName("nuke"));
    }

    @Test
    public void scoreSumSkipsEntriesThatAreNotNumbers() {
        SingleLiveResult match = new SingleLiveResult();
        match.setLeftScores(new ArrayList<>(Arrays.asList("16", "-", "3")));
        match.setRightScores(new ArrayList<>(Arrays.asList("9", "", "x")));
        // 16 + 3 + 9 = 28; the -, the empty string and the x add nothing.
        assertEquals(28, match.getScoresSum());
    }
}
