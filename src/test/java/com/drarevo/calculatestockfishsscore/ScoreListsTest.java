/*
 * Checks the two score lists against a store that already holds five games by two players: the
 * signed-in player's own list and everyone's list. Each is ordered highest first and read off the
 * rows of its RecyclerView.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ScoreListsTest extends ScreenTest {

    /**
     * Writes a Points document shaped like the result screen's, with the email's first three
     * letters as the nick; the store turns the server-timestamp marker into a Timestamp when it
     * writes.
     */
    static void played(String email, double point) {
        Map<String, Object> points = new HashMap<>();
        points.put("usernick", email.substring(0, 3));
        points.put("date", FieldValue.serverTimestamp());
        points.put("useremail", email);
        points.put("point", point);
        FirebaseFirestore.getInstance().collection("Points").add(points);
    }

    /** Two players with several games each; ivy signs in last. */
    @Before
    public void twoPlayersPlayed() {
        signedIn("jan@example.com", "jan");
        signedIn("ivy@example.com", "ivy");
        for (double point : new double[]{120.5, 300, 42}) {
            played("jan@example.com", point);
        }
        for (double point : new double[]{88, 310.25}) {
            played("ivy@example.com", point);
        }
    }

    /** The rows shown: rank, points, and that the date shows. */
    static String rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Idling first lets the list fill from the store before its rows are read; each row must
        // show a non-empty date and reads as "rank:points", so 88 comes back as "88.0".
        idle(100);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            assertFalse(((TextView) row.findViewById(R.id.date)).getText().toString().isEmpty());
            rows.append(((TextView) row.findViewById(R.id.number)).getText()).append(':')
                    .append(((TextView) row.findViewById(R.id.points)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void myScoresListsTheSignedInPlayersOwnScoresHighestFirst() {
        assertEquals("ivy@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Only the signed-in player's two games appear; the other player's three do not.
        assertEquals("1:310.25 2:88.0", rows(open(PersonallyBestPointsList.class)));
    }

    @Test
    public void highScoresListsEveryonesScoresHighestFirstAndAtMostAHundred() {
        GlobalHighPointsList list = open(GlobalHighPointsList.class);
        assertEquals("1:310.25 2:300.0 3:120.5 4:88.0 5:42.0", rows(list));
        // With 5 games stored and 100 more added while the list is open, 105 exist, but the
        // adapter holds only 100.
        for (int i = 0; i < 100; i++) {
            played("kim@example.com", i);
        }
        idle(100);
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        assertEquals(100, recycler.getAdapter().getItemCount());
    }
}
