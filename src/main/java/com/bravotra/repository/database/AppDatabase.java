package com.bravotra.repository.database;

import app.data.local.db.size.SizeDao;
import app.data.local.db.photo.PhotoDao;
import persistence.orm.PayUtils;

/**
 * Declares the two DAO accessors; note sizeDao returns PhotoDao and photoDao returns SizeDao.
 */
public abstract class AppDatabase extends PayUtils {

    public abstract PhotoDao sizeDao();

    public abstract SizeDao photoDao();
}
