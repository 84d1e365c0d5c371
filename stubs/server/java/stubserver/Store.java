// Part of the stand-in back end (the real back end cannot be had here): its in-memory data.
// Tables are lists of rows, each row a map of column -> string value, loaded from the seed file
// (one JSON object: table name -> array of flat objects; keys starting with "_" are comments).
// Operations read and write these tables; tests read them to check what the app stored.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    private final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();

    /** Reads a seed file: numbers and booleans become their text, null stays null, nested values their JSON text. */
    public static Store load(InputStream in) {
        Store s = new Store();
        if (in == null) throw new IllegalStateException("seed data not found (resource /seed.json)");
        JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : root.entrySet()) {
            if (t.getKey().startsWith("_") || !t.getValue().isJsonArray()) continue;
            List<Map<String, String>> rows = s.table(t.getKey());
            for (JsonElement r : (JsonArray) t.getValue()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> c : r.getAsJsonObject().entrySet()) {
                    JsonElement v = c.getValue();
                    row.put(c.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                rows.add(row);
            }
        }
        return s;
    }

    /** The live rows of a table (created empty if unknown). Safe to iterate while the server writes. */
    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public Set<String> tableNames() {
        return new TreeSet<>(tables.keySet());
    }

    /** Appends a copy of the row and returns the stored copy. */
    public Map<String, String> insert(String table, Map<String, String> row) {
        Map<String, String> copy = new LinkedHashMap<>(row);
        table(table).add(copy);
        return copy;
    }

    /** As insert, but first gives the row the next number in idColumn when it has none. */
    public synchronized Map<String, String> insert(String table, String idColumn, Map<String, String> row) {
        Map<String, String> copy = new LinkedHashMap<>(row);
        String id = copy.get(idColumn);
        if (id == null || id.trim().isEmpty()) copy.put(idColumn, nextId(table, idColumn));
        table(table).add(copy);
        return copy;
    }

    /** One more than the largest whole number in that column (1 for none). */
    public synchronized String nextId(String table, String column) {
        long max = 0;
        for (Map<String, String> r : table(table)) {
            try { max = Math.max(max, Long.parseLong(r.get(column).trim())); } catch (RuntimeException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    /** Rows whose columns equal the given values (pairs: column, value; trimmed compare; a null value matches nothing). */
    public List<Map<String, String>> where(String table, String... columnValuePairs) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(table)) if (matches(r, columnValuePairs)) out.add(r);
        return out;
    }

    /** The first row matching like where(), or null. */
    public Map<String, String> first(String table, String... columnValuePairs) {
        for (Map<String, String> r : table(table)) if (matches(r, columnValuePairs)) return r;
        return null;
    }

    /** Removes the rows matching like where(); returns how many. */
    public int delete(String table, String... columnValuePairs) {
        List<Map<String, String>> rows = table(table), gone = where(table, columnValuePairs);
        rows.removeAll(gone);
        return gone.size();
    }

    private static boolean matches(Map<String, String> r, String[] kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String want = kv[i + 1], have = r.get(kv[i]);
            if (want == null || have == null || !Objects.equals(have.trim(), want.trim())) return false;
        }
        return true;
    }

    /** A new row from pairs: column, value, column, value, ... */
    public static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }
}
