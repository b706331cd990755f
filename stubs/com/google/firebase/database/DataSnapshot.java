// Stand-in for the Firebase Realtime Database client and server (not served by any registry):
// an immutable view of the JSON value found at one path, with key ordering and model mapping.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** The data found at one location of the database. */
public class DataSnapshot {

    private final String path;
    private final Object value;

    /** Wraps a JSON value (JSONObject, String, Number, Boolean or null) found at a path. */
    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** Returns the last segment of the path, or null at the root. */
    public String getKey() {
        if (path.isEmpty()) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Returns the children in Firebase key order: whole-number keys numerically, then the rest. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(value instanceof JSONObject)) {
            return children;
        }
        JSONObject object = (JSONObject) value;
        List<String> keys = new ArrayList<>();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        Collections.sort(keys, KEY_ORDER);
        for (String key : keys) {
            children.add(new DataSnapshot(path.isEmpty() ? key : path + "/" + key, object.opt(key)));
        }
        return children;
    }

    /**
     * Makes a new object of the given class and fills its public fields from the values of the
     * same name; returns null when there is no value here.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            return valueType.cast(value);
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = valueType.getConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                Object item = object.opt(field.getName());
                if (item == null || item == JSONObject.NULL) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(result, String.valueOf(item));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(result, (Boolean) item);
                } else if (type == int.class || type == Integer.class) {
                    field.set(result, ((Number) item).intValue());
                } else if (type == long.class || type == Long.class) {
                    field.set(result, ((Number) item).longValue());
                } else if (type == double.class || type == Double.class) {
                    field.set(result, ((Number) item).doubleValue());
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not make a " + valueType.getName() + " from " + path, e);
        }
    }

    /** Orders keys as Firebase does: whole numbers first, numerically, then other keys as strings. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long na = asNumber(a);
            Long nb = asNumber(b);
            if (na != null && nb != null) {
                int c = na.compareTo(nb);
                return c != 0 ? c : a.compareTo(b);
            }
            if (na != null) {
                return -1;
            }
            if (nb != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static Long asNumber(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
