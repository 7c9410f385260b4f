// Part of the stand-in backend (see Backend.java): a generic in-memory table store of JSON objects.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                all(e.getKey()).add(o);
                if (o.has("id")) {
                    lastIds.put(e.getKey(), Math.max(o.get("id").getAsLong(), lastId(e.getKey())));
                }
            }
        }
    }

    private long lastId(String table) {
        Long id = lastIds.get(table);
        return id == null ? 0 : id;
    }

    List<JsonObject> all(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    JsonObject get(String table, long id) {
        return first(table, "id", id);
    }

    /** Rows whose key equals value (compared as text). */
    List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows matching both pairs. */
    JsonObject pair(String table, String k1, Object v1, String k2, Object v2) {
        for (JsonObject o : where(table, k1, v1)) {
            if (o.has(k2) && o.get(k2).getAsString().equals(String.valueOf(v2))) {
                return o;
            }
        }
        return null;
    }

    /** Adds a row with the next id of its table. */
    JsonObject add(String table, JsonObject o) {
        long id = lastId(table) + 1;
        lastIds.put(table, id);
        o.addProperty("id", id);
        all(table).add(o);
        return o;
    }

    void remove(String table, JsonObject o) {
        all(table).remove(o);
    }
}
