// Stand-in for Cloud Firestore's query: equality filters and one ordering, run for real on the
// documents in memory. Snapshots reach the listener on the main thread, at once and after every
// write to the collection, until the listener is removed.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Object[]> equalities;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String collection, List<Object[]> equalities, String orderField, Direction direction) {
        this.firestore = firestore;
        this.collection = collection;
        this.equalities = equalities;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(equalities);
        more.add(new Object[]{field, value});
        return new Query(firestore, collection, more, orderField, direction);
    }

    /**
     * Each call replaces the earlier ordering in this stub, unlike Firestore, where a further
     * orderBy adds a secondary ordering.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collection, equalities, field, direction);
    }

    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final boolean[] removed = {false};
        final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                final QuerySnapshot snapshot = new QuerySnapshot(matching());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!removed[0]) {
                            // The error argument is always null in this stub, unlike Firestore,
                            // which can deliver a FirebaseFirestoreException such as a denied
                            // permission.
                            listener.onEvent(snapshot, null);
                        }
                    }
                });
            }
        };
        firestore.listeners(collection).add(deliver);
        deliver.run();
        return new ListenerRegistration() {
            @Override
            public void remove() {
                removed[0] = true;
                firestore.listeners(collection).remove(deliver);
            }
        };
    }

    List<DocumentSnapshot> matching() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documents(collection)) {
            boolean matches = true;
            for (Object[] equality : equalities) {
                // Only a top-level key is matched in this stub, whereas Firestore also accepts a
                // dotted field path into nested maps.
                matches &= Objects.equals(document.getData().get((String) equality[0]), equality[1]);
            }
            // Like Firestore, an ordering leaves out the documents that lack its field.
            if (matches && (orderField == null || document.get(orderField) != null)) {
                result.add(document);
            }
        }
        if (orderField != null) {
            Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    Object x = a.get(orderField);
                    Object y = b.get(orderField);
                    if (x instanceof Number && y instanceof Number) {
                        return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                    }
                    return ((Comparable<Object>) x).compareTo(y);
                }
            };
            Collections.sort(result, direction == Direction.DESCENDING ? Collections.reverseOrder(order) : order);
        }
        return result;
    }
}
