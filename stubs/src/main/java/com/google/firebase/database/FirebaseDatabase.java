/*
 * Stand-in for Firebase Realtime Database: one tree kept in this process and shared by every
 * instance, whatever URL names it. A node is a Map of its children; leaves are String, Boolean,
 * Long or Double; an empty node does not exist. The tree is never changed in place (a write
 * copies the maps along its path), so snapshots share it safely. Listeners are called on the
 * main looper, at once with the current value and again whenever the value at their path
 * changes, until removed. seed(json) replaces the tree, e.g. for the start runner.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static Object root;
    private static final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    @NonNull
    public static FirebaseDatabase getInstance(@NonNull String url) {
        return INSTANCE;
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(String.join("/", keys(path)));
    }

    /** Replaces the whole tree with the JSON object given, and drops the listeners of earlier screens. */
    public static void seed(@NonNull String json) throws JSONException, ReflectiveOperationException {
        root = DatabaseReference.toTree(new JSONObject(json));
        listeners.clear();
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Object get(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static void set(String path, Object value) {
        Object old = root;
        root = with(root, keys(path), 0, value);
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            if (!Objects.equals(get(old, entry.getValue()), get(root, entry.getValue()))) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        Object child = with(map.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            map.remove(keys.get(i));
        } else {
            map.put(keys.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    static void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    static void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private static void deliver(ValueEventListener listener, String path) {
        List<String> keys = keys(path);
        DataSnapshot snapshot = new DataSnapshot(keys.isEmpty() ? null : keys.get(keys.size() - 1), get(root, path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.containsKey(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
