// Stand-in for Query of com.google.firebase:firebase-firestore, which is not served here: the
// documents of one collection of the in-process FirebaseFirestore stand-in, optionally ordered by a
// field (documents without that field are left out, as with the real client), and snapshot
// listeners that get the changes since the last snapshot they saw.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore db, String path, String orderField, Direction direction) {
        this.db = db;
        this.path = path;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(db, path, field, direction);
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges,
                                                    EventListener<QuerySnapshot> listener) {
        final Listening l = new Listening(listener);
        db.listen(l);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                l.removed = true;
                db.unlisten(l);
            }
        };
    }

    private List<DocumentSnapshot> run() {
        List<DocumentSnapshot> docs = db.documentsOf(path);
        if (orderField == null) {
            Collections.sort(docs, new Comparator<DocumentSnapshot>() {
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    return a.getId().compareTo(b.getId());
                }
            });
            return docs;
        }
        List<DocumentSnapshot> kept = new ArrayList<>();
        for (DocumentSnapshot d : docs) {
            if (d.fields.get(orderField) != null) {
                kept.add(d);
            }
        }
        Collections.sort(kept, new Comparator<DocumentSnapshot>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                Object x = a.fields.get(orderField), y = b.fields.get(orderField);
                int c;
                if (x instanceof Number && y instanceof Number) {
                    c = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                } else if (x.getClass() == y.getClass() && x instanceof Comparable) {
                    c = ((Comparable) x).compareTo(y);
                } else {
                    c = x.getClass().getName().compareTo(y.getClass().getName());
                }
                if (direction == Direction.DESCENDING) {
                    c = -c;
                }
                return c != 0 ? c : a.getId().compareTo(b.getId());
            }
        });
        return kept;
    }

    /** One registered listener and the documents of the last snapshot it was given. */
    class Listening {
        private final EventListener<QuerySnapshot> listener;
        private List<DocumentSnapshot> last = new ArrayList<>();
        private boolean first = true;
        boolean removed;

        Listening(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        String collectionPath() {
            return path;
        }

        /**
         * Runs the query and hands the listener the changes from its last snapshot: removals first,
         * then, in the new order, additions and documents that moved or whose fields changed. Each
         * index is the one in the list as it stands after the changes before it.
         */
        void deliver() {
            if (removed) {
                return;
            }
            List<DocumentSnapshot> now = run();
            List<String> ids = new ArrayList<>();
            for (DocumentSnapshot d : last) {
                ids.add(d.getId());
            }
            List<DocumentChange> changes = new ArrayList<>();
            List<String> nowIds = new ArrayList<>();
            for (DocumentSnapshot d : now) {
                nowIds.add(d.getId());
            }
            for (DocumentSnapshot d : last) {
                if (!nowIds.contains(d.getId())) {
                    int old = ids.indexOf(d.getId());
                    ids.remove(old);
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, d, old, -1));
                }
            }
            for (int i = 0; i < now.size(); i++) {
                DocumentSnapshot d = now.get(i);
                int old = ids.indexOf(d.getId());
                if (old < 0) {
                    ids.add(i, d.getId());
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, d, -1, i));
                } else if (old != i || !d.fields.equals(fieldsOf(d.getId()))) {
                    ids.remove(old);
                    ids.add(i, d.getId());
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d, old, i));
                }
            }
            if (changes.isEmpty() && !first) {
                return;
            }
            first = false;
            last = now;
            listener.onEvent(new QuerySnapshot(changes), null);
        }

        private Object fieldsOf(String id) {
            for (DocumentSnapshot d : last) {
                if (d.getId().equals(id)) {
                    return d.fields;
                }
            }
            return null;
        }
    }
}
