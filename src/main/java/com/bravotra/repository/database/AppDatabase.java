/*
 * Abstract Room database; its concrete subclass AppDatabase_Impl builds the three-table schema and
 * lazily creates both DAOs.
 */
package com.bravotra.repository.database;

import app.data.local.db.size.SizeDao;
import app.data.local.db.photo.PhotoDao;
import androidx.room.RoomDatabase;

/**
 * Declares the two DAO accessors.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract SizeDao sizeDao();

    public abstract PhotoDao photoDao();
}
