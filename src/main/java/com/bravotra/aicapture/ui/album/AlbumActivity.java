/*
 * Shows saved ID photos one per page in a swipeable pager, and lets the user export, delete, step
 * through, retake or edit a photo, or send it to the print cart. onCreate attaches the pager
 * adapter, hooks observers to the view model's live data and then asks it to load photos and ID
 * sizes. The adapter reads the fragments list directly, while actions on the current photo index
 * into photos by the pager position, so the two lists must stay in the same order. Editing and
 * adding to the cart both reset the shared EditManager instance and copy the photo's fields into
 * it before opening the next screen.
 */
package com.bravotra.aicapture.ui.album;

import app.data.local.db.photo.Photo;
import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import capture.app.feature.common.util.PhotoCacheHelper;
import app.main.ui.databinding.AlbumPageBinding;
import com.braviro.app.data.cart.CartPrintItem;
import client.module.main.ui.album.AlbumCallback;
import client.module.main.ui.album.AlbumItemsObserver;
import app.capture.core.ui.album.ConfirmIdSizeTask;
import app.capture.core.ui.album.CustomSizeClickListener;
import app.capture.core.ui.album.IdSizeObserver;
import app.capture.core.ui.album.NullInvokeTask;
import app.capture.core.ui.album.PageChangeListener;
import app.capture.core.ui.album.PaidEditDialogTask;
import app.capture.core.ui.album.PhotoActionCallback;
import app.capture.core.ui.album.PhotoListObserver;
import app.capture.core.ui.album.PhotoPageFragment;
import app.capture.core.ui.album.ProgressVisibilityObserver;
import app.capture.core.ui.album.SaveResultObserver;
import app.module.core.ui.print.CartHolder;
import idphoto.core.app.feature.edit.EditManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.dialog.AlertDialog;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.aicapture.ui.print.CartActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 图片查看
 */
public class AlbumActivity extends BaseActivity<AlbumPageBinding, AlbumViewModel> implements PhotoActionCallback {
    /**
     * One page per photo; getItem, getCount and getItemId read this list, and share, delete, pre
     * and next do nothing while it is empty.
     */
    public final List<PhotoPageFragment> fragments = new ArrayList<>();
    public final List<Photo> items = new ArrayList<>();
    /**
     * Looked up by the pager's current index in share, editWithSize and onSizeChosen, so it must
     * hold an entry at that index or get throws IndexOutOfBoundsException.
     */
    public final List<Photo> photos = new ArrayList<>();
    /**
     * Built at field initialisation with BEHAVIOR_SET_USER_VISIBLE_HINT, so pages get
     * setUserVisibleHint calls as they come into and out of view.
     */
    public final PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);

    /**
     * -1 means no pending action; onSizeChosen runs add-to-cart for 0 and edit for 1, and does
     * nothing for any other value.
     */
    public int actionMode = -1;

    /**
     * Searched by id in onSizeChosen; when it is null or empty, a size choice is ignored.
     */
    public final List<IDSize> sizes = new ArrayList<>();
    /**
     * While true, updateTitleBar hides the right button and shows the default photos title instead
     * of the given one.
     */
    public Boolean loading = false;

    /**
     * Both accessors return the same binding field, giving static callers access to this
     * activity's views.
     */
    public static ViewDataBinding bindingOf(AlbumActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding currentBindingOf(AlbumActivity activity) {
        return activity.binding;
    }

    /**
     * Shows or hides the right button and sets the title depending on whether there are photos.
     */
    public static void updateTitleBar(AlbumActivity activity, String title) {
        // A null empty value leaves the title bar unchanged; true, or false while loading, hides
        // the button and sets the default title; false while idle shows the button and the given
        // title.
        if (activity.viewModel.empty.getValue() != null) {
            if (activity.viewModel.empty.getValue()) {
                activity.setRightTextVisible(false);
            } else {
                activity.setRightTextVisible(!activity.loading);
                if (!activity.loading) {
                    TextView titleText = activity.titleText;
                    if (titleText != null) {
                        titleText.setText(title);
                    }
                    String string = activity.getString(2131755223);
                    if (string != null) {
                        activity.rightText.setText(string);
                    }
                    // Returning here keeps the default-title line below from overwriting the title
                    // just set.
                    return;
                }
            }
            activity.setTitleText(activity.getString(R.string.profile_menu_photos));
        }
    }

    /**
     * Runs the pending action (0: add to cart, 1: edit) with the size matching the given name.
     */
    public static void onSizeChosen(AlbumActivity activity, String name) {
        List<IDSize> list = activity.sizes;
        if (list != null && !list.isEmpty()) {
            Log.e("yl", "" + activity.sizes.size());
            for (IDSize size : activity.sizes) {
                // The loop does not stop at the first match, so every size whose id equals the
                // name runs the pending action.
                if (size.id.equals(name)) {
                    int mode = activity.actionMode;
                    if (mode == 0) {
                        // The photo is read from the pager's current page at the moment the size
                        // is chosen.
                        activity.addToCart(activity.photos.get(activity.binding.albumPager.getCurrentItem()), size);
                    } else if (mode == 1) {
                        activity.editWithSize(size);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_page2;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightText.setBackgroundResource(R.drawable.bg_blue_corner30);
        binding.albumPager.setAdapter(pagerAdapter);
        binding.albumPager.addOnPageChangeListener(new PageChangeListener(this));
        // Registers this activity with the view model as its navigator, handing it the
        // PhotoActionCallback methods below.
        viewModel.setNavigator(this);
        titleText.setSelected(true);
        viewModel.mAllIDSize.observe(this, new AlbumItemsObserver(this));
        viewModel.photosLiveData.observe(this, new PhotoListObserver(this));
        viewModel.empty.observe(this, new ProgressVisibilityObserver(this));
        viewModel.isExported.observe(this, new SaveResultObserver(this));
        viewModel.mIDSize.observe(this, new IdSizeObserver(this));
        // The photo and size loads start only after all observers are attached.
        viewModel.getPhotos();
        binding.countText.setOnClickListener(new CustomSizeClickListener(this));
        viewModel.getAllIDSize();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  share();
            }
        };

        // The right title-bar button exports the photo currently shown.
        rightText.setOnClickListener(listener);
    }
    public final void editWithSize(IDSize size) {
        // The edit always targets the page on screen, not a photo passed in.
        final Photo photo = photos.get(binding.albumPager.getCurrentItem());
        int templateId = photo.templateId;
        int sizeId = photo.sizeId;
        PhotoCacheHelper.cachePhoto(photo);
        EditManager manager = EditManager.getInstance();
        // Reset comes first so values from an earlier edit cannot survive in EditManager fields
        // this method does not set.
        manager.reset();
        manager.idSize = size;
        manager.originalPath = photo.path;
        manager.sourcePath = photo.sourcePath;
        manager.resultImageUrl = photo.sizeUnit;
        manager.rotation = photo.rotation;
        manager.backgroundColor = photo.bg_color;
        manager.hasBackground = photo.hasBackground;
        manager.isRetake = photo.isRetake;
        manager.outputPath = photo.outputPath;
        manager.cropPath = photo.cropPath;
        manager.widthPx = photo.width;
        manager.heightPx = photo.source_id;
        manager.smoothingLevel = photo.density;
        manager.whiteningLevel = photo.statusBarHeight;
        manager.cheekThinningLevel = photo.cheeking_level;
        manager.sizeTab = templateId;
        manager.sizePosition = sizeId;
        manager.photoSourceId = photo.sourceType;
        // The edit screen opens only after every EditManager field has been filled.
        ActivityNavigator.getInstance().startActivity(this, EditActivity2.class);
    }

    public final void addToCart(Photo photo, IDSize size) {
        EditManager manager = EditManager.getInstance();
        // Same field copy as editWithSize, but for the given photo rather than the current page.
        manager.reset();
        manager.idSize = size;
        manager.originalPath = photo.path;
        manager.sourcePath = photo.sourcePath;
        manager.resultImageUrl = photo.sizeUnit;
        manager.rotation = photo.rotation;
        manager.backgroundColor = photo.bg_color;
        manager.hasBackground = photo.hasBackground;
        manager.isRetake = photo.isRetake;
        manager.outputPath = photo.outputPath;
        manager.cropPath = photo.cropPath;
        manager.widthPx = photo.width;
        manager.heightPx = photo.source_id;
        manager.smoothingLevel = photo.density;
        manager.whiteningLevel = photo.statusBarHeight;
        manager.cheekThinningLevel = photo.cheeking_level;
        manager.sizeTab = photo.templateId;
        manager.sizePosition = photo.sizeId;
        manager.photoSourceId = photo.sourceType;
        CartPrintItem item = new CartPrintItem();
        item.isVisible = false;
        item.idSize = size;
        String id = photo.bg_color;
        item.currentBgColor = id;
        // If the photo's colour (bg_color) is not among the size's background colors, indexOf
        // yields -1.
        item.currentBgColorIndex = size.colors.indexOf(id);
        // The print count comes from size.description via parseInt; a non-numeric description
        // throws NumberFormatException before the item reaches the cart.
        item.pdCount = Integer.parseInt(size.description);
        // The three maps hold a single entry keyed by the photo's colour.
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        LinkedHashMap<String, String> dressingPathMap = new LinkedHashMap<>();
        LinkedHashMap<String, String> composeImages = new LinkedHashMap<>();
        images.put(photo.bg_color, photo.path);
        dressingPathMap.put(photo.bg_color, photo.res_path_clothes);
        composeImages.put(photo.bg_color, photo.res_path);
        item.images = images;
        item.dressingImages = dressingPathMap;
        item.composeImages = composeImages;
        // The item is appended to the shared cart selection before the cart screen opens, so the
        // cart already contains it.
        CartHolder.getInstance().selectedItems.add(item);
        ActivityNavigator.getInstance().startActivityWithInt(this, CartActivity.class, 1);
    }

    @Override
    public void share() {
        if (fragments.isEmpty()) {
            return;
        }
        // The first callback runs when permission is granted and exports the photo; the second,
        // for refusal, does nothing.
        PermissionHelper.instance.requestPermissions(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The current page is read when the grant callback runs, not when share was
                // called.
                Photo photo = photos.get(binding.albumPager.getCurrentItem());
                viewModel.export(photo);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, false);

    }

    @Override
    public void delete() {
        if (fragments.isEmpty()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder();
        builder.message = "删除后照片无法恢复，是否继续?";
        builder.negativeTextColor = getResources().getColor(R.color.color_red);
        builder.negativeText = "删除";
        // The photo is removed only when the user taps the red delete button; dismissing the
        // dialog keeps it.
        builder.negativeListener = this::deleteCurrentPhoto;
        builder.build().show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 删除当前照片
     */
    public void deleteCurrentPhoto(View view) {
        int index = binding.albumPager.getCurrentItem();
        // The fragment is kept before removal so its photo can still be passed to viewModel.delete
        // at the end.
        PhotoPageFragment fragment = fragments.get(index);
        fragments.remove(index);
        // The adapter must be notified right after the list changes, because getCount and getItem
        // read fragments directly.
        pagerAdapter.notifyDataSetChanged();
        // getCount returns fragments.size(), so the label shows the count left after removal, e.g.
        // 3 photos become "/2张".
        binding.titleLabel.setText(String.format(Locale.CHINA, "/%d张", pagerAdapter.getCount()));
        if (fragments.isEmpty()) {
            // Removing the last page marks the album empty, which the empty observer reacts to.
            viewModel.empty.setValue(true);
        }
        viewModel.delete(fragment.photo);
    }

    @Override
    public void pre() {
        if (fragments.isEmpty()) {
            return;
        }
        // ViewPager clamps the index, so pre on the first page, like next on the last, leaves the
        // page unchanged.
        binding.albumPager.setCurrentItem(binding.albumPager.getCurrentItem() - 1);
    }

    @Override
    public void next() {
        if (fragments.isEmpty()) {
            return;
        }
        binding.albumPager.setCurrentItem(binding.albumPager.getCurrentItem() + 1);
    }

    @Override
    public void retake() {
        // Without storage access the tap does nothing; otherwise ConfirmIdSizeTask runs once
        // camera and storage permissions are granted, and NullInvokeTask runs otherwise.
        if (AppUtils2.hasStorageAccess()) {
            PermissionHelper.instance.requestCameraAndStorage(this, new ConfirmIdSizeTask(this), new NullInvokeTask(this), false);
        }
    }

    @Override
    public void edit() {
        // This guard checks photos, unlike the other actions, which check fragments.
        if (photos.isEmpty()) {
            return;
        }
        if (AppUtils2.hasStorageAccess()) {
            // PaidEditDialogTask runs on grant and AlbumCallback on refusal.
            PermissionHelper.instance.requestPermissions(this, new PaidEditDialogTask(this), new AlbumCallback(this), false);
        }
    }

    /**
     * The viewer offers no "more" menu and no separate save: saving to the phone's album is share().
     */
    @Override
    public void more() {
    }

    @Override
    public void save() {
    }

    @Override
    public void finishPage() {
        // Closing goes through onBackPressed, so it behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder holder = new TitleHolder();
        holder.navigationIcon = R.mipmap.ic_back;
        // This is the same default title that updateTitleBar falls back to.
        holder.title = getString(R.string.profile_menu_photos);
        return holder;
    }

    /**
     * Inner class, so it reads the activity's fragments list directly instead of keeping its own
     * copy.
     */
    public class PhotoPagerAdapter extends FragmentPagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // -2 (no position) so that pages are rebuilt after a photo is removed
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the fragment instance rather than its position, so after a deletion the
            // pages that shift left keep their own ids and FragmentPagerAdapter does not reuse a
            // stale fragment at the old position.
            return System.identityHashCode(fragments.get(position));
        }
    }
}
