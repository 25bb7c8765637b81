// Stand-in for DocumentReference of com.google.firebase:firebase-firestore, which is not served
// here: a document path in the in-process FirebaseFirestore stand-in.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collectionPath, String id) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    /** Removes the document; as with the real client, deleting a missing document succeeds. */
    public Task<Void> delete() {
        db.remove(collectionPath, id);
        return Tasks.forResult(null);
    }
}
