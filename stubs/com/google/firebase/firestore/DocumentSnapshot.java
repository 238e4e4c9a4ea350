// Stand-in for Cloud Firestore's document: its fields as stored.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }

    /**
     * Dotted paths are not followed here, unlike Firestore, where get takes a dot-separated field
     * path.
     */
    public Object get(String field) {
        return data.get(field);
    }
}
