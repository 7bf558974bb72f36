/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path in the
 * in-process tree of FirebaseDatabase. setValue stores values as Firebase does: numbers as Long
 * or Double, maps and objects as nodes (an object by its public getters and public fields),
 * lists as children keyed "0", "1", ...; null removes.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(path + "/" + String.join("/", FirebaseDatabase.keys(pathString)));
    }

    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        try {
            // The write lands in the tree at once, so the returned Task is already complete.
            // Firebase applies it locally and completes the Task only when the server confirms.
            FirebaseDatabase.set(path, toTree(value));
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        FirebaseDatabase.listen(path, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        FirebaseDatabase.unlisten(listener);
    }

    static Object toTree(Object value) throws ReflectiveOperationException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), toTree(list.get(i)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                map.put(String.valueOf(i), toTree(array.opt(i)));
            }
        } else if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, toTree(((JSONObject) value).opt(key)));
            }
        } else {
            // Getters and public fields are read without checking @Exclude or @PropertyName,
            // unlike Firebase's serializer, which honours those annotations.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (name.matches("(get|is).+") && method.getParameterTypes().length == 0
                        && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                    map.put(DataSnapshot.propertyName(name), toTree(method.invoke(value)));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    map.put(field.getName(), toTree(field.get(value)));
                }
            }
        }
        map.values().removeIf(v -> v == null);
        return map.isEmpty() ? null : map;
    }
}
