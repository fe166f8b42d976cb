/*
 * Each JsonHelper holds its own Gson with default settings.
 */
package app.util.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Converts objects to JSON text and back with Gson.
 */
public class JsonHelper {

    public final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Takes a Type, so generic targets such as a list of photos keep their element type; the Class
     * overload cannot carry type arguments.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
