// Stand-in for Cloud Firestore's collection: add() stores a document under a generated id and
// tells the collection's listeners.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String name) {
        super(firestore, name, new ArrayList<>(), null, null);
    }

    public void add(Map<String, Object> data) {
        Map<String, Object> stored = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            // The server's time of the write takes the place of serverTimestamp().
            stored.put(entry.getKey(), value instanceof FieldValue ? new Timestamp(new Date()) : value);
        }
        firestore.documents(collection).add(new DocumentSnapshot(UUID.randomUUID().toString(), stored));
        for (Runnable listener : new ArrayList<>(firestore.listeners(collection))) {
            listener.run();
        }
    }
}
