/*
 * Shows the signed-in player's saved points as a ranked list that follows Firestore live. onCreate
 * binds three parallel lists to a RecyclerView adapter. It then registers a snapshot listener on
 * "Points", filtered by the user's email and sorted by "point" descending. Each snapshot refills
 * the lists in place and notifies the adapter, and onDestroy removes the listener.
 */
package com.drarevo.calculatestockfishsscore;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * My scores: the signed-in player's own "Points", matched by "useremail", highest first.
 */
public class PersonallyBestPointsList extends AppCompatActivity {

    /**
     * Parallel lists: entry i of userpoints, siraNo and dates describes the same row, so they must
     * always change together.
     */
    ArrayList<Double> userpoints;
    ArrayList<Integer> siraNo;
    ArrayList<String> dates;
    FeedRecyclerAdapter feedRecyclerAdapter;
    private ListenerRegistration listenerRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personally_best_points_list);

        userpoints = new ArrayList<>();
        siraNo = new ArrayList<>();
        dates = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given these list instances, and the listener later clears and refills the
        // same objects rather than assigning new ones.
        feedRecyclerAdapter = new FeedRecyclerAdapter(userpoints, siraNo, dates);
        recyclerView.setAdapter(feedRecyclerAdapter);

        // Needs a signed-in user, because getCurrentUser() is dereferenced directly;
        // StartPageTurkish opens this screen only when a user is signed in.
        listenerRegistration = FirebaseFirestore.getInstance().collection("Points").whereEqualTo("useremail", FirebaseAuth.getInstance().getCurrentUser().getEmail()).orderBy("point", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {

                // On a listener error the snapshot is null, and the list keeps its last contents.
                if (value == null) {
                    return;
                }

                userpoints.clear();
                siraNo.clear();
                dates.clear();
                for (DocumentSnapshot snapshot : value.getDocuments()) {
                    userpoints.add((Double) snapshot.get("point"));
                    // The rank is the list size before adding, plus one, so with the query sorted
                    // descending the best score gets 1: points 80, 65 and 40 get ranks 1, 2 and 3.
                    siraNo.add(siraNo.size() + 1);
                    dates.add(((Timestamp) snapshot.get("date")).toDate().toString());
                }
                feedRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates, so the listener no longer writes into this activity's lists after it is
        // destroyed.
        listenerRegistration.remove();
    }
}
