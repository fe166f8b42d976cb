/*
 * Shows the picker's media items as full-screen pages above a horizontal strip of selected
 * thumbnails, and lets the user toggle the current page's item and confirm. onCreate takes the
 * page list from MediaPicker.selectedItems and reads the checked list, start position and max and
 * min counts from the intent. It then wires the pager, the thumbnail adapter and the selectedCount
 * LiveData, whose observer redraws the confirm label, the confirm button's enabled state and the
 * select toggle. Confirm resolves file paths on the IO dispatcher and passes them to
 * MediaPicker.onResult, while back returns the selected items as an activity result.
 */
package com.bravotra.aicapture.ui.album2.ui

import lib.core.album.common.picker.MediaPicker
import com.studio.capture.ui.album.adapter.ImagePagerAdapter
import com.studio.capture.ui.album.adapter.PreviewPageListener
import com.studio.capture.ui.album.adapter.SelectedMediaAdapter
import app.core.main.ui.widget.FullSpanLookup
import app.core.main.ui.widget.SingleSpanLookup
import app.main.ui.databinding.MainPageBinding
import app.common.base.core.util.AppUtils2
import com.bravotra.aicapture.common.util.resolvePath

import com.bravotra.aicapture.app.base.BaseActivity
import com.bravotra.aicapture.ui.album2.bean.MediaItem

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import app.common.base.core.ui.adapter.BaseBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePreViewActivity : BaseActivity() {
    /**
     * Pager pages; their order defines the pager indexes that currentPosition refers to, and every
     * read of it is bounds checked against its size.
     */
    var imageList: ArrayList<MediaItem> = ArrayList()
    /**
     * Items already checked when the screen opens; they are loaded into the thumbnail adapter.
     */
    var checkImageList: ArrayList<MediaItem> = ArrayList()

    /**
     * maxNum caps selection through adapter.setMaxCount and is the denominator of the confirm
     * label; minNum only gates enabling confirm.
     */
    var maxNum = 1
    var minNum = 1
    var currentPosition = 0
    /**
     * Shared with the adapter, so selection changes reach the observer set up in onCreate.
     */
    val selectedCount = MutableLiveData<Int>()
    val adapter = SelectedMediaAdapter(selectedCount)

    private fun onThumbnailClick(dataBinding: MainPageBinding, item: MediaItem) {
        // Lookup is by equality, so a thumbnail that matches no page gives -1 and the pager stays
        // where it is.
        val index = imageList.indexOf(item)
        if (index >= 0) {
            dataBinding.pager.currentItem = index
        }
    }


    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(2131492937, null, false)
        setContentView(root)
        // Kept so onRestart can put this callback back into MediaPicker.onResult.
        finishCallback = MediaPicker.onResult
        imageList = ArrayList()
        MediaPicker.selectedItems?.let {
            imageList.addAll(it)
        }
        // Missing extras fall back to an empty checked list, position 0, and max and min counts of
        // 1.
        checkImageList = intent?.getParcelableArrayListExtra<MediaItem>("checkImageList") ?: ArrayList()
        currentPosition = intent?.getIntExtra("position", 0) ?: 0
        maxNum = intent?.getIntExtra("maxnum", 1) ?: 1
        minNum = intent?.getIntExtra("minnum", 1) ?: 1
        val dw: MainPageBinding = DataBindingUtil.bind(root)!!

        selectedCount.observe(this) {
            // With 2 selected and maxNum 9, "2/9" is formatted into the string resource.
            dw.confirmButton.text = String.format(getString(2131755487), "$it/${maxNum}")
            val item = if (imageList.isNotEmpty() && currentPosition < imageList.size) {
                imageList[currentPosition]
            } else null

            if (item != null) {
                dw.titleText.isSelected = (adapter.isSelected(item))
                // Allows confirm at any count when minNum is 1; the unconditional assignment
                // after this block applies the same rule.
                dw.confirmButton.isEnabled = it >= minNum || minNum == 1
            }
            // This line runs last, so the button is enabled when the count reaches minNum, or
            // at any count when minNum is 1.
            dw.confirmButton.isEnabled = it >= minNum || minNum == 1
        }
        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        with(dw.pager) {
            val images = imageList
            adapter = ImagePagerAdapter(images)
        }
        // The page counter is 1-based: position 2 of 5 pages shows "3/5".
        dw.emptyText.text = "${currentPosition + 1}/${imageList.size}"
        dw.pager.currentItem = currentPosition

        dw.pager.addOnPageChangeListener(
            PreviewPageListener(
                this, dw, dw, layoutManager
            )
        )


        val index = currentPosition
        // The cap is set before any item is handed to the adapter.
        adapter.setMaxCount(maxNum)


        // The current page's item goes through reMoveAdd only when the start position lies inside
        // imageList.
        if (index >= 0 && index < imageList.size) {
            val item = if (imageList.isNotEmpty() && index < imageList.size) {
                imageList[index]
            } else null
            if (item != null) {
                adapter.reMoveAdd(item)
            }
        }

        // Configure recycler view
        dw.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@ImagePreViewActivity.adapter
        }

        // Update adapter with selected items
        adapter.replaceItems(
            checkImageList
        )
        adapter.onItemClickListener = BaseBindingAdapter.OnItemClickListener<MediaItem> { _, item, _ ->
            onThumbnailClick(dw, item)
        }

        // Set up click listeners
        dw.titleText.setOnClickListener { onSelectButtonClick(dw, layoutManager) }
        val item = if (imageList.isNotEmpty() && currentPosition < imageList.size) {
            imageList[currentPosition]
        } else null
        if (item != null) {
            dw.titleText.isSelected = adapter.isSelected(item)
        }

        // Seeds the count from the adapter so the observer, once the activity is started, draws
        // the initial label and button state.
        selectedCount.value = adapter.itemCount
        dw.backButton.setOnClickListener {
            onBackButtonClick(it)
        }

        dw.confirmButton.setOnClickListener {
            onImportClick(this)
        }
    }


    private fun onSelectButtonClick(dataBinding: MainPageBinding, layoutManager: LinearLayoutManager) {
        // With no pages there is nothing to toggle.
        if (imageList.isEmpty()) {
            return
        }

        // Get and update current item selection state
        val item = if (imageList.isNotEmpty() && currentPosition < imageList.size) {
            imageList[currentPosition]
        } else null
        if (item != null) {
            // toggleSelect returns the thumbnail position that is then scrolled into view.
            val position = adapter.toggleSelect(item)
            // Scroll the thumbnail list to the toggled item
            dataBinding.recyclerView.post {
                scrollToPositionSmooth(layoutManager, position)
            }
        }
    }

    /**
     * Picks a scroller by where the target lies: with thumbnails 3 to 6 visible, target 1 uses
     * FullSpanLookup, 5 returns without scrolling and 8 uses SingleSpanLookup. A negative position
     * fails the first test and passes the second, so it returns.
     */
    fun scrollToPositionSmooth(layoutManager: LinearLayoutManager, position: Int) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()


        // Determine scroll type based on position
        val scroller = when {
            position in 0 until firstVisiblePosition -> FullSpanLookup(this)

            position <= lastVisiblePosition -> return
            else -> SingleSpanLookup(this)
        }.apply {
            this.targetPosition = (position)
        }

        layoutManager.startSmoothScroll(scroller)
    }


    var finishCallback: ((Activity, ArrayList<String>) -> Unit)? = null
    private fun onImportClick(activity: ImagePreViewActivity) {
        // Returns early when AppUtils2.canClick() reports false.
        if (!AppUtils2.canClick()) return
        MediaPicker.pathCallback.invoke("导入")
        var selectedItems = adapter.getSelectedItems()
        // With nothing selected, confirm falls back to the current page's item by toggling it in.
        if (selectedItems.isEmpty()) {
            val index = currentPosition
            val item = if (imageList.isNotEmpty() && index < imageList.size) {
                imageList[index]
            } else null
            if (item != null) {
                adapter.toggleSelect(item)
            }
        }
        // Re-read after the toggle; if the list is still empty, nothing is returned and the screen
        // stays open.
        selectedItems = adapter.getSelectedItems()
        if (selectedItems.isNotEmpty()) {
            lifecycleScope.launch {
                val fileList = ArrayList<String>()
                // Items with a non-empty path keep it. Others get one from resolvePath using the
                // uri and mime type, and it is written back to item.path.
                withContext(Dispatchers.IO) {
                    for (item in selectedItems) {
                        item.path = when {
                            !TextUtils.isEmpty(item.path) -> item.path
                            else -> resolvePath(
                                activity, item.uri, item.mimeType
                            )
                        }
                        fileList.add(item.path)
                    }
                }
                // Runs after withContext returns, on lifecycleScope's dispatcher, with paths in
                // the adapter's selection order; the activity finishes after the callback.
                MediaPicker.onResult?.invoke(activity, fileList)
                activity.finish()
            }
        }
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches every launch made through the startActivity overrides below.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val checkList = ArrayList<MediaItem>()
            // Each returned path becomes a MediaItem holding only that path, so the filter's
            // contains depends on how MediaItem defines equals.
            for (filePath in data.getStringArrayListExtra("checkList") ?: ArrayList()) {
                checkList.add(MediaItem().apply { path = filePath })
            }
            // Keep only the selected items that are still checked
            val selectedList = adapter.getSelectedItems().filter { checkList.contains(it) }
            // The adapter's list is replaced directly and redrawn, and the count is set to match
            // so the label follows.
            adapter.items.clear()
            adapter.items.addAll(selectedList)
            adapter.notifyDataSetChanged()
            selectedCount.value = selectedList.size
        }
    }

    override fun onBackPressed() {
        val intent = Intent().apply {
            // Uses the same key as the input extra, so a caller can pass the result straight back
            // in on a later launch.
            putParcelableArrayListExtra("checkImageList", adapter.getSelectedItems())
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onRestart() {
        super.onRestart()
        // Restore the picker callback kept in onCreate
        MediaPicker.onResult = finishCallback
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("ImagePreViewActivity", "AlbumActivity onDestroy() called")

    }

    // Every launch from this screen expects a result with request code 1
    override fun startActivity(intent: Intent?) {
        startActivityForResult(intent, 1)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        startActivityForResult(intent, 1)
    }

    companion object {
        /**
         * Brings the thumbnail at this position into view (the page listener calls it after a
         * page change).
         */
        @JvmStatic
        fun scrollSelectedToCenter(layoutManager: LinearLayoutManager, position: Int, activity: ImagePreViewActivity) {
            activity.scrollToPositionSmooth(layoutManager, position)
        }
    }
}
