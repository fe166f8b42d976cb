package app.data.local.db.size;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Converts string lists to and from their JSON column form.
public class StringListConverter {
    /**
     * Parses a JSON array text into a list of strings; the anonymous subclass keeps the
     * List<String> type for the parser.
     */
    public List<String> fromJsonList(String str) {
        return (List) new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Writes the list back as the JSON text that fromJsonList reads.
     */
    public String toJsonList(List<String> list) {
        return new Gson().toJson(list);
    }
}
