/*
 * Robolectric tests of the five game pages, which share state through static fields. Each page's
 * path picks its position, enteredScore holds the submitted guess and passTime the elapsed count.
 * The tests walk a whole game, check that no position repeats, end a game with no loaded ad, watch
 * the countdown colour, and cover reject and offline.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import java.lang.reflect.Field;

import java.util.Arrays;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class GameTest extends ScreenTest {

    /**
     * Pages in game order; paths() reads their path fields in the same order, so index i pairs
     * page i with its position.
     */
    static final Class<?>[] PAGES = {GamePageFirst.class, GamePageSecond.class, GamePageThird.class, GamePageFourty.class, GamePageFifth.class};

    static int[] paths() {
        return new int[]{GamePageFirst.path, GamePageSecond.path, GamePageThird.path, GamePageFourty.path, GamePageFifth.path};
    }

    @Test
    public void aWholeGameOnWifiAloneShowsFiveNewPositionsAndEndsOnTheResult() throws Exception {
        wifiOnly();
        // The empty entry on the third page is stored as 1100, which PointsCalculation scores 0
        // because it is at least 10 pawns from every score in the table.
        String[] typed = {"0.5", "-1", "", "2.25", "0.3"};
        for (int i = 0; i < PAGES.length; i++) {
            Activity page = open((Class<Activity>) PAGES[i]);
            // Sleeps in real time and then idles the main looper, so work started by the page can
            // finish before the image is checked.
            Thread.sleep(300);
            idle(100);
            assertNotNull(((ImageView) page.findViewById(R.id.pngimageView)).getDrawable());
            type(page, R.id.score1, typed[i]);
            tap(page, R.id.acceptButton);
            assertEquals(i < 4 ? PAGES[i + 1] : ResultPage.class, opened());
        }
        assertEquals(-1, GamePageSecond.enteredScore, 0);
        assertEquals(1100, GamePageThird.enteredScore, 0);
        assertEquals(0.3, GamePageFifth.enteredScore, 0);
        // Five distinct paths mean the game showed five different positions.
        assertEquals(5, new HashSet<>(Arrays.asList(Arrays.stream(paths()).boxed().toArray())).size());
    }

    @Test
    public void noPageRepeatsAPositionShownEarlierInTheGame() {
        for (int page = 1; page < PAGES.length; page++) {
            // Earlier pages hold positions 0 to page-1, with unused slots set to 0, so the opened
            // page passes only by choosing an index of at least page; 15 openings sample that
            // choice repeatedly.
            GamePageFirst.path = 0;
            GamePageSecond.path = page > 1 ? 1 : 0;
            GamePageThird.path = page > 2 ? 2 : 0;
            GamePageFourty.path = page > 3 ? 3 : 0;
            for (int tries = 0; tries < 15; tries++) {
                open((Class<Activity>) PAGES[page]);
                assertTrue(paths()[page] >= page);
            }
        }
    }

    @Test
    public void withNoLoadedAdTheLastPageStillOpensTheResultOnce() throws Exception {
        for (boolean timeRunsOut : new boolean[]{false, true}) {
            GamePageFifth page = open(GamePageFifth.class);
            Field ad = GamePageFifth.class.getDeclaredField("mInterstitialAd");
            ad.setAccessible(true);
            // Swaps in a fresh InterstitialAd that has not loaded, so the page must reach
            // ResultPage without showing an ad.
            ad.set(page, new InterstitialAd(page));
            if (timeRunsOut) {
                idle(121_000);
            } else {
                tap(page, R.id.acceptButton);
            }
            assertEquals(ResultPage.class, opened());
            // A further 121 s past the countdown must start nothing else, so the end is triggered
            // only once.
            idle(121_000);
            assertNull(opened());
        }
    }

    static PorterDuffColorFilter colour(Activity page) {
        ProgressBar bar = page.findViewById(R.id.progressBar3);
        // Reads the colour filter on the progress layer of the bar's layered drawable.
        return (PorterDuffColorFilter) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getColorFilter();
    }

    @Test
    public void theCountdownTurnsFromGreenToYellowToRed() {
        Activity page = open(GamePageFirst.class);
        // Checked at 1 s, 49 s and 85 s elapsed, so each colour change falls between neighbouring
        // checks.
        idle(1000);
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), colour(page));
        idle(48_000);
        assertEquals(new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN), colour(page));
        idle(36_000);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), colour(page));
    }

    @Test
    public void theTypedScoreIsTakenWhenTimeRunsOutAndTheNextPageCountsFromZero() throws Exception {
        Activity page = open(GamePageSecond.class);
        type(page, R.id.score1, "1.5");
        idle(121_000);
        assertEquals(GamePageThird.class, opened());
        assertEquals(1.5, GamePageSecond.enteredScore, 0);
        // A guess left typed when time runs out is still recorded, and reopening page 2 must reset
        // its static passTime rather than carry 100 over.
        assertEquals(100, GamePageSecond.passTime);
        open(GamePageSecond.class);
        assertTrue(GamePageSecond.passTime <= 1);
    }

    @Test
    public void rejectClearsTheFieldAndWithoutAConnectionThePageStays() throws Exception {
        Activity page = open(GamePageFourty.class);
        type(page, R.id.score1, "3");
        tap(page, R.id.rejectButton);
        assertEquals("", text(page, R.id.score1));
        type(page, R.id.score1, "2");
        // Going offline only after typing makes the accept tap meet the connection check, which
        // shows the dialog and leaves the page open.
        offline();
        tap(page, R.id.acceptButton);
        assertNull(opened());
        assertEquals(string(R.string.internetMessage), dialogMessage());
        assertFalse(page.isFinishing());
    }
}
