// Stand-in for the Firebase Realtime Database client and server (not served by any registry):
// the callback that receives the data read at a reference.
package com.google.firebase.database;

/** Receives the data at a reference, or the reason it could not be read. */
public interface ValueEventListener {

    /** Called on the main thread with the data at the reference's path. */
    void onDataChange(DataSnapshot dataSnapshot);

    /** Called on the main thread when the data could not be read. */
    void onCancelled(DatabaseError databaseError);
}
