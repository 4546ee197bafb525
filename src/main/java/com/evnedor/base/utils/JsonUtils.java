/*
 * Builds model objects from org.json values by reflection. toBean creates the object through its
 * no-arg constructor and fills each non-static field whose name is a JSON key. It walks up the
 * superclass chain to do this. convert maps one JSON value to a field's type, and it calls toBean
 * or toList again for nested objects and typed lists. Fields whose key is missing, null,
 * unparseable or of an unsupported type keep their default value.
 */
package com.evnedor.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills model classes from JSON by field name (JSON key = field name): String, int, long, double and
 * boolean fields, nested models, and List fields by their element type.
 */
public class JsonUtils {

    public static <T> T toBean(String json, Class<T> clazz) throws JSONException {
        return toBean(new JSONObject(json), clazz);
    }

    public static <T> ArrayList<T> toList(String json, Class<T> clazz) throws JSONException {
        return toList(new JSONArray(json), clazz);
    }

    public static <T> ArrayList<T> toList(JSONArray array, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // Each element goes through convert with the element class. A null JSON element adds
            // null. Unlike in toBean, a NumberFormatException from an element here is not caught
            // and escapes.
            list.add(clazz.cast(convert(array.opt(i), clazz, clazz)));
        }
        return list;
    }

    public static <T> T toBean(JSONObject json, Class<T> clazz) {
        try {
            // The class needs a no-arg constructor, of any visibility, since setAccessible opens a
            // private one.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            // Walks from the class up to Object, so inherited fields are filled too; subclass
            // fields come first.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // A missing key or a JSON null leaves the field at the value the constructor
                    // gave it.
                    if (Modifier.isStatic(field.getModifiers()) || json.isNull(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value;
                    try {
                        value = convert(json.get(field.getName()), field.getType(), field.getGenericType());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // A null from convert, for an unsupported type or an untyped list, also keeps
                    // the field's default.
                    if (value != null) {
                        field.set(bean, value);
                    }
                }
            }
            return bean;
        } catch (Exception e) {
            // Any other reflection or JSON failure becomes one IllegalArgumentException that names
            // the class.
            throw new IllegalArgumentException("JSON does not fit " + clazz.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type, Type genericType) {
        // JSONObject.NULL is org.json's null marker, so it is treated like Java null.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        String text = value.toString().trim();
        if (type == String.class) {
            // Any value becomes its text, untrimmed. For example, the number 42 gives "42".
            return value.toString();
        } else if (type == int.class || type == Integer.class) {
            // Accepts a JSON number or numeric text. The text is trimmed, so " 12 " gives 12, and
            // a double such as 3.7 is cut to 3.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            // Text other than "true" (in any case), such as "yes" or "1", gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(text);
        } else if (List.class.isAssignableFrom(type) && value instanceof JSONArray
                && genericType instanceof ParameterizedType) {
            // Takes the declared element type, for example UserInfo from List<UserInfo>.
            Type element = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            // An element type that is not a plain class, such as a wildcard, gives null, so the
            // field stays unset.
            return element instanceof Class ? toList((JSONArray) value, (Class<?>) element) : null;
        } else if (value instanceof JSONObject) {
            // Any other field type filled from a JSON object is treated as a nested model.
            return toBean((JSONObject) value, type);
        }
        return null;
    }
}
