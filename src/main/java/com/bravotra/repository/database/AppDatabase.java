package com.bravotra.repository.database;

import app.data.local.db.size.SizeDao;
import app.data.local.db.photo.PhotoDao;
import androidx.room.RoomDatabase;

/**
 * Declares the two DAO accessors; note sizeDao returns PhotoDao and photoDao returns SizeDao.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract PhotoDao sizeDao();

    public abstract SizeDao photoDao();
}
