// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** A location in the tree; reading it is a Query over its children in key order. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, null);
    }

    /** The location at a relative path ("a/b" is two levels down). */
    public DatabaseReference child(String pathString) {
        String child = normalize(pathString);
        if (child.isEmpty()) return this;
        return new DatabaseReference(db, path.isEmpty() ? child : path + "/" + child);
    }

    /** A new child with a unique key; such keys sort in the order they were made. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the data here; null removes it. */
    public Task<Void> setValue(Object value) {
        Map<String, Object> write = new LinkedHashMap<>();
        write.put(path, toNode(value));
        db.write(write);
        return Tasks.forResult(null);
    }

    /** Replaces only the named children (a name may be a path); the others stay. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> write = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            write.put(child(e.getKey()).path, toNode(e.getValue()));
        }
        db.write(write);
        return Tasks.forResult(null);
    }

    static String normalize(String pathString) {
        StringBuilder out = new StringBuilder();
        for (String s : pathString.split("/")) {
            if (s.isEmpty()) continue;
            checkKey(s);
            out.append(out.length() == 0 ? "" : "/").append(s);
        }
        return out.toString();
    }

    private static void checkKey(String key) {
        if (key.matches(".*[.#$\\[\\]].*")) throw new DatabaseException("Invalid key or path: " + key);
    }

    /** Turns a value the app writes into a tree node: a sorted map without empties, or a leaf. */
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
            TreeMap<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = String.valueOf(e.getKey());
                checkKey(key);
                Object child = toNode(e.getValue());
                if (child != null) node.put(key, child);
            }
            return node.isEmpty() ? null : node;
        }
        return toNode(properties(value));
    }

    /** A plain object's properties: its public getters (getX, isX) and public fields. */
    private static Map<String, Object> properties(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) map.put(f.getName(), f.get(bean));
            }
            for (Method m : bean.getClass().getMethods()) {
                String n = m.getName();
                int skip = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
                if (skip == 0 || n.length() == skip || m.getParameterTypes().length != 0 || m.getReturnType() == void.class
                        || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                map.put(Character.toLowerCase(n.charAt(skip)) + n.substring(skip + 1), m.invoke(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't read " + bean.getClass().getName() + ": " + e);
        }
        return map;
    }
}
