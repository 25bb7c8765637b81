// Stand-in for DocumentChange of com.google.firebase:firebase-firestore, which is not served here:
// one document added to, removed from, or changed / moved in a query's result (indices: -1 where
// none).
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final DocumentSnapshot document;
    private final int oldIndex, newIndex;

    DocumentChange(Type type, DocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return (QueryDocumentSnapshot) document;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getNewIndex() {
        return newIndex;
    }
}
