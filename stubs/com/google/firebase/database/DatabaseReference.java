package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firebase Realtime Database location (see FirebaseDatabase): a path in its tree. */
public class DatabaseReference {
    private static long pushed;
    private final Map<String, Object> root;
    private final String path;

    DatabaseReference(Map<String, Object> root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference push() {
        synchronized (root) {
            return new DatabaseReference(root, path + "/-K" + (++pushed));
        }
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String[] keys = path.split("/");
        synchronized (root) {
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                node = (Map<String, Object>) node.computeIfAbsent(keys[i], k -> new HashMap<String, Object>());
            }
            node.put(keys[keys.length - 1], value);
        }
    }

    // The listener is called on the main thread.
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // The snapshot is always empty and the stored tree is never read, unlike Firebase, which
        // delivers the value at this path.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot()));
    }
}
