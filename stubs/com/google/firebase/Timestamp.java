// Stand-in for Firebase's Timestamp: the time a Firestore stand-in write was made.
package com.google.firebase;

import java.util.Date;

public class Timestamp {

    private final Date date;

    public Timestamp(Date date) {
        this.date = date;
    }

    public Date toDate() {
        return date;
    }
}
