/*
 * Checks that ObjectConverter writes a list as compact JSON and reads it back through a Gson Type,
 * and that truncated JSON ends in Gson's JsonSyntaxException.
 */
package jsonconvert;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObjectConverterTest {

    @Test
    public void roundTripsAList() {
        String json = ObjectConverter.toJson(Arrays.asList("a", "b"));
        assertEquals("[\"a\",\"b\"]", json);
        @SuppressWarnings("unchecked")
        List<String> back = (List<String>) ObjectConverter.fromJson(json, new TypeToken<List<String>>() {}.getType());
        assertEquals(Arrays.asList("a", "b"), back);
    }

    @Test(expected = JsonSyntaxException.class)
    public void rejectsBrokenJson() {
        ObjectConverter.fromJson("[\"a\",", new TypeToken<List<String>>() {}.getType());
    }
}
