// Stand-in for QuerySnapshot of com.google.firebase:firebase-firestore, which is not served here:
// the changes a snapshot listener of the in-process Query stand-in receives.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
        return changes;
    }
}
