/*
 * Shows the chosen media as a strip of thumbnails, caps their number at maxCount and reports the
 * count through the given LiveData. toggleSelect adds or removes an item by equality and refuses
 * to go past the cap with a toast, while the back button on a thumbnail removes that item; both
 * then publish itemCount. currentItem marks the one thumbnail drawn as selected, and reMoveAdd
 * moves that mark by redrawing the old and new rows.
 */
package com.studio.capture.ui.album.adapter

import com.bumptech.glide.Glide
import com.bravotra.aicapture.R
import app.common.base.core.util.LogHelper
import app.common.base.core.ui.adapter.BaseBindingAdapter
import com.studio.capture.app.App
import app.main.ui.databinding.ItemAvatarBinding
import com.toast.core.ui.widget.helper.LazyFactory

import android.util.Log
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.bravotra.aicapture.ui.album2.bean.MediaItem

/**
 * 已选列表
 */
class SelectedMediaAdapter(liveData: MutableLiveData<Int>) :
    BaseBindingAdapter<MediaItem, ViewDataBinding>() {

    private val countLiveData: MutableLiveData<Int> = liveData

    /**
     * Defaults to 1 until setMaxCount changes it, and only toggleSelect checks it, when adding.
     */
    private var maxCount = 1

    var currentItem: MediaItem? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.album_vm_check
    }

    override fun bindItem(dataBinding: ViewDataBinding, t: MediaItem, i: Int) {
        val binding = dataBinding as ItemAvatarBinding
        Glide.with(binding.avatarImage)
            .load(t.path)
            .thumbnail(0.6f)
            .into(binding.avatarImage)

        // Only the first row gets a dp_16 start margin; the other rows are set to 0 because a
        // recycled view keeps its previous margin.
        val layoutParams = (binding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.marginStart = if (i == 0) {
            binding.avatarImage.resources.getDimensionPixelOffset(
                R.dimen.dp_16
            )
        } else {
            0
        }

        binding.rootLayout.layoutParams = layoutParams

        binding.backButton.setOnClickListener{
            items?.remove(t)
            countLiveData.value = itemCount
            // Uses a full refresh rather than notifyItemRemoved, so the row that becomes first is
            // rebound with its margin and the bound positions stay current.
            notifyDataSetChanged()
        }

        // The highlight is rebound from currentItem on every bind, which is why refreshItem only
        // needs notifyItemChanged.
        binding.avatarImage.isSelected = (t == currentItem)
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /**
     * Returns itemCount - 1 for an added item, or -1 when the item was removed or the cap was
     * reached; the count LiveData is updated in all three cases.
     */
    fun toggleSelect(item: MediaItem): Int {
        val position: Int
        if (items.contains(item)) {
            items.remove(item)
            notifyDataSetChanged()
            position = -1
        } else if (items.size < maxCount) {
            items.add(item)
            notifyItemInserted(items.size - 1)
            position = itemCount - 1
        } else {
            // Example: with maxCount 3 and three items, a fourth new item shows the limit toast
            // formatted with 3 and is not added.
            val application = App.instance
            LazyFactory.showToast(
                application,
                application.getString(R.string.limit_select_max_format, maxCount)
            )
            position = -1
        }

        countLiveData.value = itemCount
        return position
    }

    /**
     * Returns the removed index or -1; unlike toggleSelect, it does not publish the new count.
     */
    fun removeItem(item: MediaItem?): Int {
        if (item == null || !isSelected(item)) {
            return -1
        } else {
            val indexOf = items.indexOf(item)
            if (indexOf != -1) {
                items.removeAt(indexOf)
                notifyItemRemoved(indexOf)
            }

            return indexOf
        }
    }

    /**
     * Redraws the thumbnail of this item (its highlight follows currentItem); returns its position,
     * or -1 when it is not in the list.
     */
    fun refreshItem(item: MediaItem?): Int {
        val position = if (item == null) -1 else items.indexOf(item)
        if (position >= 0) {
            notifyItemChanged(position)
        }
        return position
    }

    /**
     * Makes this item the one on screen: the old and the new thumbnail are redrawn.
     */
    fun reMoveAdd(item: MediaItem) {
        val previous = currentItem
        currentItem = item
        refreshItem(previous)
        refreshItem(item)
    }

    fun isSelected(t: MediaItem): Boolean {
        return items.contains(t)
    }

    fun getSelectedItems(): ArrayList<MediaItem> {
        LogHelper.log(Log.ERROR, null, "data size = " + items.size)
        // Returns a copy, so callers can change it without touching the adapter's list.
        return ArrayList(items)
    }
}
