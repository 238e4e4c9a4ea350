// Stand-in for Cloud Firestore's error; the in-memory stand-in never reports one.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
