package com.alvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bravotra.beauty.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.Refreshable;
import com.alvaza.utils.Log;
import com.alvaza.utils.internal.BroadcastManager;
import com.alvaza.utils.internal.CoreConfigStore;
import com.alvaza.utils.internal.preview.PlaybackHolder;

public abstract class BaseVirtualView<T extends PlaybackHolder> extends FrameLayout implements Refreshable {
    public static final int SEEK_OPTION_CLOSEST = 1;
    public static final int SEEK_OPTION_CLOSEST_SYNC = 0;
    public static final int SEEK_OPTION_NONE_CHECK_DUPLICATE = 4;

    public final String androidNs = "http://schemas.android.com/apk/res/android";

    public final EnhancePlaybackView editor;

    /**
     * editor preview aspect ratio
     */
    public float previewAspectRatio = 0.0f;

    /**
     * marks a color that was not set
     */
    public final int unsetColor = 0x80000000;

    /**
     * background color last set through setBackgroundColor
     */
    public int backgroundColor;

    public int previewMaxWH = 0;

    public boolean enableViewBGHolder = false;

    public PreviewFrameLayout previewLayout;

    public FrameLayout wordLayout;
    public T extVirtualView;

    public BaseVirtualView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Before the SDK is initialized, the stored configuration is used to initialize it. A
        // failure here is only printed, so the view is still built either way.
        if (!CoreHelper.isInitialized()) {
            try {
                CoreConfigStore.initializeAfterCrash(context);
            } catch (InitializeException e) {
                e.printStackTrace();
            }
        }

        int backgroundRes = unsetColor;

        boolean transparent = false;
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VEVirtualView);
                transparent = a.getBoolean(R.styleable.VEVirtualView_transparent, false);
                a.recycle();
                // Reads android:background as a color resource reference first. If it is not a
                // reference, it is read as a literal color int. An XML color equal to unsetColor
                // is treated as not set.
                int attributeResourceValue = attrs.getAttributeResourceValue(androidNs, "background", unsetColor);
                if (attributeResourceValue != unsetColor) {
                    backgroundRes = getResources().getColor(attributeResourceValue);
                } else {
                    backgroundRes = attrs.getAttributeIntValue(androidNs, "background", unsetColor);
                }
            } catch (RuntimeException e) {
            }
        }

        editor = new EnhancePlaybackView(context, attrs, transparent);
        // In transparent mode the surface goes on top and the playback background defaults to
        // transparent. Otherwise an unset background defaults to black.
        if (transparent) {
            editor.setZOrderOnTop(transparent);
            // This goes through the override below, so it also records backgroundColor and
            // forwards the color to editor.
            setBackgroundColor(Color.TRANSPARENT);
            //play背景色
            setViewBackgroundColor(backgroundRes != unsetColor ? backgroundRes : Color.TRANSPARENT);
        } else {
            //play背景色
            setViewBackgroundColor(backgroundRes == unsetColor ? Color.BLACK : backgroundRes);
        }
        // Registered for the view's lifetime and removed in cleanUp. Without cleanUp the receiver
        // stays registered.
        BroadcastManager.getInstance().registerReceiver(customFilterReceiver, actionFilter);
        addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // These are added after editor, so previewLayout sits above the playback surface.
        // wordLayout fills previewLayout, which spans the full width, wraps its height and is
        // centered.
        previewLayout = new PreviewFrameLayout(context, null);
        wordLayout = new FrameLayout(context);
        LayoutParams wordParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wordParam.gravity = Gravity.CENTER;
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previewLayout.addView(wordLayout, param);
        addView(previewLayout, wordParam);
        editor.setSWDecoderSize(CoreHelper.getSWDecoderArea());

    }

    /**
     * extVirtualView must be assigned before this and the other delegating calls.
     */
    public void clearView() {
        extVirtualView.clearPendingMedia();
    }

    /**
     * quit caption editing outside the timeline and remove other views
     */
    public void removeViewsOutside(float timeline) {
        // Children are visited from the last, so a removal here or in quitEditCaptionMode does
        // not shift a child that is still to be visited.
        for (int i = wordLayout.getChildCount() - 1; i >= 0; i--) {
            View view = wordLayout.getChildAt(i);
            if (null == view)
                continue;
            Object tag = view.getTag();
            if (tag instanceof CaptionObject) {
                CaptionObject ann = (CaptionObject) tag;
                // Both bounds are inclusive: captions whose start <= timeline <= end keep edit
                // mode. Children not tagged with a CaptionObject are removed.
                if (!(ann.getTimelineStart() <= timeline && timeline <= ann.getTimelineEnd())) {
                    ann.quitEditCaptionMode(false, false);
                }
            } else {
                wordLayout.removeView(view);
            }
        }
    }

    /**
     * preview image size limit, aspect ratio and square calculation
     */
    public void setPreviewLimits(int maxWidthHeight, float aspectRatio, boolean calcSquare) {
        editor.setMaximumWH(maxWidthHeight);
        editor.setFixedAspectRatio(aspectRatio);
        editor.setCalcSquare(calcSquare);
    }

    public boolean swapVisuals(VisualM fromVisualM, VisualM toVisualM, boolean playing, boolean loop) {
        return extVirtualView.updateVisual(fromVisualM, toVisualM, playing, loop);
    }

    public boolean removeVisual(VisualM visualM, boolean playing) {
        return extVirtualView.removeVisual(visualM, playing);
    }

    /**
     * Order: stop receiving filter broadcasts, then reset extVirtualView, then release
     * editor, then restore the default fit mode. This also runs from finalize, so it may run
     * a second time.
     */
    public void cleanUp() {
        Log.i("AlvaZa(BaseVirtualView)", "cleanUp ");
        BroadcastManager.getInstance().unregisterReceiver(customFilterReceiver);
        extVirtualView.clearPendingMedia();
        editor.destroy();
        aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;

    }

    @Override
    public void finalize() throws Throwable {
        try {
            cleanUp();
        } finally {
            super.finalize();
        }
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public T getExtVirtualView() {
        return extVirtualView;
    }

    public final EnhancePlaybackView getInternalView() {
        return editor;
    }

    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    public int getPreviewHeight() {
        return editor.getVideoHeight();
    }

    public int getPreviewMaxWH() {
        // An explicit positive limit wins. Otherwise a screen at least 1080 wide gives 1080, and a
        // narrower one gives min(640, width). Width 1440 gives 1080, width 720 gives 640, width
        // 480 gives 480.
        if (previewMaxWH > 0) {
            return previewMaxWH;
        }
        int value = Math.min(CoreUtils.getMetrics().widthPixels, 1080);

        if (value < 1080) {
            return Math.min(640, CoreUtils.getMetrics().widthPixels);
        }
        return value;
    }

    public int getPreviewWidth() {
        return editor.getVideoWidth();
    }

    public FrameLayout getWordLayout() {
        return wordLayout;
    }

    public boolean isBuilt() {
        return editor.isEditorReady();
    }

    public boolean isEnableViewBGHolder() {
        return enableViewBGHolder;
    }

    @Override
    public void refresh() {
        editor.isEditorActive();
    }

    public IntentFilter actionFilter = new IntentFilter("action_register_custom_filter");
    public BroadcastReceiver customFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Other actions, and broadcasts without a VisualCustomFilter extra, are ignored.
            if (!TextUtils.equals(action, "action_register_custom_filter"))
                return;
            VisualCustomFilter data = (VisualCustomFilter) intent.getSerializableExtra("_custom_filter");
            if (data == null)
                return;
            registerCustomFilter(data);
        }
    };

    /**
     * register Custom filter for effect
     *
     * @return custom filter key
     */
    public int registerCustomFilter(VisualCustomFilter filter) {
        // filter must be non-null here. CoreHelper.registerCustomFilter returns -1 for null
        // instead.
        return editor.addEffect(filter.getFilterInternl());
    }

    public void reset() {
        // Drops the editor's clips as well, so the build that follows does not stack on them.
        editor.release();
        extVirtualView.clearPendingMedia();
    }

    public AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;

    /**
     * Preview layout ratio (visuallayer layout)
     * view will use this mode by ignore the aspect ratio of viewsize.
     */
    public void setAspectRatioFitMode(AspectRatioFitMode mode) {
        Log.i("AlvaZa(BaseVirtualView)", "AspectRatioFitMode :" + (mode != null ? mode : "null"));
        aspectRatioFitMode = mode;
        // Maps IGNORE, KEEP and KEEP_EXPANDING to layout modes 0, 1 and 2. null or any other mode
        // is stored, but the layout mode is left unchanged.
        if (mode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            editor.setLayoutMode(0);
        } else if (mode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            editor.setLayoutMode(1);
        } else if (mode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            editor.setLayoutMode(2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        editor.setBackgroundColor(color);
    }

    /**
     * set an Listener for info callback
     *
     * @param infoListener listener for AlvaZa lib tips
     */
    public void setOnInfoListener(final PlayerControl.OnInfoListener infoListener) {
        if (infoListener == null) {
            this.editor.setOnInfoListener(null);
        } else {
            this.editor.setOnInfoListener(new EnhanceVideoEditor.CustomMessageListener() {
                @Override
                public boolean onCustomMessage(EnhanceVideoEditor editor, int what, int extra, Object obj) {
                    return infoListener.onInfo(what, extra, obj);
                }
            });
        }
    }

    /**
     * set preview ratio of width and height for radio ,is w/h.
     */
    public void setPreviewAspectRatio(float aspectRatio) {
        setPreviewAspectRatio(0, aspectRatio);
    }

    /**
     * set preview ratio of width and height for radio ,is w/h.
     * limit max width or height.wh
     */
    public void setPreviewAspectRatio(int maxWidthHeight, float aspectRatio) {
        // Stored even when <= 0, so getPreviewMaxWH falls back to the screen-based value. The
        // engine limit is only pushed for positive values.
        previewMaxWH = maxWidthHeight;
        editor.setFixedAspectRatio(aspectRatio);
        if (previewMaxWH > 0) {
            editor.setMaximumWH(maxWidthHeight);
        }
        this.previewAspectRatio = aspectRatio;
    }

    /**
     * set preview frame rate, clamped to 0..30
     */
    public void setPreviewFrameRate(int previewFrameRate) {
        // For example 60 becomes 30 and -5 becomes 0.
        editor.setPreviewFrameRate(Math.min(30, Math.max(0, previewFrameRate)));
    }

    /**
     * view background color
     */
    public void setViewBackgroundColor(int color) {
        editor.setViewBackgroundColor(color);
    }

    public void setZOrder(boolean onTop, boolean mediaOverlay) {
        setZOrderOnTop(onTop);
        setZOrderMediaOverlay(mediaOverlay);
    }

    public void setZOrderMediaOverlay(boolean mediaOverlay) {
        editor.setZOrderMediaOverlay(mediaOverlay);
    }

    public void setZOrderOnTop(boolean transparent) {
        editor.setZOrderOnTop(transparent);
    }

    // The position last shown, in seconds (from a seek or a progress report).
    private float shownPosition;

    public void updateCurrentPosition(float second) {
        shownPosition = second;
    }
}
