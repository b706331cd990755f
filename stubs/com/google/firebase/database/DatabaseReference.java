// Stand-in for the Firebase Realtime Database client and server (not served by any registry):
// a path in the tree; reads the JSON file named by system property "kosmetik.database" and posts the result.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A location in the database tree. */
public class DatabaseReference {

    /** System property naming the JSON file that holds the tree. */
    static final String FILE_PROPERTY = "kosmetik.database";

    /** Value listeners added and not yet removed; as in the real client, they are held until removed. */
    private static final Set<ValueEventListener> LISTENING = Collections.synchronizedSet(new HashSet<ValueEventListener>());

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Returns a reference to a path below this one; the path may hold "/"-separated segments. */
    public DatabaseReference child(String pathString) {
        String joined = path.isEmpty() ? pathString : path + "/" + pathString;
        StringBuilder clean = new StringBuilder();
        for (String segment : joined.split("/")) {
            if (!segment.isEmpty()) {
                clean.append(clean.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new DatabaseReference(clean.toString());
    }

    /** Reads the data at this path and hands it to the listener on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LISTENING.add(listener);
        deliver(listener, true);
        return listener;
    }

    /** Reads the data at this path once and hands it to the listener on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, false);
    }

    /** Stops a value listener: data not yet handed to it is dropped. */
    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final boolean held) {
        Handler handler = new Handler(Looper.getMainLooper());
        final DataSnapshot snapshot;
        try {
            snapshot = new DataSnapshot(path, valueAt(readTree()));
        } catch (Exception e) {
            final DatabaseError error = DatabaseError.fromException(
                    "Could not read database file: " + e.getMessage(), e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!held || LISTENING.contains(listener)) {
                        listener.onCancelled(error);
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!held || LISTENING.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    /** Reads the whole tree from the file named by the system property; empty when it is unset. */
    private static JSONObject readTree() throws Exception {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            return new JSONObject();
        }
        String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        return new JSONObject(new JSONTokener(text));
    }

    /** Walks the tree down this reference's path; returns null when the path is missing. */
    private Object valueAt(JSONObject root) {
        Object value = root;
        if (path.isEmpty()) {
            return value;
        }
        for (String segment : path.split("/")) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(segment);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
