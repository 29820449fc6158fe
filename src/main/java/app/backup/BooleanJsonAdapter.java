/*
 * Gson adapter that writes booleans as 1 or 0 and reads them back from either numbers or JSON
 * booleans.
 */
package app.backup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanJsonAdapter implements JsonSerializer, JsonDeserializer {


    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        Boolean checked = (Boolean) src;
        // Both null and false are written as 0.
        return new JsonPrimitive(Boolean.TRUE.equals(checked) ? 1 : 0);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Only exactly 1 reads as true; 0, 2 or -1 read as false.
            return json.getAsInt() == 1;
        } catch (Exception e) {
            // When the value is not numeric, a JSON boolean keeps its value and anything else
            // reads as false.
            return json.getAsJsonPrimitive().isBoolean() ? json.getAsBoolean() : false;
        }
    }
}
