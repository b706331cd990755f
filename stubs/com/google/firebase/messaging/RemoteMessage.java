// Stand-in for Firebase Cloud Messaging (not served by any registry): a received message,
// built from the extras of the intent that starts FirebaseMessagingService.
package com.google.firebase.messaging;

import java.util.Map;

/** A message sent to this app: its sender and its key/value data. */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    /** Makes a message from the given sender with the given data. */
    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** Returns the sender, e.g. a topic such as "/topics/name". */
    public String getFrom() {
        return from;
    }

    /** Returns the message's key/value data. */
    public Map<String, String> getData() {
        return data;
    }
}
