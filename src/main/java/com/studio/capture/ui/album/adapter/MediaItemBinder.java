/*
 * Grid adapter for media items with multi-select. Each cell loads a thumbnail and shows its place
 * in selectedItems; with showDetails it also shows the upper-case extension and a formatted
 * duration, caching both back onto the item. Clicks pass through onItemClick to toggleSelection,
 * which enforces maxCount, pushes the count to checkNum and rebinds the grid; updateRange does the
 * same over a dragged span. An empty album becomes one null slot, added by the observer the
 * constructor registers and drawn as a centred TextView.
 */
package com.studio.capture.ui.album.adapter;

import com.studio.capture.app.App;
import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.AlbumItemBinding;
import com.toast.core.ui.widget.helper.LazyFactory;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class MediaItemBinder extends BaseBindingAdapter<MediaItem, ViewDataBinding> {

    /**
     * List order is the selection order each cell displays; lookups use MediaItem equality.
     */
    public final ArrayList<MediaItem> selectedItems = new ArrayList<>();

    /**
     * Receives selectedItems.size() after each selection change.
     */
    public final MutableLiveData<Integer> checkNum;
    public final boolean showDetails;
    /**
     * 1 means single choice: tapping another item replaces the selection instead of adding to it.
     */
    public int maxCount;

    /**
     * Shown in place of the grid when the album holds no media.
     */
    public String emptyText = "暂无图片";

    /**
     * Applies the next time the empty slot binds; it does not notify the adapter.
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Differs from 0, the view type used for every real item.
     */
    public static final int VIEW_TYPE_EMPTY = -1;

    /**
     * An album that loads no media gets one null slot in items, drawn as the empty picture with
     * emptyText (null slots are what the grid's divider and the drag selection skip).
     */
    public final RecyclerView.AdapterDataObserver emptySlot = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only onChanged is overridden, so range notifications never add the slot, and it is
            // added only while items is empty.
            if (items.isEmpty()) {
                items.add(null);
            }
        }
    };

    public boolean isEmptySlot(int position) {
        return items.get(position) == null;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptySlot(position) ? VIEW_TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Real items use the base class's binding layout; the empty type gets a TextView built
        // here with the picture above its text, spanning the full width.
        if (viewType != VIEW_TYPE_EMPTY) {
            return super.onCreateViewHolder(parent, viewType);
        }
        TextView emptyView = new TextView(parent.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pic_album_empty, 0, 0);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(emptyView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The null slot only receives emptyText and never reaches the base binding.
        if (isEmptySlot(position)) {
            ((TextView) holder.itemView).setText(emptyText);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getLayoutId() {
        return 2131492941;
    }

    /**
     * Takes the given order as the selection order, then rebinds every cell so the order numbers
     * refresh.
     */
    public final void replaceSelectedItems(@NotNull ArrayList<MediaItem> arrayList) {
        selectedItems.clear();
        selectedItems.addAll(arrayList);
        this.checkNum.setValue( this.selectedItems.size());
        this.notifyDataSetChanged();
    }

    /**
     * With maxCount 1, tapping B while A is selected leaves [B] and tapping A again leaves [];
     * with maxCount 3 and three selected, a new item is refused with a toast showing maxCount. The
     * whole grid rebinds because removing an item shifts the order numbers of those after it.
     */
    public void toggleSelection(@NotNull MediaItem mediaItem) {
        if (maxCount == 1) {
            if (!selectedItems.contains(mediaItem)) {
                selectedItems.clear();
                selectedItems.add(mediaItem);
            } else {
                selectedItems.remove(mediaItem);
            }
        } else if (!selectedItems.contains(mediaItem)) {
            if (selectedItems.size() < maxCount) {
                selectedItems.add(mediaItem);
            } else {
                Application app = App.instance;
                LazyFactory.showToast(app, app.getString(2131755490, maxCount));
            }
        } else {
            selectedItems.remove(mediaItem);
        }

        checkNum.setValue(selectedItems.size());
        this.notifyDataSetChanged();
    }

    public MediaItemBinder(@NotNull MutableLiveData<Integer> mutableLiveData, boolean showDetails, int maxCount) {
       this.checkNum = mutableLiveData;
        this.showDetails = showDetails;
        this.maxCount = maxCount;
        // Registered here, so each notifyDataSetChanged, including this class's own, can add the
        // empty slot.
        registerAdapterDataObserver(emptySlot);
    }

    @Override
    public void bindItem(@NotNull ViewDataBinding dataBinding, @NotNull MediaItem t, int position) {
        AlbumItemBinding binding = (AlbumItemBinding) dataBinding;
        MediaItem data = t;
        bindSelectionState(binding, data);
     Glide.with(binding.photoView)
                .asBitmap()
                .load(data.uri)
                .apply(new RequestOptions().placeholder(2131230949)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .optionalCenterCrop()
                        .set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE))
                .thumbnail(0.6f)
                .into(binding.photoView);
        bindSelectionState(binding, data);
        AppUtils2.setEnabledState(binding.rootLayout ,maxCount != 1) ;
        // Routed through the static onItemClick so each click is also reported to
        // SensorsDataAutoTrackHelper.
        binding.rootLayout.setOnClickListener((v) -> onItemClick(this, data, v));
        binding.overlayLayout.setVisibility(showDetails?View.VISIBLE:View.GONE);
        binding.checkIcon.setVisibility(showDetails?View.VISIBLE:View.GONE);
        if(showDetails) {
            TextView textView = binding.sizeText;
            // cache the upper-case file extension
            if(TextUtils.isEmpty(data.bucketName)) {
                // This overwrites bucketName, e.g. "/a/b.jpg" gives "JPG"; a null path or one
                // without a dot stores "", which stays empty and is recomputed on each bind.
                if (data.path == null || ! data.path.contains(".")) {
                    data.bucketName = "";
                } else {
                    data.bucketName = data.path.substring(data.path.lastIndexOf(".") + 1).toUpperCase();
                }
            }
            textView.setText(data.bucketName);

            TextView textView2 = binding.dateText;
            // cache the formatted duration
            if(TextUtils.isEmpty(data.displayName)){
                int durationMs = (int) data.duration;
                String time;
                // 3,725,000 ms gives 3725 s, shown as "1:02:05"; 65,000 ms gives "01:05"; zero,
                // negative or a full day or more gives "00:00". The result is stored in
                // displayName.
                if (durationMs > 0 && durationMs < 86400000) {
                    int totalSeconds = durationMs / 1000;
                    int seconds = totalSeconds % 60;
                    int minutes = totalSeconds / 60 % 60;
                    int hours = totalSeconds / 3600;
                    StringBuilder builder = new StringBuilder();
                    Formatter formatter = new Formatter(builder, Locale.getDefault());
                    time = (hours > 0
                            ? formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                            : formatter.format("%02d:%02d", minutes, seconds)).toString();
                } else {
                    time = "00:00";
                }
                data.displayName = time;
            }
            textView2.setText(data.displayName);
        }
        // Shows the extension as written after the last dot ("a.tar.gz" gives "gz"), only while
        // details are hidden.
        TextView textView2 = binding.nameText;
        String st = data.path;
        String fs;
        if (st != null) {
            int index = st.lastIndexOf(".");
            fs=index >= 0 ? st.substring(index + 1) :"";
        }else {
            fs="" ;
        }
        textView2.setText(fs);
        textView2.setVisibility(showDetails?View.GONE:View.VISIBLE);
    }

    @SensorsDataInstrumented
    public static final void onItemClick(MediaItemBinder mediaItemBinder, MediaItem mediaItem, View view) {
        mediaItemBinder.toggleSelection(mediaItem);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only a selected cell gets the selected state on durationText and a visible dividerView; e.g.
     * index 0 shows "1", 98 shows "99" and 99 shows "...".
     */
    public final void bindSelectionState(AlbumItemBinding binding, MediaItem imageItem) {

        int index = selectedItems.indexOf(imageItem);
        boolean selected = index >= 0;
        binding.durationText.setSelected(selected);
        binding.dividerView.setVisibility(selected? View.VISIBLE: View.GONE);
        // 1-based selection order, "..." from the 100th on
        binding.durationText.setText(index == -1 ? "" : (index >= 0 && index < 99) ? String.valueOf(index + 1):"...");

    }

    // selects or deselects every item between the two positions, inclusive
    public final void updateRange(int startPosition, int endPosition, boolean add) {
    Log.d("TAG", "updateRange() called with: startPosition = " + startPosition + ", endPosition = " + endPosition + ", add = " + add);
        // Order of the two ends does not matter: (9, 4) walks positions 4 through 9.
        int positionStart = Math.min(startPosition, endPosition);
        int s = Math.max(startPosition, endPosition);
        while (positionStart <= s) {
            int position = positionStart;

            MediaItem item = this.getItem(positionStart++);
            if (add) {
                // Null slots are skipped, and adding stops silently at maxCount with no toast.
                if (item != null) {
                    boolean toAdd = !selectedItems.contains(item) && selectedItems.size() < maxCount;
                    if (toAdd) {
                        selectedItems.add(item);
                        // An added item only affects its own cell, so only that position
                        // refreshes, with payload 1.
                        notifyItemRangeChanged(position, 1, 1);
                        this.checkNum.setValue(this.selectedItems.size());
                    }
                }
            } else if (item != null) {
                boolean remove = selectedItems.contains(item);
                if (remove) {
                    selectedItems.remove(item);
                    // A removal shifts the order numbers of later items, so every cell refreshes.
                    notifyItemRangeChanged(0, getItemCount(), 1);
                    this.checkNum.setValue(this.selectedItems.size());
                }
            }

        }
    }
}
