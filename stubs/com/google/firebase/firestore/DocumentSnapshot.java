// Stand-in for DocumentSnapshot of com.google.firebase:firebase-firestore, which is not served
// here: a document's id and fields, read from the in-process stand-in. toObject fills a new
// instance (no-argument constructor) field by field: through a public setter setXxx when there is
// one, else through a field of the same name (of any access); fields the class lacks are skipped.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public <T> T toObject(Class<T> valueType) {
        try {
            java.lang.reflect.Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                put(object, e.getKey(), e.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map document " + id + " to " + valueType.getName(), e);
        }
    }

    private static void put(Object object, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1
                    && (value == null || box(m.getParameterTypes()[0]).isInstance(value))) {
                m.invoke(object, value);
                return;
            }
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (value == null || box(f.getType()).isInstance(value)) {
                    f.setAccessible(true);
                    f.set(object, value);
                    return;
                }
                throw new IllegalArgumentException("Field " + name + " cannot hold a " + value.getClass().getName());
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == double.class) return Double.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
