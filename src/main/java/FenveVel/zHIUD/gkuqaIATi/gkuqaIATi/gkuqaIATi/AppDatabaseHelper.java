/*
 * Passes the context and database name straight to the DbOpenHelper superclass constructor.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import android.content.Context;

public class AppDatabaseHelper extends DbOpenHelper {
    public AppDatabaseHelper(Context context, String name) {
        super(context, name);
    }
}
