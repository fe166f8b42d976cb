/*
 * Hosts the ID-photo edit screen, built on the shared EditManager singleton, which carries the
 * chosen size, source paths, background color and beauty levels between screens. onCreate picks
 * the pager panels and tab styling from the size id and wires them back to the activity through
 * callback objects. If there is no processed source yet, it shows a loading overlay, asks the view
 * model for a mask and ticks progress tips until loading ends. exportImages saves a photo and a
 * layout image per background color and captures snapshots on pool threads. MessageHandler reacts
 * to numbered status messages, and onBackPressed restores the size selection captured when the
 * activity was built.
 */
package com.bravotra.aicapture.ui.edit;

import app.photo.beauty.BeautyEditFragment;
import FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs.FaceInfo2;
import FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs.FaceState;
import app.core.common.local.beauty.BeautyPrefs;
import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.AppUtils2;
import app.util.json.JsonHelper;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.EditFragmentBinding;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.BitmapHelper;
import idphoto.core.app.feature.edit.BackgroundColorCallback;
import idphoto.core.app.feature.edit.BackgroundTabListener;
import idphoto.core.app.feature.edit.LoadStateObserver;
import idphoto.core.app.feature.edit.ProcessStateObserver;
import idphoto.core.app.feature.edit.ClothesSelectCallback;
import idphoto.core.app.feature.edit.OutfitTabCheckListener;
import idphoto.core.app.feature.edit.DrawFaceClickListener;
import idphoto.core.app.feature.edit.EditActivityHolderImpl;
import idphoto.core.app.feature.edit.EditManager;
import idphoto.core.app.feature.edit.AdjustValueCallback;
import idphoto.core.app.feature.edit.FaceCheckObserver;
import idphoto.core.app.feature.edit.ImageEditParams;
import idphoto.core.app.feature.edit.PreviewLayoutRunnable;
import idphoto.core.app.feature.edit.ProcessingObserver;
import idphoto.core.app.feature.edit.EditReadyRunnable;
import idphoto.core.app.feature.edit.NextStepClickListener;
import idphoto.core.app.feature.edit.SizeTabCheckListener;
import idphoto.core.app.feature.edit.SpecTabCheckListener;
import idphoto.core.app.feature.edit.TouchToggleListener;
import app.main.core.ui.edit.background.BackgroundEditFragment;
import app.main.module.edit.process.facebeauty.FaceBeautyFragment;
import app.core.ui.feature.edit.clothes.ClothesFragment;
import app.core.ui.feature.edit.clothes.ClothesAdapter;
import capture.app.core.ui.edit.check.CheckItemAdapter;
import capture.app.core.ui.edit.check.CheckableItem;
import capture.app.core.ui.edit.size.SizeFragment;
import app.module.core.ui.print.CartHolder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.lljjcoder.style.citypickerview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class EditActivity2
extends BaseActivity<EditFragmentBinding, EditViewModel>
implements EditNavigator, ViewPager.OnPageChangeListener {
    /**
     * Process-wide singleton, so every change made here stays visible to other screens after this
     * one closes.
     */
    public final EditManager editManager = EditManager.getInstance();
    /**
     * These three fields are read from the singleton when the activity is built, so onBackPressed
     * can put back the size, position and tab that were active before editing.
     */
    public final IDSize originalSize = this.editManager.idSize;
    public final int originalSizeIndex = this.editManager.sizePosition;
    public final int originalGroupIndex = this.editManager.sizeTab;
    /**
     * Pager pages in tab order, filled in onCreate; page index N is the Nth panel added there, and
     * onPageSelected depends on that order.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Tip list on the loading overlay, ticked step by step by onProgressChanged.
     */
    public CheckItemAdapter progressAdapter;
    public FaceBeautyFragment faceBeautyFragment;
    public ClothesAdapter clothesListFragment;
    /**
     * Created in exportImages and dismissed by MessageHandler for codes 0 and 4.
     */
    public Dialog loadingDialog;
    public int selectedPosition;
    public FrameLayout previewLayout;
    /**
     * Renderer for preview, faces and beauty; exportImages, applyBeauty and MessageHandler all
     * read it directly, so it must be set before any of them runs.
     */
    public BeautyEditFragment beautyFragment;
    public final Long delay = 1000L;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity.
     */
    public MessageHandler handler = new MessageHandler();
    /**
     * Set by the cancel button; the next progress update then cancels the view model's work
     * instead of ticking tips.
     */
    public boolean loadingCancelled = false;

    /**
     * Each static binding accessor in this class returns the same binding field of the given
     * activity.
     */
    public static ViewDataBinding getBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding bindingOf(EditActivity2 activity) {
        return activity.binding;
    }

    /**
     * Blocks input with a non-cancelable dialog and stops face-frame drawing, which handler code 1
     * turns back on. It decodes the source, scales it to the target pixel size and, for each
     * background color, builds a photo and a layout bitmap. Both are saved as JPEGs in the album's
     * picture directory, and their paths are recorded under that color. For colors [A, B], four
     * files are written on the calling thread and two snapshot tasks are queued.
     */
    public static void exportImages(EditActivity2 activity) {
        (activity.loadingDialog = AppUtils2.createLoadingDialog(activity)).setCancelable(false);
        activity.loadingDialog.show();
        activity.beautyFragment.dragView.setDrawFace(false);
        Bitmap bitmap = BitmapFactory.decodeFile(activity.editManager.sourcePath);
        EditManager manager = activity.editManager;
        Bitmap scaledBitmap = AppUtils2.scaleBitmap(bitmap, manager.widthPx, manager.heightPx);
        // Linked maps keep insertion order, so entries follow the order of the size's color list.
        LinkedHashMap photoPaths = new LinkedHashMap<>();
        LinkedHashMap layoutPaths = new LinkedHashMap<>();
        LinkedHashMap exportedPhotos = new LinkedHashMap<>();
        LinkedHashMap exportedLayouts = new LinkedHashMap<>();
        String exportDir = AlbumSaver.getInstance().pictureDir;
        ArrayList<String> colors = activity.editManager.idSize.colors;
        // One two-slot array shared by every callback created in the loop, so all snapshot results
        // update the same counters.
        int[] counters = new int[2];
        for (int i = 0; i < colors.size(); i++) {
            String color = colors.get(i);
            Bitmap photoBitmap = BitmapHelper.applyGradientOverlay(scaledBitmap, color);
            Bitmap layoutBitmap = AppUtils2.createLayoutBitmap(photoBitmap);
            // Index 0 names the ID photo file and index 1 names the layout file.
            String[] fileNames = AppUtils2.createFileNames();
            String photoPath = BitmapHelper.saveCompressedJpeg(photoBitmap, exportDir, fileNames[0],
                    activity.editManager.idSize.id);
            String layoutPath = BitmapHelper.saveCompressedJpeg(layoutBitmap, exportDir, fileNames[1],
                    activity.editManager.idSize.id);
            photoPaths.put(color, photoPath);
            layoutPaths.put(color, layoutPath);
            BeautyEditFragment fragment = activity.beautyFragment;
            int[] colorValues = BitmapHelper.colorsForName(color);
            // A new callback per color, but all callbacks share the same path maps, result maps,
            // counters and color list.
            BeautyEditFragment.SnapshotListener callback = new ImageEditParams(activity, exportDir, photoPaths, color,
                    layoutPaths, counters, colors, exportedPhotos, exportedLayouts);
            // The capture runs on a pool thread, so the fragment, color values and callback are
            // copied into locals the lambda can capture.
            ThreadPoolUtils.executeEx(() -> fragment.captureSnapshot(colorValues, callback));
        }
    }

    public static ViewDataBinding accessBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getViewBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getDataBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding bindingFor(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getLayoutBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getEditBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getActivityBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getPageBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getScreenBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static void postPreviewSetup(EditActivity2 activity) {
        // View.post queues the runnable on the UI thread, so setup runs after the current work
        // rather than inline.
        activity.binding.bodyLayout.post(new PreviewLayoutRunnable(activity));
    }

    public static ViewDataBinding getContentBinding(EditActivity2 activity) {
        return activity.binding;
    }

    public static ViewDataBinding getRootBinding(EditActivity2 activity) {
        return activity.binding;
    }

    /**
     * Ends the loading phase by re-enabling the next button that loadPreviewImage disabled, hiding
     * the overlay and stopping its animation; used for handler codes 2 and 3.
     */
    public static void onLoadingFinished(EditActivity2 activity) {
        activity.rightText.setEnabled(true);
        activity.binding.scrollView.setVisibility(View.GONE);
        activity.binding.animationView.cancelAnimation();
    }

    public static ViewDataBinding getBoundViews(EditActivity2 activity) {
        return activity.binding;
    }

    /**
     * Copies five beauty levels from BeautyPrefs into the manager and marks the photo as edited if
     * any level is nonzero. With onCreate's defaults (0.3, 0.4, 0, 0.3, 0.4), isEdited becomes
     * true. Even after the multi-face path zeroes eyes and cheeks, smoothing 0.3 still keeps it
     * true. Skin levels go to the fragment's shared beauty data, while eye and face-lift levels go
     * only to the selected face.
     */
    public static void applyBeauty(EditActivity2 activity) {
        activity.editManager.smoothingLevel = BeautyPrefs.getInstance().getBlueLevel();
        activity.editManager.whiteningLevel = BeautyPrefs.getInstance().getColorLevel();
        activity.editManager.ruddyLevel = BeautyPrefs.getInstance().getBeautyRed();
        activity.editManager.bigEyesLevel = BeautyPrefs.getInstance().getBeautyEye();
        activity.editManager.cheekThinningLevel = BeautyPrefs.getInstance().getCheekThinning();
        EditManager manager = activity.editManager;
        manager.isEdited = manager.smoothingLevel != 0.0F || manager.whiteningLevel != 0.0F || manager.ruddyLevel != 0.0F
                || manager.bigEyesLevel != 0.0F || manager.cheekThinningLevel != 0.0F;
        BeautyEditFragment fragment = activity.beautyFragment;
        FaceState params = fragment.beautyData;
        EditManager manager1 = activity.editManager;
        params.smoothing = manager1.smoothingLevel;
        params.whitening = manager1.whiteningLevel;
        params.ruddy = manager1.ruddyLevel;
        // The result callback is replaced on every call, so the last caller's holder gets the
        // filter result.
        fragment.resultCallback = new EditActivityHolderImpl(activity);
        activity.beautyFragment.dragView.setDrawFace(false);
        ArrayList<FaceInfo2> faces = activity.beautyFragment.faceFrameListener.faces;
        // The per-face step is skipped when no faces were detected or none is selected; skin
        // levels still apply.
        if (faces != null && faces.size() != 0) {
            BeautyEditFragment fragment1 = activity.beautyFragment;
            FaceInfo2 face = fragment1.selectedFace;
            if (face != null) {
                FaceState params1 = fragment1.beautyData;
                // add the current face unless a face with the same id is already in the list
                Iterator<FaceInfo2> iterator = params1.faces.iterator();
                // The loop stops either by adding the face when the iterator runs out, which
                // happens at once on an empty list, or on the first entry with an equal faceId, in
                // which case nothing is added.
                do {
                    if (!iterator.hasNext()) {
                        params1.faces.add(face);
                        break;
                    }
                } while (iterator.next().faceId != face.faceId);
                EditManager manager2 = activity.editManager;
                // These levels are written to the selected face object whether or not it was just
                // added to the list.
                face.bigEyes = manager2.bigEyesLevel;
                face.faceLift = manager2.cheekThinningLevel;
            }
        }
        // A filter failure is only logged, so callers get no error and the preview keeps its
        // previous state.
        try {
            activity.beautyFragment.applyBeautyFilters();
        } catch (Exception e) {
            LogHelper.log(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return 2131492911;
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        // finish() only asks for the activity to close, so the title below is still built from the
        // current idSize.
        if (!this.editManager.isValid()) {
            this.finish();
        }
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = this.editManager.idSize.id;
        titleHolder.navigationIcon = 2131624024;
        return titleHolder;
    }

    /**
     * Cancelling hides the overlay at once, but pending work stops only on the next progress
     * update, which sees loadingCancelled.
     */
    @SensorsDataInstrumented
    public void onCancelLoadClick(View view) {
        this.loadingCancelled = true;
        AppUtils2.trackEvent("", "加载页面", "", "", "取消加载");
        this.binding.scrollView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void loadPreviewImage() {
        // Disabled so the next step can't start while the mask loads; onLoadingFinished turns it
        // back on.
        this.rightText.setEnabled(false);
        // Prefers the processed source path and falls back to the original capture when none
        // exists yet.
        String string = TextUtils.isEmpty(EditManager.getInstance().sourcePath) ? EditManager.getInstance().originalPath : EditManager.getInstance().sourcePath;
        // The loader's no-animation options (built once by the library and reused) with rounded
        // corners.
        Glide.with(this).applyDefaultRequestOptions(RequestOptions.noAnimation()
                .transform(new RoundedCorners(this.getResources().getDimensionPixelSize(2131165336))));
        // This request uses the defaults just set on the same activity-scoped request manager, so
        // the thumbnail gets rounded corners.
        Glide.with(this).load(string).into(this.binding.imageThree);
        this.binding.scrollView.setVisibility(View.VISIBLE);
        this.binding.animationView.playAnimation();
    }

    /**
     * reset() must run before the restore, or it would wipe the size, position and tab put back
     * from the snapshot. For example, if the size was changed while editing, leaving restores the
     * size chosen before entry.
     */
    @Override
    public void onBackPressed() {
        EditManager manager = EditManager.getInstance();
        manager.reset();
        manager.idSize = this.originalSize;
        manager.sizePosition = this.originalSizeIndex;
        manager.sizeTab = this.originalGroupIndex;
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves the screen if the shared state became invalid, for example after a reset from
        // another screen.
        if (!this.editManager.isValid()) {
            LogHelper.log("FINISH");
            this.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Goes through onBackPressed so the shared size selection is restored the same way.
     */
    @Override
    public void finishPage() {
        this.onBackPressed();
    }

    @Override
    public void setTouchable(boolean touchable) {
        if (touchable) {
            // Clearing FLAG_NOT_TOUCHABLE restores input, and setting it makes the
            // window ignore touches while work is in progress.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils2.trackPageView("编辑证件照", "");
        // FLAG_KEEP_SCREEN_ON keeps the display awake while processing runs.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The default background is 蓝 when the size offers it, otherwise the size's first color;
        // get(0) needs at least one color.
        if (TextUtils.isEmpty(this.editManager.backgroundColor)) {
            this.editManager.backgroundColor = this.editManager.idSize.colors.contains("蓝") ? "蓝" : this.editManager.idSize.colors.get(0);
        }
        // Each visit starts from these beauty levels, which applyBeauty later reads back.
        BeautyPrefs.getInstance().setBlueLevel(0.3f);
        BeautyPrefs.getInstance().setColorLevel(0.4f);
        BeautyPrefs.getInstance().setBeautyRed(0.0f);
        BeautyPrefs.getInstance().setBeautyEye(0.3f);
        BeautyPrefs.getInstance().setCheekThinning(0.4f);
        // This size id gets only the beauty panel and no tabs. 自定义尺寸 drops the size panel and its
        // tab, so it has three pages; any other id has four: size, beauty, clothes, background.
        if (TextUtils.equals(EditManager.getInstance().idSize.id, this.getString(2131755846))) {
            this.binding.radioGroup.setVisibility(View.GONE);
        } else {
            this.binding.radioGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸")) {
                this.binding.radioFour.setVisibility(View.GONE);
                this.binding.radioTwo.setBackgroundResource(R.color.white);
                this.binding.radioThree.setBackgroundResource(2131230876);
            } else {
                this.binding.radioFour.setVisibility(View.VISIBLE);
                this.binding.radioFour.setBackgroundResource(R.color.white);
                this.binding.radioTwo.setBackgroundResource(2131230876);
                this.binding.radioThree.setBackgroundResource(2131099771);
            }
            this.binding.radioOne.setBackgroundResource(2131099771);
        }
        SizeFragment sizeFragment = new SizeFragment();
        this.faceBeautyFragment = new FaceBeautyFragment();
        // Each panel gets a callback object holding this activity, so its selections come back
        // here.
        this.faceBeautyFragment.valueSetter = new AdjustValueCallback(this);
        ClothesFragment clothesFragment = new ClothesFragment();
        clothesFragment.itemCallback = new ClothesSelectCallback(this);
        BackgroundEditFragment backgroundFragment = new BackgroundEditFragment();
        backgroundFragment.listener = new BackgroundColorCallback(this, backgroundFragment);
        // Cleared first so the list holds only the panels chosen in this call.
        this.fragments.clear();
        if (TextUtils.equals(EditManager.getInstance().idSize.id, this.getString(2131755846))) {
            this.fragments.add(this.faceBeautyFragment);
        } else {
            if (!TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸")) {
                this.fragments.add(sizeFragment);
            }
            this.fragments.add(this.faceBeautyFragment);
            this.fragments.add(clothesFragment);
            this.fragments.add(backgroundFragment);
        }
        // The behavior is passed through to the pager adapter's base class unchanged.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(this.fragments, this.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // A limit of 3 on each side keeps all four pages alive, so panel state survives switching
        // tabs.
        this.binding.editPager.setOffscreenPageLimit(3);
        this.binding.editPager.setAdapter(fragmentListAdapter);
        this.binding.editPager.addOnPageChangeListener(this);
        this.binding.editPager.setScanScroll(false);
        this.binding.editPager.setCurrentItem(0);
        // One unchecked tip per entry of the string array, in array order; the progress value
        // indexes this list.
        ArrayList<CheckableItem> tips = new ArrayList<CheckableItem>();
        for (String string : this.getResources().getStringArray(2130903042)) {
            CheckableItem tip = new CheckableItem();
            tip.title = string;
            tips.add(tip);
        }
        CheckItemAdapter adapter = new CheckItemAdapter();
        this.progressAdapter = adapter;
        adapter.items = tips;
        adapter.notifyDataSetChanged();
        this.binding.listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.binding.listView.setAdapter(this.progressAdapter);
        this.showSizeInfo();
        LogHelper.log(new JsonHelper().toJson(this.editManager.idSize));
        this.rightText.setTextColor(ContextCompat.getColor(this, R.color.white));
        this.rightText.setBackground(ContextCompat.getDrawable(this, 2131231116));
        // Starts the screen with a cart count of zero.
        CartHolder.getInstance().count = 0;
        this.viewModel.setNavigator(this);
        this.setRightTextVisible(true);
        this.titleText.setSelected(true);
        NextStepClickListener listener = new NextStepClickListener(this);
        this.rightText.setOnClickListener(listener);
        // The observer is attached before getClothes so the result is delivered to it.
        this.viewModel.httpResultClothes.observe(this, new ProcessStateObserver(this));
        this.viewModel.getClothes();
        // No processed source yet: show the loading overlay and request a mask. The branch also
        // picks which observer handles the result.
        if (TextUtils.isEmpty(this.editManager.sourcePath)) {
            this.loadPreviewImage();
                LiveData maskData;
            Observer<Boolean> observer;
            if (TextUtils.equals(EditManager.getInstance().idSize.id, this.getString(2131755846))) {
                IDSize idSize = this.editManager.idSize;
                // Pixel size is taken as stored or derived from millimetres at 11.8 px per mm; for
                // example 35 mm gives (int) 413.0 = 413.
                String height = "" + (idSize.height == 0 ? (int) (idSize.heightMm * 11.8) : idSize.height);
                String width = "" + (idSize.width == 0 ? (int) (idSize.widthMm * 11.8) : idSize.width);
                maskData = this.viewModel.getMaskCustomOrMarriageCertificate(this, this.editManager.originalPath, height, width, "2");
                observer = new ProcessingObserver(this);
            } else {
                maskData = this.viewModel.getMask(this, this.editManager.originalPath, this.editManager.idSize.id);
                observer = new FaceCheckObserver(this);
            }
            maskData.observe(this, observer);
        } else {
            // A source already exists, so the preview is set up and redrawn with the current
            // background, with no loading step.
            this.binding.bodyLayout.post(new PreviewLayoutRunnable(this));
            this.viewModel.createBitmapWithBackground(this.editManager.backgroundColor);
            this.binding.bodyLayout.setVisibility(View.VISIBLE);
        }
        this.viewModel.httpResultChange.observe(this, new LoadStateObserver(this));
        // Progress values drive the tip list and the end of loading; see onProgressChanged.
        this.viewModel.makingProgress.observe(this, this::onProgressChanged);
        this.binding.imageOne.setOnTouchListener(new TouchToggleListener(this));
        this.binding.imageTwo.setOnClickListener(new DrawFaceClickListener(this));
        this.binding.radioFour.setOnCheckedChangeListener(new SpecTabCheckListener(this));
        this.binding.radioTwo.setOnCheckedChangeListener(new SizeTabCheckListener(this));
        this.binding.radioThree.setOnCheckedChangeListener(new OutfitTabCheckListener(this));
        this.binding.radioOne.setOnCheckedChangeListener(new BackgroundTabListener(this));
        this.binding.labelOne.setOnClickListener(this::onCancelLoadClick);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Restyles the tab backgrounds for the shown page. For 自定义尺寸 (three pages) positions 0 and 1
     * return early, position 2 falls through to set radioOne white, and higher positions change
     * nothing. Otherwise positions 0 to 2 return early, and position 3 or any other falls to the
     * final block. For example, position 3 gives radioFour and radioTwo one resource, radioThree
     * another, and radioOne white.
     */
    @Override
    public void onPageSelected(int position) {
        if (TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸")) {
            if (position == 0) {
                this.binding.radioFour.setBackgroundResource(2131230877);
                this.binding.radioTwo.setBackgroundResource(R.color.white);
                this.binding.radioThree.setBackgroundResource(2131230876);
                this.binding.radioOne.setBackgroundResource(2131099771);
                return;
            }
            if (position == 1) {
                this.binding.radioFour.setBackgroundResource(2131099771);
                this.binding.radioTwo.setBackgroundResource(2131230877);
                this.binding.radioThree.setBackgroundResource(R.color.white);
                this.binding.radioOne.setBackgroundResource(2131230876);
                return;
            }
            if (position != 2) {
                return;
            }
            this.binding.radioFour.setBackgroundResource(2131099771);
            this.binding.radioTwo.setBackgroundResource(2131099771);
            this.binding.radioThree.setBackgroundResource(2131230877);
        } else {
            if (position == 0) {
                this.binding.radioFour.setBackgroundResource(R.color.white);
                this.binding.radioTwo.setBackgroundResource(2131230876);
                this.binding.radioThree.setBackgroundResource(2131099771);
                this.binding.radioOne.setBackgroundResource(2131099771);
                return;
            }
            if (position == 1) {
                this.binding.radioFour.setBackgroundResource(2131230877);
                this.binding.radioTwo.setBackgroundResource(R.color.white);
                this.binding.radioThree.setBackgroundResource(2131230876);
                this.binding.radioOne.setBackgroundResource(2131099771);
                return;
            }
            if (position == 2) {
                this.binding.radioFour.setBackgroundResource(2131099771);
                this.binding.radioTwo.setBackgroundResource(2131230877);
                this.binding.radioThree.setBackgroundResource(R.color.white);
                this.binding.radioOne.setBackgroundResource(2131230876);
                return;
            }
            this.binding.radioFour.setBackgroundResource(2131099771);
            this.binding.radioTwo.setBackgroundResource(2131099771);
            this.binding.radioThree.setBackgroundResource(2131230877);
        }
        this.binding.radioOne.setBackgroundResource(R.color.white);
    }

    /**
     * Progress values index the tip list. Tips up to the value are ticked. A value of 4 ends
     * loading after a 300 ms delay, and any other value keeps the loading layer visible.
     */
    public void onProgressChanged(Integer progress) {
        // Once cancelled, every later update stops the view model's work and leaves the overlay as
        // it is.
        if (this.loadingCancelled) {
            this.viewModel.cancelAll(this);
            return;
        }
        CheckItemAdapter adapter = this.progressAdapter;
        int progressValue = progress;
        // Ticks indices 0 to the value: 2 ticks items 0, 1 and 2, and a value equal to the item
        // count ticks all of them. Larger values leave the ticks unchanged.
        if (progressValue <= adapter.getItemCount()) {
            for (int i = 0; i < adapter.getItemCount(); ++i) {
                ((CheckableItem)adapter.getItem(i)).checked = i <= progressValue;
            }
            adapter.notifyDataSetChanged();
        }
        if (progress == 4) {
            // The handler uses this thread's looper, the main one for LiveData observers, so the
            // runnable starts 300 ms later on it.
            new Handler(Looper.myLooper()).postDelayed(new EditReadyRunnable(this), 300L);
            return;
        }
        this.binding.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each label shows the stored value when it is nonzero and otherwise derives it from the other
     * unit. Millimetres come from pixels divided by 11.8 and pixels from millimetres times 11.8,
     * both truncated by the int cast; a 35 mm width with 0 px shows 413px.
     */
    public final void showSizeInfo() {
        // 11.8 px per mm
        IDSize idSize = this.editManager.idSize;
        this.binding.labelFour.setText((CharSequence)((idSize.widthMm == 0 ? (int)(idSize.width / 11.8) : idSize.widthMm) + "mm"));
        idSize = this.editManager.idSize;
        this.binding.labelThree.setText((CharSequence)((idSize.heightMm == 0 ? (int)(idSize.height / 11.8) : idSize.heightMm) + "mm"));
        idSize = this.editManager.idSize;
        this.binding.labelSix.setText((CharSequence)((idSize.width == 0 ? (int)(idSize.widthMm * 11.8) : idSize.width) + "px"));
        idSize = this.editManager.idSize;
        this.binding.labelFive.setText((CharSequence)((idSize.height == 0 ? (int)(idSize.heightMm * 11.8) : idSize.height) + "px"));
    }

    /**
     * Pages come straight from the list reference it is given, so the list must keep its panels
     * and order while the pager uses it.
     */
    public static class FragmentListAdapter
    extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FragmentListAdapter(List<Fragment> list, FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Dispatches status codes: 0 dismisses the export dialog and shows a failure toast; 1 turns
     * face frames on, applies filters and installs the face-count listener; 2 and 3 end loading; 4
     * clears loading and touch blocking and dismisses the dialog. Any other code is only logged.
     */
    @SuppressLint(value={"HandlerLeak"})
    public class MessageHandler
    extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            LogHelper.log("msg what = " + message.what);
            int what = message.what;
            if (what != 0) {
                if (what == 1) {
                    LogHelper.log("mBeautyFragment == null is " + (EditActivity2.this.beautyFragment == null));
                    EditActivity2.this.beautyFragment.dragView.setDrawFace(true);
                    try {
                        EditActivity2.this.beautyFragment.applyBeautyFilters();
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // When more than one face is found, the first is selected and eye and
                    // face-lift levels are zeroed in prefs and in the panel. The panel's tab is
                    // re-selected and imageTwo appears so a face can be chosen. In every case
                    // beauty is then applied and the body layout is shown.
                    EditActivity2.this.beautyFragment.faceCountListener = new BeautyEditFragment.FaceCountListener() {
                        public void onFaceCountChanged(int count) {
                            if (count > 1) {
                                BeautyEditFragment fragment = EditActivity2.this.beautyFragment;
                                fragment.selectedFace = fragment.faceFrameListener.faces.get(0);
                                BeautyPrefs.getInstance().setBeautyEye(0.0F);
                                BeautyPrefs.getInstance().setCheekThinning(0.0F);
                                FaceBeautyFragment beautyPanel = EditActivity2.this.faceBeautyFragment;
                                beautyPanel.slimValue = 0.0F;
                                beautyPanel.eyeValue = 0.0F;
                                // Setting selectIndex to the current tab position makes the panel
                                // refresh with the zeroed values.
                                beautyPanel.viewModel.selectIndex
                                        .setValue(beautyPanel.tabPosition);
                                EditActivity2.this.binding.imageTwo.setVisibility(View.VISIBLE);
                            }
                            EditActivity2.applyBeauty(EditActivity2.this);
                            EditActivity2.this.binding.bodyLayout.setVisibility(View.VISIBLE);
                        }
                    };
                    return;
                }
                if (what != 2 && what != 3) {
                    if (what == 4) {
                        EditActivity2.this.viewModel.setLoadingAndTouchable(false);
                        EditActivity2.this.loadingDialog.dismiss();
                    }
                } else {
                    EditActivity2.onLoadingFinished(EditActivity2.this);
                }
            } else {
                EditActivity2.this.loadingDialog.dismiss();
                AppUtils2.showToast("导出图片失败");
            }
        }
    }
}
