// Stand-in for CollectionReference of com.google.firebase:firebase-firestore, which is not served
// here: a collection path in the in-process FirebaseFirestore stand-in.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Map;

public class CollectionReference extends Query {
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, null, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path, documentPath);
    }

    /** Stores the fields as a new document with a fresh 20-character id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        db.write(path, id.toString(), data);
        return Tasks.forResult(document(id.toString()));
    }
}
