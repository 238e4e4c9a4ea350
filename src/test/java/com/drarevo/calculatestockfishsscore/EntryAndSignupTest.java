/*
 * Robolectric tests of the entry, sign-up and Turkish screens, driven through the ScreenTest
 * helpers. Each test types into fields and taps buttons, then checks the toast shown, the activity
 * started next, the FirebaseAuth user and the Users documents. fill and signIn both submit through
 * the button id signin.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryAndSignupTest extends ScreenTest {

    static void fill(Activity signup, String nick, String email, String password) {
        type(signup, R.id.nickname, nick);
        type(signup, R.id.email, email);
        type(signup, R.id.password, password);
        tap(signup, R.id.signin);
    }

    static void signIn(Activity entry, String email, String password) {
        type(entry, R.id.email, email);
        type(entry, R.id.password, password);
        tap(entry, R.id.signin);
    }

    /**
     * Users documents whose usernick is alice, as written by a successful sign-up.
     */
    static List<DocumentSnapshot> users() {
        return stored(FirebaseFirestore.getInstance().collection("Users").whereEqualTo("usernick", "alice"));
    }

    @Test
    public void signUpCreatesTheAccountAndOpensStartPageWithTheNickname() throws Exception {
        SignupPage signup = open(SignupPage.class);
        fill(signup, "alice", "alice@example.com", "secret1");

        assertEquals(string(R.string.welcome), toast());
        assertEquals(StartPage.class, opened());
        assertEquals("alice@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The email is stored under useremail, the same field the start page filters on to find
        // the nickname.
        assertEquals("alice@example.com", users().get(0).get("useremail"));
        StartPage start = open(StartPage.class);
        // Gives the nickname snapshot listener 100 ms to deliver before the label is read.
        idle(100);
        assertEquals("alice", text(start, R.id.nickname));
    }

    @Test
    public void signUpRefusesAShortNicknameARegisteredEmailAndThenATakenNickname() throws Exception {
        // Registers bob with nickname bobby and then signs out, so the later sign-ups meet a taken
        // email and a taken nickname as a guest.
        signedIn("bob@example.com", "bobby");
        FirebaseAuth.getInstance().signOut();

        // A two-letter nickname is refused with the invalidSignup message.
        fill(open(SignupPage.class), "al", "al@example.com", "secret1");
        assertEquals(string(R.string.invalidSignup), toast());

        // Both languages' sign-up pages must pass the same checks, and the Firebase error text
        // reaches the toast unchanged.
        for (Class<? extends Activity> page : Arrays.asList(SignupPage.class, SignupPageTurkish.class)) {
            Activity signup = open(page);
            fill(signup, "robert", "bob@example.com", "secret1");
            assertEquals("The email address is already in use by another account.", toast());
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            fill(signup, "bobby", "other@example.com", "secret1");
            assertEquals(string(R.string.existNick), toast());
            // After the taken-nickname refusal, the spinner is hidden again and no page is
            // started.
            assertEquals(View.INVISIBLE, signup.findViewById(R.id.progressBar6).getVisibility());
            assertNull(opened());

            // Another player's sign-up is no answer to this screen's finished checks.
            int toasts = ShadowToast.shownToastCount();
            // Adds an unrelated Users document whose nickname is unique for each loop pass. The
            // unchanged toast count shows that the page stops reacting to Users changes once its
            // checks have answered.
            FirebaseFirestore.getInstance().collection("Users").add(new HashMap<>(Map.of("usernick", "zed" + toasts)));
            idle(100);
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void signInWithTheRightPasswordOpensStartPageAndAWrongOneShowsWhy() throws Exception {
        signedIn("carol@example.com", "carol");
        FirebaseAuth.getInstance().signOut();
        MainActivity entry = open(MainActivity.class);

        // An empty password gives emptyField, and a wrong one shows the auth error text; neither
        // opens a page.
        signIn(entry, "carol@example.com", "");
        assertEquals(string(R.string.emptyField), toast());
        signIn(entry, "carol@example.com", "wrong");
        assertEquals("The email address or the password is wrong.", toast());
        assertNull(opened());

        // Relies on signedIn having created the account with the password secret1.
        signIn(entry, "carol@example.com", "secret1");
        assertEquals(StartPage.class, opened());
        assertEquals("carol@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void theEntryScreenOpensSignUpAndGuestPlay() throws Exception {
        MainActivity entry = open(MainActivity.class);
        tap(entry, R.id.signup);
        assertEquals(SignupPage.class, opened());
        tap(entry, R.id.guest);
        assertEquals(StartPage.class, opened());
        // Guest play leaves FirebaseAuth with no user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * The tr qualifier makes Robolectric load Turkish resources, which is why the welcome toast is
     * compared with a Turkish literal.
     */
    @Test
    @Config(qualifiers = "tr")
    public void theTurkishScreensLeadToTheTurkishSiblings() throws Exception {
        MainActivityTurkish entry = open(MainActivityTurkish.class);
        tap(entry, R.id.signup);
        assertEquals(SignupPageTurkish.class, opened());
        tap(entry, R.id.guest);
        assertEquals(StartPageTurkish.class, opened());

        fill(open(SignupPageTurkish.class), "alice", "alice@example.com", "secret1");
        assertEquals("Hoş geldin!", toast());
        assertEquals(StartPageTurkish.class, opened());

        FirebaseAuth.getInstance().signOut();
        signIn(open(MainActivityTurkish.class), "alice@example.com", "secret1");
        assertEquals(StartPageTurkish.class, opened());
    }
}
