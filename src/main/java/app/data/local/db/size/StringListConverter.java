package app.data.local.db.size;

import java.util.List;

// Converts string lists to and from their JSON column form.
public class StringListConverter {
    /**
     * Parses a JSON array text into a list of strings; the anonymous subclass keeps the
     * List<String> type for the parser.
     */
    public List<String> fromJsonList(String str) {
        return (List) new FenveVel.BjeUsh.FenveVel.WRbnwlCys_2().CzFPexyx(str, new FenveVel.BjeUsh.FenveVel.kksVCnXEaU.gkuqaIATi<List<String>>() {
        }.getType());
    }

    /**
     * Writes the list back as the JSON text that fromJsonList reads.
     */
    public String toJsonList(List<String> list) {
        return new FenveVel.BjeUsh.FenveVel.WRbnwlCys_2().ndLWbLU(list);
    }
}
