package json;

import java.lang.reflect.Type;

public class JsonReader2 {

    /** The value of the given type read from json; JsonSyntaxException when json does not fit. */
    public static Object readValue(String json, Type type) {
        return JsonWriter2.GSON.fromJson(json, type);
    }
}
