// Stand-in for FirebaseFirestore of com.google.firebase:firebase-firestore, which is not served here
// (and its server can't be had). Documents live in this process only: a map from document path
// ("coll/doc/coll/doc") to the document's fields. Snapshot listeners hear of every write to their
// collection; as with the real client, they are called on the main thread.
package com.google.firebase.firestore;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Application app;
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<Query.Listening> listening = new ArrayList<>();

    private FirebaseFirestore(Application app) {
        this.app = app;
    }

    /** The instance of the running application (a new application, as in each test, gets its own). */
    public static synchronized FirebaseFirestore getInstance() {
        Application current = currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseFirestore(current);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void write(String collectionPath, String id, Map<String, Object> fields) {
        documents.put(collectionPath + "/" + id, new HashMap<>(fields));
        changed(collectionPath);
    }

    synchronized void remove(String collectionPath, String id) {
        if (documents.remove(collectionPath + "/" + id) != null) {
            changed(collectionPath);
        }
    }

    /** The documents directly in a collection, as snapshots. */
    synchronized List<DocumentSnapshot> documentsOf(String collectionPath) {
        List<DocumentSnapshot> found = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String rest = e.getKey().startsWith(prefix) ? e.getKey().substring(prefix.length()) : "/";
            if (!rest.contains("/")) {
                found.add(new QueryDocumentSnapshot(rest, new HashMap<>(e.getValue())));
            }
        }
        return found;
    }

    synchronized void listen(Query.Listening l) {
        listening.add(l);
        post(l);
    }

    synchronized void unlisten(Query.Listening l) {
        listening.remove(l);
    }

    private void changed(String collectionPath) {
        for (Query.Listening l : listening) {
            if (l.collectionPath().equals(collectionPath)) {
                post(l);
            }
        }
    }

    private void post(final Query.Listening l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.deliver();
            }
        });
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
