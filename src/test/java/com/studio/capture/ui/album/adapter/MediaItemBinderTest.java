/*
 * Robolectric tests drive MediaItemBinder directly: toggleSelection against a pick limit, the
 * single empty slot shown when items is empty, and the renumbering of picks after a drag deselects
 * one. Each test builds its own binder from the count LiveData, the false flag and a limit, then
 * checks selectedItems, count and the latest toast. The drag test also attaches the binder to a
 * real RecyclerView and lays it out, so bound view holders exist to read the pick numbers from.
 */
package com.studio.capture.ui.album.adapter;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.core.ui.adapter.BindingViewHolder;
import app.main.ui.databinding.AlbumItemBinding;

import com.bravotra.aicapture.ui.album2.bean.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The album grid's selection rules and its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaItemBinderTest {

    /**
     * The binder publishes the number of selected items here; JUnit makes a new test object per
     * test, so each test starts with a count that has no value.
     */
    private final MutableLiveData<Integer> count = new MutableLiveData<>();

    @Test
    public void picksBeyondTheLimitAreRefused() {
        // The third argument is the pick limit, so with 2 the third toggle is refused and shows
        // the toast checked below.
        MediaItemBinder binder = new MediaItemBinder(count, false, 2);
        MediaItem a = item(1), b = item(2), c = item(3);

        binder.toggleSelection(a);
        binder.toggleSelection(b);
        binder.toggleSelection(c);

        assertEquals(Arrays.asList(a, b), binder.selectedItems);
        assertEquals(Integer.valueOf(2), count.getValue());
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());

        // Toggling an item that is already selected removes it, and count follows the new list
        // size.
        binder.toggleSelection(a);
        assertEquals(Arrays.asList(b), binder.selectedItems);
        assertEquals(Integer.valueOf(1), count.getValue());
    }

    @Test
    public void singlePickReplacesThePreviousOne() {
        MediaItemBinder binder = new MediaItemBinder(count, false, 1);
        MediaItem a = item(1), b = item(2);

        binder.toggleSelection(a);
        // With a limit of 1 a new pick replaces the old one instead of being refused, so no toast
        // is shown.
        binder.toggleSelection(b);

        assertEquals(Arrays.asList(b), binder.selectedItems);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anAlbumWithoutMediaShowsOneEmptySlotUntilMediaArrive() {
        MediaItemBinder binder = new MediaItemBinder(count, false, 9);

        // With no media, getItemCount reports 1 for the empty slot rather than 0.
        binder.items.clear();
        binder.notifyDataSetChanged();
        assertEquals(1, binder.getItemCount());
        assertTrue(binder.isEmptySlot(0));
        assertEquals(MediaItemBinder.VIEW_TYPE_EMPTY, binder.getItemViewType(0));

        binder.items.clear();
        binder.items.addAll(new ArrayList<>(Arrays.asList(item(1), item(2))));
        binder.notifyDataSetChanged();
        assertEquals(2, binder.getItemCount());
        // Once media exist, position 0 holds a normal item of view type 0 and there is no empty
        // slot.
        assertEquals(0, binder.getItemViewType(0));
    }

    @Test
    public void dragDeselectingTheFirstPickRenumbersTheLaterPicks() {
        MediaItemBinder binder = new MediaItemBinder(count, false, 9);
        MediaItem a = item(1), b = item(2), c = item(3);
        binder.items.addAll(Arrays.asList(a, b, c));
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        grid.setAdapter(binder);
        binder.toggleSelection(a);
        binder.toggleSelection(b);
        binder.toggleSelection(c);
        // Laying out the 1080×1920 grid binds holders for all three items, so their pick numbers
        // can be read later.
        layout(grid);

        // a drag that starts on the first pick takes it out; b and c move up to 1 and 2
        binder.updateRange(0, 0, false);
        // A second layout lets the grid rebind after updateRange before the numbers are read.
        layout(grid);

        assertEquals("1", pickNumber(grid, 1));
        assertEquals("2", pickNumber(grid, 2));
    }

    private static String pickNumber(RecyclerView grid, int position) {
        // This works only for positions the last layout bound; any other position gives a null
        // holder and the cast line fails.
        BindingViewHolder<?> holder = (BindingViewHolder<?>) grid.findViewHolderForAdapterPosition(position);
        return ((AlbumItemBinding) holder.binding).durationText.getText().toString();
    }

    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * Builds a JPEG item whose content URI and camera path both derive from id; for example, id 3
     * gives .../images/media/3 and /sdcard/DCIM/Camera/3.jpg.
     */
    private static MediaItem item(long id) {
        MediaItem item = new MediaItem();
        item.id = id;
        item.mimeType = "image/jpeg";
        item.uri = Uri.parse("content://media/external/images/media/" + id);
        item.path = "/sdcard/DCIM/Camera/" + id + ".jpg";
        return item;
    }
}
