// Stand-in for Cloud Firestore (no registry serves it): a small working replacement whose
// collections live in memory for the life of the app. Only the members this app calls.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, List<DocumentSnapshot>> documents = new HashMap<>();
    private final Map<String, List<Runnable>> listeners = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    synchronized List<DocumentSnapshot> documents(String collection) {
        List<DocumentSnapshot> list = documents.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            documents.put(collection, list);
        }
        return list;
    }

    synchronized List<Runnable> listeners(String collection) {
        List<Runnable> list = listeners.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(collection, list);
        }
        return list;
    }
}
