// Stand-in for Firebase Instance ID (not served by any registry): a token made once per install
// and kept in the file "firebase-iid-token" under java.io.tmpdir (the app's cache dir on Android).
package com.google.firebase.iid;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** Gives the token that identifies this app install. */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    /** Returns the shared instance. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Returns this install's token, making and storing it on first use. */
    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        File file = new File(System.getProperty("java.io.tmpdir"), "firebase-iid-token");
        try {
            if (file.exists()) {
                token = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            } else {
                token = UUID.randomUUID().toString();
                Files.write(file.toPath(), token.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read or write " + file, e);
        }
        return token;
    }
}
