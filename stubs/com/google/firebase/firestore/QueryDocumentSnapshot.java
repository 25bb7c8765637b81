// Stand-in for QueryDocumentSnapshot of com.google.firebase:firebase-firestore, which is not served
// here: a document found by a query of the in-process stand-in.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        super(id, fields);
    }
}
