/*
 * Checks the result screen after a five-position game: the scoring rule, the rows and total shown,
 * the Points document written for a signed-in player, and where the buttons lead. The game lives
 * in static fields of the five game page classes, which nothing resets, so the @Before method sets
 * all of them; JUnit runs it after ScreenTest's reset of sign-in and store.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

public class ResultTest extends ScreenTest {

    /** A game just played: positions 0, 9, 10, 3 and 7, the third left unanswered. */
    @Before
    public void aGameWasPlayed() {
        GamePageFirst.path = 0;
        GamePageFirst.enteredScore = 0.37;
        GamePageFirst.passTime = 0;
        GamePageSecond.path = 9;
        GamePageSecond.enteredScore = 4.96;
        GamePageSecond.passTime = 60;
        GamePageThird.path = 10;
        // 1100 marks this entry as unanswered: the screen shows it as "---" and the row earns 0
        // against a Stockfish score of -4.83.
        GamePageThird.enteredScore = 1100;
        GamePageThird.passTime = 100;
        GamePageFourty.path = 3;
        GamePageFourty.enteredScore = 12;
        GamePageFourty.passTime = 10;
        GamePageFifth.path = 7;
        GamePageFifth.enteredScore = -0.44;
        GamePageFifth.passTime = 24;
    }

    /**
     * Reads Points through ScreenTest.stored, so an empty list means the page has written nothing.
     */
    static List<DocumentSnapshot> points() {
        return stored(FirebaseFirestore.getInstance().collection("Points"));
    }

    @Test
    public void theScoringRuleRewardsClosenessAndSpeed() {
        PointsCalculation points = new PointsCalculation();
        assertEquals(100, points.calculation(0.37, 0.37, 120), 0);
        // The arguments are the Stockfish score, the entered score and the pass time, as row 2
        // shows: 6.96 against 4.96 at 60 earns 40 both here and on screen.
        assertEquals(40, points.calculation(6.96, 4.96, 60), 0);
        assertEquals(5.64, points.calculation(1, 1 + 1 / 3.0, 7), 0);
        // A gap of 10 scores 0 even at 120, as do the wider gaps below.
        assertEquals(0, points.calculation(10.26, 0.26, 120), 0);
        assertEquals(0, points.calculation(-4.83, 5.2, 120), 0);
        assertEquals(0, points.calculation(1100, -4.83, 20), 0);
    }

    @Test
    public void aGuestSeesEachRowAndTheTotalAndNothingIsStored() {
        ResultPage result = open(ResultPage.class);
        assertEquals("0.37", text(result, R.id.enteredScore1));
        assertEquals("---", text(result, R.id.enteredScore3));
        assertEquals("-4.83", text(result, R.id.stockfishScore3));
        assertEquals("6.96", text(result, R.id.stockfishScore2));
        assertEquals("100.0", text(result, R.id.earnedPoints1));
        assertEquals("40.0", text(result, R.id.earnedPoints2));
        assertEquals("0.0", text(result, R.id.earnedPoints3));
        assertEquals("0.0", text(result, R.id.earnedPoints4));
        assertEquals("72.0", text(result, R.id.earnedPoints5));
        // The total sums the rows: 100 + 40 + 0 + 0 + 72 = 212.
        assertEquals("212.0", text(result, R.id.totalPoint));
        // The idle gives any write the page posts time to land, so the empty list shows that a
        // guest's game is not saved.
        idle(100);
        assertTrue(points().isEmpty());
    }

    @Test
    public void aSignedInPlayersTotalIsStored() {
        signedIn("hana@example.com", "hana");
        open(ResultPage.class);
        idle(100);
        List<DocumentSnapshot> stored = points();
        // One document holds the nick and email from sign-up, the 212 total as a double, and a
        // Timestamp the store set in place of the server time.
        assertEquals(1, stored.size());
        assertEquals("hana", stored.get(0).get("usernick"));
        assertEquals("hana@example.com", stored.get(0).get("useremail"));
        assertEquals(212.0, stored.get(0).get("point"));
        assertTrue(stored.get(0).get("date") instanceof Timestamp);
        // A later sign-in while the page stays open must not write a second document.
        signedIn("ivan@example.com", "ivan");
        idle(100);
        assertEquals(1, points().size());
    }

    @Test
    public void replayStartsAGameAndHomeOpensTheStartPageOfTheLanguage() throws Exception {
        // Wi-Fi with no mobile network at all still counts as online here.
        wifiOnly();
        ResultPage result = open(ResultPage.class);
        tap(result, R.id.replay);
        assertEquals(GamePageFirst.class, opened());
        tap(result, R.id.homee);
        assertEquals(StartPage.class, opened());
        // Offline, replay and row 2's info button open nothing and show the no-internet dialog.
        offline();
        for (int button : new int[]{R.id.replay, R.id.infoposition2}) {
            tap(result, button);
            assertNull(opened());
            assertEquals(string(R.string.internetMessage), dialogMessage());
        }
    }

    @Test
    @Config(qualifiers = "tr")
    public void homeInTurkishOpensTheTurkishStartPage() throws Exception {
        tap(open(ResultPage.class), R.id.homee);
        assertEquals(StartPageTurkish.class, opened());
    }

    @Test
    public void anInfoButtonShowsThatRowsPositionAgainWithBothScores() throws Exception {
        tap(open(ResultPage.class), R.id.infoposition3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InformationPage.class.getName(), intent.getComponent().getClassName());
        // Row 3's info button passes that row's position, 10 from GamePageThird.path, as "pathhh";
        // the info page then shows "---" beside -4.83.
        assertEquals(10, intent.getIntExtra("pathhh", -1));
        Activity info = open(InformationPage.class, intent);
        Thread.sleep(300);
        idle(100);
        assertNotNull(((ImageView) info.findViewById(R.id.pngimageView)).getDrawable());
        assertEquals(string(R.string.yourScore) + " ---", text(info, R.id.playerScore));
        assertEquals(string(R.string.stockfishScore) + " -4.83", text(info, R.id.stockfishScore));
    }
}
