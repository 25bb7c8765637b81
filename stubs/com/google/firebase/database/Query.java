// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The children of a location, in key order or ordered by a child's value, and perhaps only those
 * whose ordering value equals a given one. Listeners hear the current data when added, then each
 * change, on the main thread.
 */
public class Query {
    final FirebaseDatabase db;
    /** Slash-separated, without leading or trailing slash; "" is the root. */
    final String path;
    private final String orderBy;
    private final boolean filtered;
    private final String equal;

    Query(FirebaseDatabase db, String path, String orderBy, boolean filtered, String equal) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equal = equal;
    }

    /** Orders children by the value at this child path: those without it first, ties by key. */
    public Query orderByChild(String childPath) {
        return new Query(db, path, DatabaseReference.normalize(childPath), filtered, equal);
    }

    /** Keeps the children whose ordering value (the key when no order is set) equals value. */
    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.remove(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.remove(listener, true);
    }

    /** What this query sees of the tree: the node, or the picked children in order (null if none). */
    @SuppressWarnings("unchecked")
    Object view(Object root) {
        Object node = FirebaseDatabase.lookup(root, path);
        if (orderBy == null && !filtered) return node;
        if (!(node instanceof Map)) return null;
        LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.sorted((Map<String, Object>) node, orderBy)) {
            Object value = orderBy == null ? e.getKey() : FirebaseDatabase.lookup(e.getValue(), orderBy);
            if (!filtered || Objects.equals(value, equal)) picked.put(e.getKey(), e.getValue());
        }
        return picked.isEmpty() ? null : picked;
    }
}
