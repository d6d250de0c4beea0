/*
 * Static pass-throughs: an object goes to JsonWriter2 to become JSON text, and JSON text plus a
 * reflective Type goes to JsonReader2 to become a value.
 */
package jsonconvert;

import json.JsonReader2;
import json.JsonWriter2;

import java.lang.reflect.Type;

public abstract class ObjectConverter {

    public static String toJson(Object object) {
        return JsonWriter2.writeValue(object);
    }


    public static final Object fromJson(String json, Type type) {
        return JsonReader2.readValue(json, type);
    }


}
