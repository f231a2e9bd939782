/*
 * toObject creates one instance through the class's no-argument constructor and fills it field by
 * field. toJSONArray repeats that for each element of an array, in order. Any conversion failure
 * propagates as an exception, so the caller gets either a full result or none.
 */
package com.ixtalix.huaxi.commontools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 JSON 转为模型对象：按名称给模型的 public 字段赋值。Only fields of plain types (String,
 * numbers, boolean) are set; lists and nested objects are left for the caller to fill, and keys
 * that are absent or null leave the field at its initial value.
 */
public class JSONUtils {

    public static Object toObject(JSONObject jsonObject, Class<?> clazz) throws Exception {
        Object object = clazz.getDeclaredConstructor().newInstance();
        // getFields returns public fields only, inherited ones included, so private fields are
        // never filled.
        for (Field field : clazz.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            String name = field.getName();
            if (jsonObject.isNull(name)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(object, jsonObject.getString(name));
            } else if (type == int.class || type == Integer.class) {
                // getInt also accepts a numeric string such as "12", but a value that cannot be
                // read as a number throws JSONException and aborts the whole object.
                field.set(object, jsonObject.getInt(name));
            } else if (type == long.class || type == Long.class) {
                field.set(object, jsonObject.getLong(name));
            } else if (type == double.class || type == Double.class) {
                field.set(object, jsonObject.getDouble(name));
            } else if (type == float.class || type == Float.class) {
                // Read as a double and narrowed, so precision beyond float is dropped.
                field.set(object, (float) jsonObject.getDouble(name));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(object, jsonObject.getBoolean(name));
            }
        }
        return object;
    }

    public static List<Object> toJSONArray(JSONArray jsonArray, Class<?> clazz) throws Exception {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws if an element is not an object, for example a bare number.
            list.add(toObject(jsonArray.getJSONObject(i), clazz));
        }
        return list;
    }
}
