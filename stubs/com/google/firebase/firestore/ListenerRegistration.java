// Stand-in for Cloud Firestore's listener handle: after remove() the listener hears nothing more.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
