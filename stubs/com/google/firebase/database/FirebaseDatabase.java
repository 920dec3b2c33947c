// Stand-in for Firebase Realtime Database (offline): the database is a map of paths to values in this process.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseDatabase {
    /** Every value written, by its path ("feedback/1"); a test reads what the app sent here. */
    public static final Map<String, Object> values = new LinkedHashMap<>();

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
