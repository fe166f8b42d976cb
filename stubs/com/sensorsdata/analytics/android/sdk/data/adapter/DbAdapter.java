/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: its event store. Here the store is in memory: every recorded event or profile row
 * waits in a table until the collector has taken it (at most MAX_ROWS rows a table).
 */
package com.sensorsdata.analytics.android.sdk.data.adapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbAdapter {
    private static final DbAdapter INSTANCE = new DbAdapter();
    /** At most this many rows wait in a table; the oldest go first when it is full. */
    private static final int MAX_ROWS = 10000;

    private final Map<String, List<Row>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    private static final class Row {
        final long id;
        final String data;

        Row(long id, String data) {
            this.id = id;
            this.data = data;
        }
    }

    public static DbAdapter getInstance() {
        return INSTANCE;
    }

    /** Adds one row to a table; returns the number of rows now waiting in it. */
    public synchronized int addJSON(String tableName, JSONObject obj) {
        List<Row> rows = tables.get(tableName);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(tableName, rows);
        }
        if (rows.size() >= MAX_ROWS) {
            rows.remove(0);
        }
        rows.add(new Row(nextId++, obj.toString()));
        return rows.size();
    }

    /**
     * The oldest rows of a table, at most limit of them: {id of the last row, the rows as a JSON
     * array, "1" when gzip is asked for or "0"}; null when the table is empty.
     */
    public synchronized String[] generateDataString(String tableName, int limit, boolean gzip) {
        List<Row> rows = tables.get(tableName);
        if (rows == null || rows.isEmpty() || limit <= 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        long lastId = 0;
        for (int i = 0; i < rows.size() && i < limit; i++) {
            Row row = rows.get(i);
            try {
                array.put(new JSONObject(row.data));
            } catch (Exception e) {
                continue;
            }
            lastId = row.id;
        }
        return new String[]{String.valueOf(lastId), array.toString(), gzip ? "1" : "0"};
    }

    /** Removes the rows of a table up to and including lastId; returns the number left. */
    public synchronized int cleanupEvents(String lastId, String tableName) {
        List<Row> rows = tables.get(tableName);
        if (rows == null) {
            return 0;
        }
        long last = Long.parseLong(lastId);
        while (!rows.isEmpty() && rows.get(0).id <= last) {
            rows.remove(0);
        }
        return rows.size();
    }
}
