/*
 * Converts an Android Bundle to and from JSON for Gson. Writing emits one JSON member per bundle
 * key and hands each non-null value to the shared Gson by its runtime class. Reading first parses
 * the object into nested HashMaps and ArrayLists of plain values through readObject, readValue,
 * readArray and readNumber. toBundle then turns that tree into a Bundle, choosing a put method by
 * each value's type and recursing into nested objects.
 */
package com.valdato.snuppsdroid.infrastructure.serializer;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BundleTypeAdapter extends TypeAdapter<Bundle> {

    /**
     * Shared Gson that serializes bundle values; set only by the package-private constructor.
     */
    private Gson gson;

    BundleTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final void write(JsonWriter out, Bundle value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        for (String key : value.keySet()) {
            out.name(key);
            Object object = value.get(key);
            if (object == null) {
                out.nullValue();
            } else {
                // Bundle.get returns Object, so passing getClass() makes Gson use the adapter for
                // the value's actual type.
                gson.toJson(object, object.getClass(), out);
            }
        }
        out.endObject();
    }

    @Override
    public final Bundle read(JsonReader in) throws IOException {
        // Only a JSON null or object is accepted at the top level; an array or scalar fails with
        // the reader path in the message.
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            case BEGIN_OBJECT:
                return toBundle(readObject(in));
            default:
                throw new IOException("expecting object: " + in.getPath());
        }
    }

    /**
     * Booleans and null values read from JSON are stored as boolean and null entries; any other
     * unmapped value fails with the IOException below.
     */
    private Bundle toBundle(HashMap<String, Object> values) throws IOException {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A JSON null is stored with putString, so the key exists and maps to null.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Map) {
                // Nested JSON objects come from readObject as HashMaps and become nested Bundles.
                bundle.putParcelable(key, toBundle((HashMap) value));
            } else if (value instanceof List) {
                List thisValue = (List) value;
                ArrayList<Bundle> valueList = new ArrayList<>();
                for (Object item : thisValue) {
                    // Arrays of objects become Bundle lists; any other element keeps the array
                    // as a plain list of its values.
                    if (!(item instanceof Map)) {
                        // A null list marks the array as not all objects: [{"a":1},2] stops at 2
                        // and is stored whole below, while [] keeps an empty Bundle list.
                        valueList = null;
                        break;
                    }
                    HashMap itemObject = (HashMap) item;
                    valueList.add(toBundle(itemObject));
                }
                if (valueList != null) {
                    bundle.putParcelableArrayList(key, valueList);
                } else {
                    // Elements keep their read form, so objects inside such an array stay
                    // HashMaps.
                    bundle.putSerializable(key, new ArrayList<Object>(thisValue));
                }
            } else {
                throw new IOException("Unparcelable key, value: " + key + ", " + value);
            }
        }
        return bundle;
    }

    private HashMap<String, Object> readObject(JsonReader in) throws IOException {
        HashMap<String, Object> map = new HashMap<>();
        in.beginObject();
        // After each name, readValue consumes the whole value, so the next token is either another
        // name or the end of the object; anything else fails with the path.
        while (in.peek() != JsonToken.END_OBJECT) {
            switch (in.peek()) {
                case NAME:
                    // A repeated name keeps its last value, since HashMap.put overwrites.
                    map.put(in.nextName(), readValue(in));
                    break;
                case END_OBJECT:
                    //no-op
                    break;
                default:
                    throw new IOException("expecting object: " + in.getPath());
            }
        }
        in.endObject();
        return map;
    }

    private Object readValue(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            case BEGIN_OBJECT:
                return readObject(in);
            case BEGIN_ARRAY:
                return readArray(in);
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                return readNumber(in);
            case STRING:
                return in.nextString();
            default:
                throw new IOException("expecting value: " + in.getPath());
        }
    }

    private Object readNumber(JsonReader in) throws IOException {
        double value = in.nextDouble();
        // The difference with ceil is zero only for whole numbers: 3.0 returns Integer 3,
        // 3000000000.0 is outside int range and returns Long 3000000000, and 2.5 returns Double
        // 2.5.
        if (value - Math.ceil(value) == 0) {
            long asLong = (long) value;
            if (asLong >= Integer.MIN_VALUE && asLong <= Integer.MAX_VALUE) {
                // Values in int range are returned as Integer so toBundle stores them with putInt.
                return (int) asLong;
            }
            return asLong;
        }
        return value;
    }

    private List readArray(JsonReader in) throws IOException {
        List list = new ArrayList();
        in.beginArray();
        while (in.peek() != JsonToken.END_ARRAY) {
            // Elements go through readValue, so arrays may hold objects, arrays, nulls and mixed
            // types.
            list.add(readValue(in));
        }
        in.endArray();
        return list;
    }

}
