/*
 * Static helpers for building SQLite projections and for storing dates as text. The projection
 * helpers join column arrays and map table-prefixed aliases to "table.column AS alias"
 * expressions, so joined tables can expose same-named columns under distinct names. Dates are
 * stored as millisecond counts written as decimal strings.
 */
package com.valdato.snuppsdroid.analytics.data;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class SqliteHelper {

    private SqliteHelper(){

    }

    /**
     * Concatenates the arrays in argument order, e.g. {"a","b"} and {"c"} give {"a","b","c"}; a
     * null array throws NullPointerException.
     */
    public static String[] buildProjection(String[]... columns){
        int size = 0;
        for (String[] col: columns) {
            size += col.length;
        }

        String[] result = new String[size];

        int position = 0;
        for (String[] col: columns) {
            System.arraycopy(col, 0, result, position, col.length);
            position += col.length;
        }

        return result;
    }

    @SafeVarargs
    public static Map<String, String> buildProjectionMap(Map<String, String>... maps){
        Map<String, String> projectionMap = new HashMap<>();
        for (Map<String, String> map: maps) {
            projectionMap.putAll(map);
        }
        return projectionMap;
    }

    /**
     * For table "view" and column "name" this puts the key "view_name" with the value "view.name
     * AS view_name".
     */
    public static Map<String, String> buildProjectionMap(String table, String[] columns) {
        Map<String, String> map = new HashMap<>();
        for (String column:columns) {
            String name = table + "_" + column;
            map.put(name, getFullColumnName(".", table, column) + " AS " + name);
        }
        return map;
    }

    public static String[] convertToStringArray(long[] ids) {
        String[] stringArray = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            stringArray[i] = String.valueOf(ids[i]);
        }
        return stringArray;
    }

    public static String getFullColumnName (String table, String column) {
        return getFullColumnName("_", table, column);
    }

    public static String getFullColumnName (String delimiter, String table, String column) {
        return table + delimiter + column;
    }

    public static String[] getFullColumnNames (String table, String... columns) {
        String[] full = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            full[i] = getFullColumnName(table, columns[i]);
        }
        return full;
    }

    public static String getNow() {
        return toString(new Date());
    }

    /**
     * A date one second after the epoch becomes "1000" through toString, and parseDateTime("1000")
     * gives it back. Non-numeric text throws NumberFormatException.
     */
    public static Date parseDateTime(String value) {
        return new Date(Long.parseLong(value));
    }

    public static String toString(Date date) {
        return String.valueOf(date.getTime());
    }
}
