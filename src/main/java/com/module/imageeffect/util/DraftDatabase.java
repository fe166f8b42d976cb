/*
 * Declares the Room database for drafts and its DraftDao accessor. A companion factory builds the
 * database file named draft_effect, producing a new instance on each createDatabase call.
 */
package com.module.imageeffect.util;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;


public abstract class DraftDatabase extends RoomDatabase {

    public abstract DraftDao dao();

    public static final String DRAFT_TABLE = "draft_list";
    public static final String DRAFT_DB = "draft_effect";

    public static final DraftDatabase.Companion Companion = new DraftDatabase.Companion();


    public static final class Companion {
        public final DraftDatabase createDatabase(Context context) {
            // Uses the application context so the database does not hold a shorter-lived caller
            // context.
            RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), DraftDatabase.class, DraftDatabase.DRAFT_DB).build();
            return (DraftDatabase)database;
        }

        public Companion() {
        }
    }

}
