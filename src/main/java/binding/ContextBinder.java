/*
 * Holds nothing: the constructor accepts a Context but keeps no reference to it.
 */
package binding;

import android.content.Context;

public final class ContextBinder {

    public ContextBinder(Context context) {}
}
