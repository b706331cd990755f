// Stand-in for the Firebase Realtime Database client and server (not served by any registry):
// the failure handed to ValueEventListener.onCancelled when the JSON file cannot be read.
package com.google.firebase.database;

/** Describes why a read failed. */
public class DatabaseError {

    private final String message;
    private final Throwable cause;

    private DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    /** Makes an error with the given message and underlying cause. */
    static DatabaseError fromException(String message, Throwable cause) {
        return new DatabaseError(message, cause);
    }

    /** Returns an exception carrying this error's message and cause. */
    public RuntimeException toException() {
        return new RuntimeException(message, cause);
    }
}
