/*
 * Serializes objects to JSON with a Gson instance that JsonReader2 also reads with.
 */
package json;

import com.google.gson.Gson;

public class JsonWriter2 {
    static final Gson GSON = new Gson();

    public static String writeValue(Object value) {
        return GSON.toJson(value);
    }
}
