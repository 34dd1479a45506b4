/*
 * Converts between objects and JSON with fastjson. parseJson reads a string into a given class and
 * returns null on failure, and toJson writes an object as pretty-printed JSON. AppPrefs stores its
 * config objects through this pair.
 */
package com.solvoza.assignation.util;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JsonUtils {

    private static final SerializerFeature[] serializeFeatures = {SerializerFeature.PrettyFormat};

    public static <T> T parseJson(String json, Class<T> tClass) {
        T value = null;
        // Only the exact empty string is skipped; null is still handed to fastjson, and any
        // exception during parsing is printed and turned into a null result.
        if (!"".equals(json)) {
            try {
                value = com.alibaba.fastjson.JSON.parseObject(json, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static <T> String toJson(T object) {
        SerializeWriter writer = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(writer);
            for (SerializerFeature feature : serializeFeatures) {
                serializer.config(feature, true);
            }
            // Enums are written through toString rather than name. Circular-reference detection is
            // off, so an object met twice is written out in full each time instead of as a
            // reference.
            serializer.config(SerializerFeature.WriteEnumUsingToString, true);
            serializer.config(SerializerFeature.WriteEnumUsingName, false);
            serializer.config(SerializerFeature.DisableCircularReferenceDetect, true);
            serializer.write(object);
            return writer.toString();
        } finally {
            writer.close();
        }
    }

}
