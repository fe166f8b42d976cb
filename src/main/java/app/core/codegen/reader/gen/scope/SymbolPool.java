/*
 * indexOf finds a name by linear search and appends it when it is absent, so indices start at 0
 * and never repeat: "a", "b", "a" give 0, 1, 0.
 */
package app.core.codegen.reader.gen.scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers the names of a generated scope: each new name gets the next index, a known name keeps
 * its own.
 */
public class SymbolPool {

    public final List<String> symbols = new ArrayList<>();

    public int indexOf(String name) {
        int index = symbols.indexOf(name);
        if (index < 0) {
            symbols.add(name);
            index = symbols.size() - 1;
        }
        return index;
    }
}
