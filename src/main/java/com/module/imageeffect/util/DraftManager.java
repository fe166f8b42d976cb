/*
 * Keeps drafts in one process-wide instance: an in-memory list alongside a database reached
 * through its DAO. initialize makes a single-thread executor and queues the database open on it;
 * add and release also submit their work there, so open, inserts and close run one after another
 * in submission order. loadDrafts, queryById and the remove methods use mDraftDB directly on the
 * caller's thread, so they find the database only once the open task has run. add writes to the
 * database alone, and draftList changes only through loadDrafts and the remove methods.
 */
package com.module.imageeffect.util;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public enum DraftManager {
     INSTANCE;
    /**
     * getAll returns this same list, so callers hold the list that loadDrafts and the remove
     * methods change.
     */
    public ArrayList<DraftBean> draftList = new ArrayList<DraftBean>();
    /**
     * Null until openDatabase runs on the executor, and null again after closeDatabase.
     */
    public DraftDatabase mDraftDB;
    /**
     * Null until initialize runs; add and release fail with UninitializedPropertyAccessException
     * if called before it.
     */
    public ExecutorService mExecutorService;



    /**
     * Queues the insert instead of writing on the caller's thread; draftList is not touched, so
     * get and getDraftSize show the new draft only after the next loadDrafts.
     */
    public final void add(DraftBean draftBean) {
        Intrinsics.checkNotNullParameter(draftBean, "draftBean");
        ExecutorService executorService = this.mExecutorService;
        if (executorService != null) {
            executorService.submit(new Runnable() {
                @Override
                public final void run() {
                    DraftManager.insertDraft(DraftManager.this, draftBean);
                }
            });
        } else {
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mExecutorService");
            throw null;
        }
    }

    // Runs on the executor: stores the draft if the database has been opened.
    public static final void insertDraft(DraftManager manager, DraftBean draftBean) {
        // When mDraftDB is null here the insert is skipped without an error, and the draft is not
        // stored.
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(draftBean, "$draftBean");
        // Tasks run one at a time in submission order, so the open task queued by initialize has
        // finished before this runs.
        if (manager.mDraftDB != null) {
            DraftDatabase draftDatabase = manager.mDraftDB;
            if (draftDatabase != null) {
                draftDatabase.dao().insert(draftBean);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
                throw null;
            }
        }
    }

    /**
     * The position indexes draftList as last loaded; a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public final DraftBean get(int i) {
        DraftBean draftBean = this.draftList.get(i);
        Intrinsics.checkNotNullExpressionValue(draftBean, "draftList[position]");
        return draftBean;
    }

    public final ArrayList<DraftBean> getAll() {
        return this.draftList;
    }

    /**
     * Counts the in-memory list, not the rows in the database.
     */
    public final int getDraftSize() {
        return this.draftList.size();
    }

    /**
     * Each call makes a new executor and stores it in mExecutorService; the database open is only
     * queued, so mDraftDB may still be null when this returns.
     */
    public final void initialize(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ExecutorService newFixedThreadPool = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "newSingleThreadExecutor()");
        this.mExecutorService = newFixedThreadPool;
        ExecutorService executorService = null;
        if (newFixedThreadPool != null) {
            executorService = newFixedThreadPool;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mExecutorService");
        }
        executorService.submit(new Runnable() {
            @Override
            public final void run() {
                DraftManager.openDatabase(DraftManager.this, context);
            }
        });
    }

    // Runs on the executor: creates the database once.
    public static final void openDatabase(DraftManager manager, Context context) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // The check keeps an already open database, so a second open is a no-op; after
        // closeDatabase sets the field to null, the next open creates the database again.
        if (manager.mDraftDB == null) {
            manager.mDraftDB = DraftDatabase.Companion.createDatabase(context);
        }
    }

    /**
     * Runs on the caller's thread. The list is cleared first so a reload does not append
     * duplicates; if the database is not open the exception comes after the clear, leaving the
     * list empty (three drafts before, zero after).
     */
    public final void loadDrafts() {
        this.draftList.clear();
        ArrayList<DraftBean> arrayList = this.draftList;
        DraftDatabase draftDatabase = this.mDraftDB;
        if (draftDatabase != null) {
            arrayList.addAll(draftDatabase.dao().getDraftList());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
            throw null;
        }
    }

    /**
     * With no open database this returns a new blank DraftBean (zero id and number fields, empty
     * strings) instead of querying.
     */
    public final DraftBean queryById(int i) {
        DraftDatabase draftDatabase = this.mDraftDB;
        DraftBean draftBean = null;
        if (draftDatabase != null) {
            DraftDatabase draftDatabase2 = draftDatabase;
            if (draftDatabase2 != null) {
                draftBean = draftDatabase2.dao().queryById(i);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
                throw null;
            }
        }else {
            draftBean = new DraftBean(0,"", "", "", "","",0,0L);
        }
        return draftBean;
    }

    /**
     * The close is queued behind any pending inserts; shutdown lets queued tasks finish but
     * rejects new ones, so add after release throws RejectedExecutionException until initialize
     * makes a new executor.
     */
    public final void release() {
        ExecutorService executorService = this.mExecutorService;
        if (executorService != null) {
            executorService.submit(new Runnable() {
                @Override
                public final void run() {
                    DraftManager.closeDatabase(DraftManager.this);
                }
            });
            ExecutorService executorService2 = this.mExecutorService;
            if (executorService2 != null) {
                executorService2.shutdown();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExecutorService");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mExecutorService");
            throw null;
        }
    }

    // Runs on the executor: closes the database if it was opened, and drops it so that a later
    // initialize opens it again.
    public static final void closeDatabase(DraftManager manager) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        if (manager.mDraftDB != null) {
            DraftDatabase draftDatabase = manager.mDraftDB;
            if (draftDatabase != null) {
                draftDatabase.close();
                manager.mDraftDB = null;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
                throw null;
            }
        }
    }

    /**
     * The list entry is removed first; the database delete happens only when the database is open,
     * so with no database the draft leaves only the in-memory list.
     */
    public final void remove(int i) {
        DraftBean remove = this.draftList.remove(i);
        Intrinsics.checkNotNullExpressionValue(remove, "draftList.removeAt(position)");
        DraftBean draftBean = remove;
        DraftDatabase draftDatabase = this.mDraftDB;
        if (draftDatabase != null) {
            DraftDatabase draftDatabase2 = draftDatabase;
            if (draftDatabase2 != null) {
                draftDatabase2.dao().delete(draftBean);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
                throw null;
            }
        }
    }

    /**
     * Removal from the list matches by equals; a draft not in the list leaves it unchanged, but
     * the delete is still sent to the DAO.
     */
    public final void remove(DraftBean draftBean) {
        Intrinsics.checkNotNullParameter(draftBean, "draftBean");
        this.draftList.remove(draftBean);
        DraftDatabase draftDatabase = this.mDraftDB;
        if (draftDatabase != null) {
            DraftDatabase draftDatabase2 = draftDatabase;
            if (draftDatabase2 != null) {
                draftDatabase2.dao().delete(draftBean);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
                throw null;
            }
        }
    }

    public final void removeAll(List<DraftBean> draftBeanList) {
        Intrinsics.checkNotNullParameter(draftBeanList, "draftBeanList");
        // ArrayList.removeAll calls contains on its argument for every element, so a set gives
        // hashed lookups instead of scanning the list each time; the full list, duplicates
        // included, still goes to the DAO.
        this.draftList.removeAll(CollectionsKt.toSet(draftBeanList));
        DraftDatabase draftDatabase = this.mDraftDB;
        if (draftDatabase != null) {
            DraftDatabase draftDatabase2 = draftDatabase;
            if (draftDatabase2 != null) {
                draftDatabase2.dao().deleteAll(draftBeanList);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDraftDB");
                throw null;
            }
        }
    }
}
