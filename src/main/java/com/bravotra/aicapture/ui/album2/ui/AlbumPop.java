/*
 * Shows the album list in a bottom dialog and reports the album the user taps. setData copies
 * albums into albumList. On its first call, show builds the adapter; on every call, it loads
 * albumList into that adapter, so data set while the dialog is open appears only on the next show.
 * Tapping a row calls callback with the album, moves the adapter's selected row and closes the
 * dialog. showCallback receives true from show and false from dismiss, so a tap delivers the album
 * callback first and then false.
 */
package com.bravotra.aicapture.ui.album2.ui;

import app.common.base.core.util.LogHelper;
import app.common.base.core.ui.adapter.BaseBindingAdapter;
import com.studio.capture.ui.album.adapter.AlbumAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.base.ui.BaseBottomDialog;
import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;
import com.bravotra.domain.R;

import java.util.ArrayList;
import java.util.List;

public final class AlbumPop extends BaseBottomDialog {

    public final MediaOptions options;
    public AlbumAdapter albumAdapter;
    /**
     * The dialog's own copy of the albums; the adapter is refilled from it each time show runs.
     */
    public ArrayList<Album> albumList;
    public RecyclerView recyclerView;
    /**
     * Set through setCallback and receives the tapped album; showCallback receives the dialog's
     * visibility.
     */
    public Function1<? super Album, Unit> callback;
    public Function1<? super Boolean, Unit> showCallback;

    public AlbumPop(Context context, MediaOptions options) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(options, "options");
        this.options = options;
        albumList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return 2131492938;
    }

    @Override
    public void initView() {
        // show uses recyclerView without a null check, so this must have run before the first
        // show.
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    @Override
    public void show() {
        super.show();
        // The adapter and click listener are built only once; later show calls reuse them and keep
        // the selected position.
        if (this.albumAdapter == null) {
            LogHelper.d("options = " + options);
            AlbumAdapter albumAdapter = new AlbumAdapter(options);
            this.albumAdapter = albumAdapter;
            recyclerView.setAdapter(albumAdapter);

            // Logged before replaceItems, so the count is what the new adapter already holds, not
            // the size of albumList. It stays null only if the adapter's item list is null.
            BaseBindingAdapter listAdapter = this.albumAdapter;
            Integer itemCount = null;
            if (listAdapter != null) {
                List list = listAdapter.items;
                if (list != null) {
                    itemCount = list.size();
                }
            }

            LogHelper.d("mAlbumVm data list = " + itemCount);
            BaseBindingAdapter clickAdapter;
            if ((clickAdapter = this.albumAdapter) != null) {
                clickAdapter.onItemClickListener = (BaseBindingAdapter.OnItemClickListener<Album>) (new BaseBindingAdapter.OnItemClickListener<Album>() {
                    @Override
                    public final void onItemClick(int position, Album t, View view) {
                        Intrinsics.checkNotNullParameter(AlbumPop.this, "this$0");
                        /**
                         * 相册列表点击回调
                         */
                        Function1 callback = AlbumPop.this.callback;
                        if (callback != null) {
                            Album it = t;
                            Intrinsics.checkNotNullExpressionValue(it, "t");
                            callback.invoke(it);
                        }
                        AlbumAdapter adapter = AlbumPop.this.albumAdapter;
                        if (adapter != null) {
                            // Redraws both the previously selected row and the tapped row. For
                            // example, moving from 0 to 2 redraws rows 0 and 2, and tapping the
                            // current row redraws it twice.
                            int oldPosition = adapter.selectedPosition;
                            adapter.selectedPosition = position;
                            adapter.notifyItemChanged(oldPosition);
                            adapter.notifyItemChanged(adapter.selectedPosition);
                        }
                        // Closing also fires showCallback(false) through dismiss, after the album
                        // callback above.
                        AlbumPop.this.dismiss();

                    }
                });
            }
        }

        BaseBindingAdapter adapter = this.albumAdapter;
        Intrinsics.checkNotNull(adapter);
        // Runs on every show, so albums passed to setData since the last show replace the old list
        // here.
        adapter.replaceItems((List) this.albumList);
        RecyclerView.Adapter recyclerAdapter = this.albumAdapter;
        Intrinsics.checkNotNull(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
        Function1 callback = this.showCallback;
        if (callback != null) {
            callback.invoke(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Function1 callback = this.showCallback;
        if (callback != null) {
            callback.invoke(false);
        }
    }

    public final void setData(List<? extends Album> list) {
        albumList.clear();
        // A null list empties the dialog. Elements are copied into albumList, so later changes to
        // the caller's list have no effect until setData is called again.
        albumList.addAll(list == null ? new ArrayList<Album>() : list);
    }

    public final void setCallback(Function1<? super Album, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public final void setShowCallback(Function1<? super Boolean, Unit> showCallback) {
        Intrinsics.checkNotNullParameter(showCallback, "showCallback");
        this.showCallback = showCallback;
    }
}
