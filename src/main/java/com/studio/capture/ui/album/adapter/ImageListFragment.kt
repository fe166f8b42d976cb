/*
 * Shows a grid of media for picking, filtered by the MediaOptions passed in the arguments.
 * ImageLoader fills the album popup through onAlbumsLoaded, and MediaListLoader fills the grid
 * through onLoadStarted and onMediaLoaded. The selection lives in the adapter's selectedItems, and
 * the selectedCount LiveData drives the action button's label and enabled state. Importing
 * resolves each selected item to a file path on the IO dispatcher and hands the paths to
 * MediaPicker.onResult. onCreate must run before onViewCreated, because options is assigned there
 * and both the lazy adapter and the loaders read it.
 */
package com.studio.capture.ui.album.adapter

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bravotra.aicapture.R
import com.bravotra.aicapture.base.ui.BaseViewModel
import com.bravotra.aicapture.model.idsize.IDSize
import com.bravotra.aicapture.ui.album2.MediaOptions
import com.bravotra.aicapture.ui.album2.bean.Album
import com.bravotra.aicapture.ui.album2.bean.MediaItem
import com.bravotra.aicapture.ui.camera.FaceCameraActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import java.util.ArrayList
import app.core.lib.common.ui.BaseFragment
import app.common.base.core.ui.adapter.BaseBindingAdapter
import app.common.base.core.util.ActivityNavigator
import app.common.base.core.util.LogHelper
import app.common.base.core.util.PermissionHelper
import com.bravotra.aicapture.common.util.createLoadingDialog
import com.bravotra.aicapture.common.util.isCameraGranted
import com.bravotra.aicapture.common.util.isStorageGranted
import com.bravotra.aicapture.common.util.resolvePath
import com.bravotra.aicapture.common.util.setVisibleIf
import com.bravotra.aicapture.common.util.showToast
import app.main.ui.databinding.RecyclerPanelBinding
import app.gallery.core.picker.media.loader.MediaListLoader
import app.gallery.core.picker.media.loader.ImageLoader
import com.bravotra.aicapture.ui.album2.ui.AlbumPop
import lib.core.album.common.picker.MediaPicker
import lib.core.album.common.picker.MediaType2
import app.core.main.ui.widget.GridDividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListFragment :
    BaseFragment<RecyclerPanelBinding, BaseViewModel<ImageListFragment>>(),
    ImageLoader.OrderCache,
    OrderPresenter,
    MediaListLoader.OnMediaLoadListener {
    /**
     * Both defaults are overwritten from options in onCreate. A maxCount of 1 hides the action
     * button and makes a single tap import right away.
     */
    private var minCount: Int = 1
    private var maxCount: Int = 1

    private lateinit var mAllTab: View

    /**
     * Passed into the adapter and seeded in onViewCreated from selectedItems.size. Its observer
     * shows count/maxCount and enables the button only once count reaches minCount: with minCount
     * 2 and maxCount 9, a count of 1 shows "1/9" with the button disabled.
     */
    private val selectedCount = MutableLiveData<Int>()

    /**
     * First touched in onCreate after options is assigned; touching it earlier would throw because
     * options is lateinit. The HEIC check runs first, so [HEIC] gets the HEIC empty text. A list
     * holding RAW, RAW2 and ARW, even with other types added, gets the raw text. Any other list
     * keeps the adapter's default text.
     */
    private val adapter by lazy {
        MediaItemBinder(selectedCount, options.spanCount == 1, options.maxCount).apply {
            val include = options.includeList
            if (include?.size == 1 && include[0] == MediaType2.HEIC) {
                setEmptyText("未搜索到Heic")
                return@lazy this
            }
            if (include?.containsAll(arrayListOf(MediaType2.RAW, MediaType2.RAW2, MediaType2.ARW)) == true) {
                setEmptyText("未搜索到Raw")
                return@lazy this
            }
        }
    }

    private lateinit var options: MediaOptions
    private val albumLoader = ImageLoader()
    private val albumPicker = MediaListLoader()
    private var albumPop: AlbumPop? = null

    private lateinit var tvAlbum: TextView

    private lateinit var iconArrow: View

    private var arrowAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if the fragment was created without an "options"
        // parcelable.
        options = arguments?.getParcelable("options")!!
        maxCount = options.maxCount
        minCount = options.minCount
        arguments?.getInt("cameraFlag", 0)
        // Each preselected path becomes a MediaItem with only path set, added to the selection
        // before any media has loaded.
        val cList = arguments?.getStringArrayList("checkList") ?: arrayListOf()
        val checkList = arrayListOf<MediaItem>()
        cList.forEach {
            val m = MediaItem().apply { path = it }
            checkList.add(m)
        }
        adapter.selectedItems.addAll(checkList)
    }

    @SensorsDataInstrumented
    private fun onCameraClick(it: View) {
        //处理拍照权限
        if (!isCameraGranted()) {
            // On grant the camera screen opens; the empty denial callback leaves the user on this
            // screen.
            PermissionHelper.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                {
                    ActivityNavigator.getInstance()
                        .startActivity(requireContext(), FaceCameraActivity::class.java)
                },
                {},
            )

        } else {
            ActivityNavigator.getInstance()
                .startActivity(requireContext(), FaceCameraActivity::class.java)
        }
        // The click is tracked whether or not the camera opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onImportClick(it: View) {
        // Without storage permission nothing happens and no permission is requested.
        if (isStorageGranted()) {
            importSelected()
            //相册-导入点击
            MediaPicker.pathCallback("导入")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onAllTabClick(it: View) {
        // albumPop stays null until onAlbumsLoaded first runs, so an earlier tap only updates the
        // tab state.
        albumPop?.show()
        updateSelectedTab(it)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private val activityResultCallback = ActivityResultCallback<ActivityResult> { onResult(it) }
    /**
     * An "exit" extra of true finishes the host activity. Otherwise the selection is replaced by
     * the returned "checkImageList", which becomes empty when the extra is absent.
     */
    private fun onResult(it: ActivityResult) {
        val exit = it.data?.getBooleanExtra("exit", false) ?: false
        if (exit) {
            this.requireActivity().finish()
        } else {
            val checkImageList = it.data?.getParcelableArrayListExtra<MediaItem>("checkImageList") ?: arrayListOf()
            adapter.replaceSelectedItems(checkImageList)
        }
    }

    /**
     * Keeps only current selections that also appear in checkList, in selectedItems order; entries
     * found only in checkList are not added. For example, selected [a, b, c] with checkList [c, a,
     * d] gives [a, c].
     */
    override fun onCheckListChanged(checkList: ArrayList<MediaItem>) {
        val list = arrayListOf<MediaItem>()
        for (item in adapter.selectedItems) {
            if (checkList.contains(item)) {
                list.add(item)
            }
        }
        adapter.replaceSelectedItems(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("ImageListFragment", "onViewCreated() called with: view = $view, savedInstanceState = $savedInstanceState")

        binding?.run {
            thirdImage.isVisible = options.showCamera

            thirdImage.setOnClickListener(::onCameraClick)

            secondImage.setOnClickListener(::onFolderClick)

            // The assertions require these ids in the inflated layout; updateSelectedTab below
            // relies on mAllTab being set first.
            mAllTab = view.findViewById<View>(R.id.ll_show_pop)!!
            iconArrow = view.findViewById<View>(R.id.iv_arrow)!!
            tvAlbum = view.findViewById<TextView>(R.id.tv_title)!!
            importButton = view.findViewById<Button>(R.id.btn_import)

            importButton!!.setOnClickListener(::onImportClick)

            updateSelectedTab(mAllTab)
            mAllTab.setOnClickListener(::onAllTabClick)

            // The grid always has three columns, whatever options.spanCount is.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(GridDividerDecoration(adapter, 3, 3))
            recyclerView.addOnItemTouchListener(DragSelectTouchListener(recyclerView, adapter))

            adapter.onItemClickListener = BaseBindingAdapter.OnItemClickListener<MediaItem> { position, item, view -> onItemClick(position, item, view) }

            actionButton.setVisibleIf(maxCount != 1)

            selectedCount.observe(viewLifecycleOwner) { count ->
                actionButton.text = getString(R.string.sdk_album_import).format("$count/$maxCount")
                actionButton.isEnabled = count >= minCount
            }
            // Seeding the LiveData makes the observer run at once with the count preselected in
            // onCreate.
            selectedCount.value = adapter.selectedItems.size
        }

        // Both loaders get their context, options and listener here, before the load calls below
        // use them.
        albumLoader.apply {
            context = requireActivity()
            callback = this@ImageListFragment
            options = this@ImageListFragment.options
        }
        albumPicker.apply {
            context = requireActivity()
            options = this@ImageListFragment.options
            this.listener = this@ImageListFragment
        }
        albumLoader.loadAll()
        // An empty Album with 0 starts the first media load; its results arrive in onMediaLoaded.
        albumPicker.loadMedia(Album(), 0)
    }

    /**
     * Replaces the whole grid and treats null as an empty list. It also dismisses the dialog that
     * onLoadStarted showed.
     */
    override fun onMediaLoaded(items: MutableList<MediaItem>?) {
        loadingDialog?.dismiss()
        adapter.items.clear()
        adapter.items.addAll(items ?: arrayListOf())
        adapter.notifyDataSetChanged()
    }

    override fun onLoadStarted() {
        showLoadingDialog()
    }

    /**
     * The chosen size is ignored; this only opens the camera screen.
     */
    override fun onSizeSelected(size: IDSize) {
        ActivityNavigator.getInstance()
            .startActivity(requireContext(), FaceCameraActivity::class.java)
    }

    override fun onAlbumsLoaded(albumList: MutableList<Album>?) {
        LogHelper.log("albumList size ${albumList?.size}")
        LogHelper.log("options = $options")
        // The popup is built only once; later calls just refresh its album list. Picking an album
        // reloads the grid and sets the title to that album's name.
        if (albumPop == null) {
            albumPop = AlbumPop(requireContext(), options).apply {
                setCallback { album ->
                    albumPicker.loadMedia(album, 0)
                    tvAlbum.text = album.albumName
                }
                setShowCallback { show ->
                    if (arrowAnimator?.isRunning == true) {
                        arrowAnimator!!.cancel()
                    }
                    arrowAnimator = ObjectAnimator.ofFloat(
                        iconArrow,
                        "rotation",
                        if (show) 0f else 180f,
                        if (show) 180f else 0f,
                    ).apply {
                        duration = 200
                    }
                    arrowAnimator!!.start()
                }
            }
        }
        albumPop!!.setData(albumList)
    }

    override fun getLayoutId(): Int = R.layout.album_fragment_image_list

    private var loadingDialog: Dialog? = null
    /**
     * The dialog is created on first use and then reused, so repeated loads show the same
     * instance.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(requireContext())
        }
        loadingDialog?.show()
    }

    /**
     * Holds only mAllTab. It must first be read after mAllTab is assigned in onViewCreated.
     */
    private val selectedTabs by lazy {
        arrayListOf(mAllTab)
    }

    private var importButton: Button? = null

    private val handler = Handler()

    /**
     * Only the tab equal to the argument ends up selected; every other tab is cleared.
     */
    private fun updateSelectedTab(tab: View) {
        selectedTabs.forEach {
            it.isSelected = it == tab
        }
    }

    override fun onPause() {
        super.onPause()
        // Only when the activity is finishing are MediaPicker's callback and selection cleared, so
        // they are not held after the activity goes away.
        val flag = requireActivity().isFinishing
        if (flag) {
            MediaPicker.onResult = null
            MediaPicker.selectedItems = null
        }
        Log.d("ImageListFragment", "onPause() called $flag")
    }

    /**选择后导入**/
    private fun importSelected() {
        // This is the adapter's own list, not a copy, and it is read later on the IO thread.
        val items = adapter.selectedItems
        if (items.isEmpty()) return
        lifecycleScope.launch {
            showLoadingDialog()

            val paths = arrayListOf<String>()

            withContext(Dispatchers.IO) {
                for (item in items) {
                    // Items that already have a path use it as is. Others get one resolved from
                    // uri and mimeType, stored back on the item so a later import reuses it.
                    if (!TextUtils.isEmpty(item.path)) {
                        paths.add(item.path)
                        continue
                    }
                    item.path = resolvePath(requireActivity(), item.uri, item.mimeType)
                    paths.add(item.path)
                }
            }

            // single-selection mode: reject a file larger than the configured limit
            if (options.spanCount == 1 && paths.isNotEmpty()) {
                // Only the first path is checked. With maxSize 5000000, a 6000000-byte file shows
                // the error toast and skips onResult. File.length returns 0 for a missing file, so
                // such a file passes.
                val size = File(paths[0]).length()
                if (size > options.maxSize) {
                    loadingDialog?.dismiss()
                    showToast(requireActivity(), getString(R.string.error_image_too_large))
                    return@launch
                }
            }
            // When no callback is set, the paths go nowhere, but the dialog is still dismissed.
            MediaPicker.onResult?.invoke(requireActivity(), paths)
            loadingDialog?.dismiss()
        }
    }

    @SensorsDataInstrumented
    private fun onFolderClick(it: View) {
        if (isStorageGranted()) {
            MediaPicker.open(requireActivity())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**图库item的点击**/
    private fun onItemClick(dataPosition: Int, item: MediaItem, view: View) {
        Log.d("ImageListFragment", "initModule() called with: _ = $item, dataPosition = $dataPosition, _ = ")
        // In single-pick mode the tap both selects the item and imports it immediately.
        adapter.toggleSelection(item)
        if (maxCount == 1) {
            importSelected()
        }
    }
}
