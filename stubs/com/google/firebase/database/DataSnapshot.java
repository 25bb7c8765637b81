// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the library is
// not served here and its server can't be had, so this small in-process tree database takes its place.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The data at a location as it was when the event was raised; it never changes. */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, FirebaseDatabase.lookup(node, DatabaseReference.normalize(path)));
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** The children in key order, or in the query's order for a query's snapshot. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                list.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return list;
    }

    /** A String, Long, Double, Boolean, a Map of these, or null when there is no data. */
    public Object getValue() {
        return plain(node);
    }

    /** The data as the given type: a leaf type, or a class whose setters or fields get the children. */
    public <T> T getValue(Class<T> valueType) {
        return convert(node, valueType);
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), plain(e.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object node, Class<T> type) {
        if (node == null) return null;
        if (type == Object.class) return (T) plain(node);
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)
                || type == String.class || type == Boolean.class) {
            return (T) leaf(node, type);
        }
        if (Map.class.isAssignableFrom(type)) return (T) plain(node);
        if (!(node instanceof Map)) throw cannot(node, type);
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            T bean = c.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                set(bean, (String) e.getKey(), e.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't make a " + type.getName() + ": " + e);
        }
    }

    /** Sets one child through a public setter, else a field of that name; no such property: skipped. */
    private static void set(Object bean, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(bean, convert(value, m.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) return;
                f.setAccessible(true);
                f.set(bean, convert(value, f.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    private static Object leaf(Object node, Class<?> type) {
        if (type == String.class) {
            if (node instanceof String) return node;
        } else if (type == Boolean.class || type == boolean.class) {
            if (node instanceof Boolean) return node;
        } else if (node instanceof Number) {
            Number n = (Number) node;
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Float.class || type == float.class) return n.floatValue();
            if (type == Long.class || type == long.class) {
                if (n.doubleValue() >= Long.MIN_VALUE && n.doubleValue() <= Long.MAX_VALUE) return n.longValue();
            } else if (type == Integer.class || type == int.class) {
                if (n.doubleValue() >= Integer.MIN_VALUE && n.doubleValue() <= Integer.MAX_VALUE) return n.intValue();
            }
        }
        throw cannot(node, type);
    }

    private static DatabaseException cannot(Object node, Class<?> type) {
        return new DatabaseException("Can't convert a " + node.getClass().getName() + " to " + type.getName());
    }
}
