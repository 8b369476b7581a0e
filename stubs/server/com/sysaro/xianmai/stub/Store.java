/*
 * Part of the backend stand-in: the records, in memory, as tables of rows (String -> value maps),
 * seeded from every stubs/server/data/*.json file ({"table": [ {row}, ... ], ...}).
 */
package com.sysaro.xianmai.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    public static Store seeded() throws IOException {
        Store s = new Store();
        File dir = new File("stubs/server/data");
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(
                        new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                    for (Map<String, Object> row : e.getValue()) {
                        s.table(e.getKey()).add(new LinkedHashMap<>(row));
                        s.nextId = Math.max(s.nextId, numericId(row.get("id")) + 1);
                    }
                }
            }
        }
        return s;
    }

    /** A seeded row's id as a number, so that new ids never take a seeded one; -1 when not numeric. */
    private static long numericId(Object id) {
        try {
            return id == null ? -1 : (long) Double.parseDouble(id.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row with a fresh "id" and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof Number && ((Number) a).doubleValue() == Math.rint(((Number) a).doubleValue())) {
            a = ((Number) a).longValue();
        }
        if (b instanceof Number && ((Number) b).doubleValue() == Math.rint(((Number) b).doubleValue())) {
            b = ((Number) b).longValue();
        }
        return Objects.equals(a == null ? null : a.toString(), b == null ? null : b.toString());
    }

    /** A page of rows: page counts from 1. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Hands a new token to the user row (table "users") and returns it. */
    public String login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    public Map<String, Object> userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }
}
