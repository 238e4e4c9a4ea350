/*
 * Checks the start page: the nickname it shows, its slide-in menu, and where each button leads for
 * guests, signed-in players and offline devices, plus the Turkish page's matching buttons. A test
 * seeds players with signedIn before it opens a page, and reads navigation through opened, which
 * takes each started screen once.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

public class StartPageTest extends ScreenTest {

    /**
     * This is the menu's horizontal offset: -1000 while it is hidden off screen, 0 when it has
     * slid in.
     */
    static float menuX(Activity start) {
        return start.findViewById(R.id.frameLayout).getTranslationX();
    }

    /**
     * Taps the first view of the content root as a tap outside the menu, then waits 700 ms for any
     * slide to end.
     */
    static void outside(Activity start) {
        ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(700);
    }

    @Test
    public void theNicknameIsGuestOrTheSignedInPlayers() {
        assertEquals(string(R.string.guest), text(open(StartPage.class), R.id.nickname));
        signedIn("dave@example.com", "dave");
        StartPage start = open(StartPage.class);
        idle(100);
        assertEquals("dave", text(start, R.id.nickname));

        // A page that is gone no longer follows the player's document.
        ActivityController<StartPage> gone = Robolectric.buildActivity(StartPage.class).setup();
        idle(100);
        gone.destroy();
        FirebaseFirestore.getInstance().collection("Users").add(new HashMap<>(Map.of("useremail", "dave@example.com", "usernick", "david")));
        idle(100);
        assertEquals("dave", text(gone.get(), R.id.nickname));
    }

    @Test
    public void theHamburgerSlidesTheMenuInAndOutAndATapOutsideClosesIt() {
        StartPage start = open(StartPage.class);
        // The 1100 ms idle lets the page's opening steps finish; the menu is then visible but
        // parked at -1000.
        idle(1100);
        assertEquals(View.VISIBLE, start.findViewById(R.id.frameLayout).getVisibility());
        assertEquals(-1000f, menuX(start), 0);
        tap(start, R.id.hamburgerMenu);
        idle(600);
        assertEquals(0f, menuX(start), 0);
        tap(start, R.id.hamburgerMenu);
        idle(600);
        assertEquals(-1000f, menuX(start), 0);

        tap(start, R.id.hamburgerMenu);
        idle(600);
        // With the menu open, a tap outside slides it back; a second outside tap while it is
        // closed leaves it where it is.
        outside(start);
        assertEquals(-1000f, menuX(start), 0);
        outside(start);
        assertEquals(-1000f, menuX(start), 0);
    }

    @Test
    public void theMenuLogsOutLogsInAndShowsTheRules() throws Exception {
        signedIn("erin@example.com", "erin");
        StartPage start = open(StartPage.class);
        tap(start, R.id.infogame);
        assertEquals(ShowRules.class, opened());
        // Log out signs the player out and returns to the entry screen; a fresh start page then
        // offers log in, which leads to sign-up.
        tap(start, R.id.logout);
        assertEquals(MainActivity.class, opened());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        tap(open(StartPage.class), R.id.loginn);
        assertEquals(SignupPage.class, opened());
    }

    @Test
    public void playNowOpensTheGameOrTellsThatThereIsNoConnection() throws Exception {
        StartPage start = open(StartPage.class);
        tap(start, R.id.playNow);
        assertEquals(GamePageFirst.class, opened());
        offline();
        tap(start, R.id.playNow);
        assertNull(opened());
        assertEquals(string(R.string.internetMessage), dialogMessage());
    }

    @Test
    public void myScoresNeedsASignedInPlayerAndHighScoresOpensForAll() throws Exception {
        StartPage start = open(StartPage.class);
        // A guest's tap on my scores opens nothing and shows the personallyHighScore message
        // instead.
        tap(start, R.id.myScores);
        assertNull(opened());
        assertEquals(string(R.string.personallyHighScore), dialogMessage());
        tap(start, R.id.highScores);
        assertEquals(GlobalHighPointsList.class, opened());

        signedIn("fred@example.com", "fred");
        tap(open(StartPage.class), R.id.myScores);
        assertEquals(PersonallyBestPointsList.class, opened());
    }

    @Test
    @Config(qualifiers = "tr")
    public void theTurkishStartPageReachesTheTurkishSiblings() throws Exception {
        signedIn("gul@example.com", "gul");
        StartPageTurkish start = open(StartPageTurkish.class);
        idle(100);
        assertEquals("gul", text(start, R.id.nickname));
        tap(start, R.id.infogameC);
        assertEquals(ShowRulesTurkish.class, opened());
        // Play now leads to the same game page from the Turkish page.
        tap(start, R.id.playNow);
        assertEquals(GamePageFirst.class, opened());
        tap(start, R.id.logoutc);
        assertEquals(MainActivityTurkish.class, opened());
        tap(open(StartPageTurkish.class), R.id.loginnc);
        assertEquals(SignupPageTurkish.class, opened());
    }
}
