// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holds the data of this process as one tree: an inner node is a sorted Map (never empty), a leaf
 * is a String, Long, Double or Boolean. The tree is never changed in place; a write builds new maps
 * along its path, so snapshots can keep any node. Listeners hear each change on the main thread.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Key order: keys that are 32-bit integers first, by number; then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        return ia != null ? -1 : ib != null ? 1 : a.compareTo(b);
    };

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    private static Integer asInt(String s) {
        if (!s.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long v = Long.parseLong(s);
        return v == (int) v ? (int) v : null;
    }

    /** A key of 8 characters of time and 12 of a counter: unique, and sorting in creation order. */
    synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        return encode(lastPushTime, 8) + encode(pushCount++, 12);
    }

    private static String encode(long value, int length) {
        char[] out = new char[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 6) out[i] = PUSH_CHARS.charAt((int) (value & 63));
        return new String(out);
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static Object lookup(Object node, String path) {
        for (String s : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return node;
    }

    /** Returns a copy of node with value at segs[i..] (null removes it and parents left empty). */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(copy.get(segs[i]), segs, i + 1, value);
        if (child == null) copy.remove(segs[i]);
        else copy.put(segs[i], child);
        return copy.isEmpty() ? null : copy;
    }

    /** Stores each path's node (already converted), then tells the listeners what changed. */
    synchronized void write(Map<String, Object> nodesByPath) {
        for (Map.Entry<String, Object> e : nodesByPath.entrySet()) {
            root = put(root, segments(e.getKey()), 0, e.getValue());
        }
        // Child events before value events, as the real client raises them.
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.kind == Registration.CHILD) {
                Map<String, Object> now = children(r.query.view(root));
                raiseChildEvents(r, children(r.last), now);
                r.last = now;
            }
        }
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.kind == Registration.VALUE) {
                Object now = r.query.view(root);
                if (!Objects.equals(now, r.last)) raiseValue(r, now);
                r.last = now;
            }
        }
    }

    synchronized void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, once ? Registration.ONCE : Registration.VALUE);
        r.last = query.view(root);
        registrations.add(r);
        raiseValue(r, r.last);
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        Registration r = new Registration(query, listener, Registration.CHILD);
        Map<String, Object> now = children(query.view(root));
        r.last = now;
        registrations.add(r);
        raiseChildEvents(r, Collections.<String, Object>emptyMap(), now);
    }

    /** Stops a listener: it hears nothing more, not even events already on their way. */
    synchronized void remove(Object listener, boolean child) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener && (r.kind == Registration.CHILD) == child) unregister(r);
        }
    }

    private synchronized void unregister(Registration r) {
        r.active = false;
        registrations.remove(r);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object view) {
        return view instanceof Map ? (Map<String, Object>) view : Collections.<String, Object>emptyMap();
    }

    private void raiseValue(Registration r, Object node) {
        DataSnapshot snapshot = new DataSnapshot(r.query.getRef(), node);
        post(r, () -> {
            if (r.kind == Registration.ONCE) unregister(r);
            ((ValueEventListener) r.listener).onDataChange(snapshot);
        });
    }

    /**
     * Turns the change of a child list from old to now into removed, added, changed and moved
     * events, each with the key of the child before it, so that a listener applying them in turn
     * ends up with the list now.
     */
    private void raiseChildEvents(Registration r, Map<String, Object> old, Map<String, Object> now) {
        ChildEventListener l = (ChildEventListener) r.listener;
        DatabaseReference ref = r.query.getRef();
        List<String> list = new ArrayList<>(old.keySet());
        for (String key : old.keySet()) {
            if (!now.containsKey(key)) {
                DataSnapshot gone = new DataSnapshot(ref.child(key), old.get(key));
                list.remove(key);
                post(r, () -> l.onChildRemoved(gone));
            }
        }
        String previous = null;
        int i = 0;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue());
            String prev = previous;
            int at = list.indexOf(e.getKey());
            if (at < 0) {
                list.add(i, e.getKey());
                post(r, () -> l.onChildAdded(s, prev));
            } else {
                if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                    post(r, () -> l.onChildChanged(s, prev));
                }
                if (at != i) {
                    list.add(i, list.remove(at));
                    post(r, () -> l.onChildMoved(s, prev));
                }
            }
            previous = e.getKey();
            i++;
        }
    }

    /** Runs the event on the main thread after the current call returns, if still listening. */
    private static void post(Registration r, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r.active) event.run();
        });
    }

    /** Orders a query's children: by the ordering value, then by key. */
    static List<Map.Entry<String, Object>> sorted(Map<String, Object> children, String orderBy) {
        List<Map.Entry<String, Object>> list = new ArrayList<>(children.entrySet());
        if (orderBy != null) {
            list.sort((a, b) -> {
                int c = compareValues(lookup(a.getValue(), orderBy), lookup(b.getValue(), orderBy));
                return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        return list;
    }

    /** null, then false, true, numbers, strings, and inner nodes last. */
    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** One listener on one query. */
    private static class Registration {
        static final int VALUE = 0, ONCE = 1, CHILD = 2;
        final Query query;
        final Object listener;
        final int kind;
        volatile boolean active = true;
        /** What the listener was last told: the view, or for a child listener its children. */
        Object last;

        Registration(Query query, Object listener, int kind) {
            this.query = query;
            this.listener = listener;
            this.kind = kind;
        }
    }
}
