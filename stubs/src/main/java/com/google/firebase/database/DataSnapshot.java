/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: the value at one path when it was
 * taken. getValue(Class) maps it as Firebase does: String, Boolean, numbers converted to the
 * type asked for, and model objects made with their no-argument constructor and filled by
 * their setters, else by their fields of the same name.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public Object getValue() {
        return value;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(@NonNull Class<T> valueType) {
        try {
            return (T) convert(value, valueType);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map " + key + " to " + valueType.getName(), e);
        }
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Children come in the map's insertion order. Firebase instead returns them sorted by
            // key by default.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** "getAmount" -> "amount", "getURL" -> "url", as Firebase names a property. */
    static String propertyName(String methodName) {
        char[] chars = methodName.replaceFirst("^(get|set|is)", "").toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static Object convert(Object node, Class<?> type) throws ReflectiveOperationException {
        if (node == null || type == String.class || type == Boolean.class || type == boolean.class) {
            return node;
        }
        if (type == Double.class || type == double.class) {
            return ((Number) node).doubleValue();
        }
        if (type == Long.class || type == long.class) {
            return ((Number) node).longValue();
        }
        if (type == Integer.class || type == int.class) {
            return ((Number) node).intValue();
        }
        // A target type of List or Map reaches this no-argument constructor lookup, which fails on
        // those interfaces. Firebase's mapping fills such properties from the node instead.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            set(bean, (String) entry.getKey(), entry.getValue());
        }
        return bean;
    }

    private static void set(Object bean, String property, Object node) throws ReflectiveOperationException {
        // Setters are matched by name only, and annotations such as @PropertyName or @Exclude are
        // not read. Firebase honours them when it maps a class.
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                    && propertyName(method.getName()).equals(property)) {
                method.invoke(bean, convert(node, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property)) {
                    field.setAccessible(true);
                    field.set(bean, convert(node, field.getType()));
                    return;
                }
            }
        }
    }
}
