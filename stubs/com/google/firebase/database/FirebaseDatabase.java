// Stand-in for the Firebase Realtime Database client and server (not served by any registry):
// the entry point; the data itself lives in the JSON file named by system property "kosmetik.database".
package com.google.firebase.database;

/** Entry point to the database. */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /** Returns the shared instance. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Returns a reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
