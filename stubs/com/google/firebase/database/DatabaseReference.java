// Stand-in for Firebase Realtime Database (offline): a path of FirebaseDatabase.values.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DatabaseReference {
    private static int pushCount;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** A new child under a key of its own, as the server's push ids, which sort in the order of the pushes. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            // Keys are 20 digits from a process counter, not the SDK's time-based ids.
            return new DatabaseReference(path + "/" + String.format("%020d", ++pushCount));
        }
    }

    /** Stores the value under this path; the write is done at once. */
    public Task<Void> setValue(Object value) {
        synchronized (FirebaseDatabase.values) {
            FirebaseDatabase.values.put(path, value);
        }
        return Tasks.forResult(null);
    }
}
