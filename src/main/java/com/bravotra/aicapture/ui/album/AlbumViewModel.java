/*
 * Backs the album screen with LiveData fields that the view observes. Room queries for photos and
 * ID sizes are turned into RxJava flowables, and each subscription is registered with the base
 * class's composite disposable. The action holders forward button presses to the navigator
 * callback. Deletion runs on a plain thread: it removes the database row first, then the files.
 * Export copies both stored images into the device album on an AsyncTask and reports the outcome
 * through isExported.
 */
package com.bravotra.aicapture.ui.album;

import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.action.Action;
import app.common.base.core.util.FileUtils;
import app.photo.core.util.AlbumSaver;
import app.capture.core.ui.album.PhotoActionCallback;
import app.main.core.data.size.TitledSizeMapper;
import app.main.core.data.size.SizeRepository;
import app.core.data.database.AppDatabaseHolder;
import app.data.local.db.size.QuerySizeCallable;
import app.data.local.db.size.SizeDaoImpl;
import app.data.local.db.photo.Photo;
import app.data.local.db.photo.PhotoDaoImpl;
import app.data.local.db.photo.PhotoQueryCallable;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

public class AlbumViewModel extends BaseViewModel<PhotoActionCallback> {
    /**
     * Only ever set with a non-empty list, so observers never receive an empty size list from
     * here.
     */
    public MutableLiveData<List<IDSize>> idSizeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> empty = new MutableLiveData<>();
    public MutableLiveData<Boolean> isExported = new MutableLiveData<>();
    public MutableLiveData<IDSize> mIDSize = new MutableLiveData<>();
    public MutableLiveData<List<Photo>> photosLiveData = new MutableLiveData<>();
    public MutableLiveData<List<IDSize>> mAllIDSize = new MutableLiveData<>();

    /**
     * Each holder forwards a press straight to one PhotoActionCallback method on the navigator;
     * note that the export holder calls share.
     */
    public ActionHolder more = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().more();
        }
    });
    public ActionHolder pre = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().pre();
        }
    });
    public ActionHolder next = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().next();
        }
    });
    public ActionHolder delete = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().delete();
        }
    });
    public ActionHolder export = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().share();
        }
    });
    public ActionHolder edit = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().edit();
        }
    });

    /**
     * Publishes every emitted list to mAllIDSize, including empty ones. Errors are only printed,
     * so the LiveData keeps its last value. The trailing arguments supply an empty completion
     * action and an unbounded initial request.
     */
    public void getAllIDSize() {
        addToCompositeDisposable(
                SizeRepository.getInstance().getAllSizes()
                .subscribe(new Consumer<List<IDSize>>() {
                            @Override
                            public void accept(List<IDSize> idSizes) throws Exception {
                                mAllIDSize.setValue(idSizes);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }
                , Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Unlike getAllIDSize, null or empty emissions are skipped, so idSizeLiveData keeps whatever
     * list it held before.
     */
    public void getIDSize() {
        addToCompositeDisposable(
                SizeRepository.getInstance().getIdSizeList()
                        .subscribe(new Consumer<List<IDSize>>() {
                                    @Override
                                    public void accept(List<IDSize> idSizes) throws Exception {
                                        if (idSizes != null && !idSizes.isEmpty()) {
                                            idSizeLiveData.setValue(idSizes);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                }
                                , Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Builds a one-parameter query that matches size.name against title. RxRoom re-runs the
     * callable whenever the size table changes, so mIDSize is refreshed on each change until the
     * disposable is cleared.
     */
    public void getIDSizeByTitle(String title) {
        SizeRepository repository = SizeRepository.getInstance();
        Log.e("yl", "getIDSizeByTitle");
        SizeDaoImpl sizeDao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        // The argument count of 1 matches the single placeholder that is bound just below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM size WHERE name=?", 1);
        // A null title binds SQL NULL; in SQL, name = NULL is never true, so no row can match.
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }

        addToCompositeDisposable(
                RxRoom.createFlowable(sizeDao.__db, false, new String[]{"size"},
                        new QuerySizeCallable(sizeDao, query))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new TitledSizeMapper(repository, title))
                        .subscribe(new Consumer<IDSize>() {
                                    @Override
                                    public void accept(IDSize idSize) throws Exception {
                                        mIDSize.setValue(idSize);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                },
                                Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));

    }

    /**
     * Selects every photo, newest create_time first. The flowable re-emits whenever the Photo
     * table changes.
     */
    public void getPhotos() {
        PhotoDaoImpl photoDao = (PhotoDaoImpl) AppDatabaseHolder.getInstance().database.photoDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Photo ORDER BY create_time DESC", 0);
        addToCompositeDisposable(
                RxRoom.createFlowable(photoDao.__db, false, new String[]{"Photo"},
                        new PhotoQueryCallable(photoDao, query))
                        .flatMap(new Function<List<Photo>, Flowable<List<Photo>>>() {
                                     @Override
                                     public Flowable<List<Photo>> apply(List<Photo> photos) throws Exception {
                                         // drop entries whose image file no longer exists
                                         Iterator<Photo> iterator = photos.iterator();
                                         while (iterator.hasNext()){
                                             Photo photo = iterator.next();
                                             if(!new File(photo.path).exists())
                                                 iterator.remove();
                                         }
                                         return Flowable.just(photos);
                                     }
                                 })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Photo>>() {
                                    @Override
                                    public void accept(List<Photo> photos) throws Exception {
                                        // A null list is replaced by an empty one, so observers
                                        // always get a non-null list.
                                        if (null != photos)
                                            photosLiveData.setValue(photos);
                                        else
                                            photosLiveData.setValue(new ArrayList<Photo>());

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On error the view receives an empty list rather than a
                                        // stale one; the subscription ends after any error, so
                                        // later table changes are no longer delivered.
                                        photosLiveData.setValue(new ArrayList<Photo>());
                                    }
                                }
                                , Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));

    }

    /**
     * A null photo is ignored. The work runs on a new thread so that neither the Room write nor
     * the file deletes run on the caller's thread.
     */
    public void delete(Photo photo) {
        if (photo == null)
            return;

        new Thread() {
            @Override
            public void run() {
                super.run();
                PhotoDaoImpl photoDao = (PhotoDaoImpl) AppDatabaseHolder.getInstance().database.photoDao();
                photoDao.__db.assertNotSuspendingTransaction();
                // The row delete is committed in its own transaction before any file is touched;
                // endTransaction in finally always closes the transaction, even if handle throws.
                photoDao.__db.beginTransaction();
                try {
                    photoDao.__deletionAdapterOfPhoto.handle(photo);
                    photoDao.__db.setTransactionSuccessful();
                } finally {
                    photoDao.__db.endTransaction();
                }
                // The three deletes share one try block, so an IOException from one skips the
                // deletes after it; the database row is already gone by then.
                try {
                    FileUtils.deleteFile(new File(photo.path));
                    FileUtils.deleteFile(new File(photo.res_path));
                    //delete png
                    String png = photo.path.substring(0, photo.path.lastIndexOf(".")) + ".png";
                    FileUtils.deleteFile(new File(png));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void export(Photo photo) {
        if (photo == null)
            return;
        // Each call starts a fresh task, because an AsyncTask instance can only be executed once.
        new ExportTask().execute(photo);
    }

    /**
     * This is an inner class that holds the view model; the annotation silences lint's warning
     * about that reference outliving it.
     */
    @SuppressLint("StaticFieldLeak")
    public class ExportTask extends AsyncTask<Photo, Object, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the loading flag is set before any
            // saving starts.
            setIsLoading(true);
        }

        @Override
        public Boolean doInBackground(Photo... photo) {
            // Only photo[0] is used. Both saves sit in one try block, so if the first throws, the
            // second is skipped and the result is false.
            boolean success = true;
            try {
                AlbumSaver.getInstance().saveToAlbum(photo[0].path);
                AlbumSaver.getInstance().saveToAlbum(photo[0].res_path);
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // onPostExecute runs on the main thread, which is why setValue can be used here rather
            // than postValue.
            isExported.setValue(success);
        }
    }
}
