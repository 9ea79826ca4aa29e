/*
 * A Gson TypeAdapter that turns a JSON flag into a Boolean according to its token kind, and writes
 * Booleans back as plain JSON booleans.
 */
package com.fenvalia.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads the server's flags, which come as true/false, 1/0 or their text; a missing or null flag
 * is false.
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero integer is true. A fractional number such as 1.5 makes nextInt
                // throw.
                return in.nextInt() != 0;
            case STRING:
                String text = in.nextString().trim();
                // The text is trimmed first, so " TRUE " is true, while "yes" or "2" is false.
                return text.equalsIgnoreCase("true") || text.equals("1");
            default:
                // Null, objects and arrays are consumed whole, so the reader stays in step for the
                // next field.
                in.skipValue();
                return false;
        }
    }
}
