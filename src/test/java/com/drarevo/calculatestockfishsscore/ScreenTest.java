/*
 * Runs each screen test under Robolectric. Time moves only through idle, which advances the paused
 * main looper's clock, so tests idle after any step whose effect is posted. Network state is set
 * on the shadow ConnectivityManager, and opened and dialogMessage read what the app did from
 * Robolectric's records.
 */
package com.drarevo.calculatestockfishsscore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the screen tests share: a fresh sign-in and store for each test, and the user's moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void freshServices() throws Exception {
        // As FirebaseAuth.getInstance shows, a null instance makes the next call build a new
        // object, so no account, signed-in user or document carries over between tests. JUnit runs
        // this before the subclasses' own @Before methods, which may then seed data.
        for (Class<?> service : new Class<?>[]{FirebaseAuth.class, FirebaseFirestore.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its listeners and first
        // layout are in place when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view by its id and waits out the 200 ms tap feedback. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the app opened last, or null; each is taken once. */
    static Class<?> opened() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so null means nothing was started
        // since the previous call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none and gives null.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and Wi-Fi report disconnected, so a check of either network finds no
            // connection.
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A device with no mobile radio, online through Wi-Fi. */
    static void wifiOnly() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile entry is removed outright rather than marked disconnected.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The documents a query finds now, as a listener hears them. */
    static List<DocumentSnapshot> stored(Query query) {
        List<DocumentSnapshot> found = new ArrayList<>();
        // The listener is never removed; the 10 ms idle lets a callback posted to the main looper
        // land before the list is returned.
        query.addSnapshotListener((value, error) -> found.addAll(value.getDocuments()));
        idle(10);
        return found;
    }

    /** A player who signed up earlier, as SignupPage stores one, and is signed in now. */
    static void signedIn(String email, String nick) {
        // The password is fixed, and createUserWithEmailAndPassword fails for an email that
        // already has an account and then leaves the current user as it was, so tests use new
        // emails and the last new one is signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        Map<String, Object> user = new HashMap<>();
        user.put("useremail", email);
        user.put("usernick", nick);
        user.put("date", FieldValue.serverTimestamp());
        FirebaseFirestore.getInstance().collection("Users").add(user);
    }
}
