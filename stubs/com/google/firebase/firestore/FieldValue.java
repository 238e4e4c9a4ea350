// Stand-in for Cloud Firestore's FieldValue: serverTimestamp() marks a field that the write
// fills with its own time.
package com.google.firebase.firestore;

public class FieldValue {

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue();
    }
}
