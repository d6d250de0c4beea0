package com.pridelor.sync.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pridelor.sync.http.entity.SyncInfo;

import java.lang.reflect.Type;

/**
 * Reads one entry of a sync config file into a plain SyncInfo. A missing field keeps its default
 * (no id, times 0, not deleted, data version 0) and a JSON null entry stays null.
 */
public class SyncInfoDeserializer implements JsonDeserializer<SyncInfo> {
    @Override
    public SyncInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject o = json.getAsJsonObject();
        return new SyncInfo(has(o, "syncId") ? o.get("syncId").getAsString() : null,
                has(o, "syncLastSync") ? o.get("syncLastSync").getAsLong() : 0L,
                has(o, "syncLastModification") ? o.get("syncLastModification").getAsLong() : 0L,
                has(o, "deleted") && o.get("deleted").getAsBoolean(),
                has(o, "dataVersion") ? o.get("dataVersion").getAsInt() : 0);
    }

    private static boolean has(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull();
    }
}
