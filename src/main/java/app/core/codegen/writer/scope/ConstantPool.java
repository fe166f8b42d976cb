/*
 * lookup uses the map's current size as the next index, so indices run 0, 1, 2 in first-seen
 * order. A repeated value returns its earlier index while nothing removes entries.
 */
package app.core.codegen.writer.scope;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The constants of a generated class: lookup gives a constant's index, adding it the first time.
 */
public class ConstantPool {

    public final Map<String, Integer> entries = new LinkedHashMap<>();

    public int lookup(String value) {
        Integer index = entries.get(value);
        if (index == null) {
            index = entries.size();
            entries.put(value, index);
        }
        return index;
    }
}
