/*
 * Wraps a VisualM render object for the recorder preview and applies changes to it.
 * setRotationAngle, setSize, setClipRect, setBounds, setVisible and setFilters each wrap their
 * change in a Runnable for runOnHandler. runOnHandler runs it at once on the preview handler's
 * thread, or posts it there from any other thread, and each setter returns this for chaining.
 * Static factories build controllers around overlay, blend, watermark, particle and image visuals.
 * The nested BeautyFrame keeps an ordered list of active filter configs and resends the whole list
 * after every change.
 */
package com.alvaza.recorder.modal;

import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.utils.internal.EditorUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Effects that will be applied to the current video camera.
 */

public class FilterController {
    public final RecorderPreviewUtil previewUtil;
    public final VisualM visualM;
    /**
     * Read back through getProgress. setProgress also asks previewUtil to rescale this layer.
     */
    public float progress;
    public GroupFrame frameParent;


    public FilterController(VisualM visualM, RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
        this.visualM = visualM;
        // A visual that has no clip yet is clipped to the full recorder video size.
        if (visualM.getClipRect().isEmpty()) {
            setClipRect(new Rect(0, 0, recorderConfig().getVideoWidth(), recorderConfig().getVideoHeight()));
        }
    }

    private RecorderConfig recorderConfig() {
        return RecorderManager.getInstance().getRecorderConfig();
    }

    public static EffectOverlayFrame createOverlay(int width, int height, RecorderPreviewUtil previewUtil) {
        ImageObject imageObject = new ImageObject(2000, width, height);
        return new EffectOverlayFrame(imageObject, previewUtil);
    }

    public static FilterController createBlend(int type, int color, int alpha, RecorderPreviewUtil previewUtil) {
        BlendVisualM blendVisualM = new BlendVisualM(0, type);
        blendVisualM.setColor(color);
        // The alpha argument is stored as the blend visual's color key.
        blendVisualM.setColorKey(alpha);
        return new FilterController(blendVisualM, previewUtil);
    }

    static public FilterController createWatermark(Context context,
                                                   Watermark watermark,
                                                   RecorderPreviewUtil previewUtil) {
        try {
            // The watermark is decoded to a bitmap, and its pixels are copied into a heap buffer.
            // The ImageObject is built from that array, so the bitmap can be recycled in the
            // finally block.
            InputStream is = EnhanceVideoEditor.openStream(context, watermark.getPath());
            Bitmap bitmap = BitmapFactory.decodeStream(is);

            if (null != bitmap) {
                try {
                    // The buffer is sized by getByteCount, which gives copyPixelsToBuffer enough
                    // room for every pixel.
                    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(buffer);

                    ImageObject imageObject = new ImageObject(1004, buffer.array(), bitmap.getWidth(), bitmap.getHeight());
                    // configureWatermark receives the watermark, the recorder video size and the
                    // bitmap size, and sets up the image object with them.
                    EditorUtils2.configureWatermark(watermark, new BaseVirtual.Size(RecorderManager.getInstance().getRecorderConfig().getVideoWidth(), RecorderManager.getInstance().getRecorderConfig().getVideoHeight()), bitmap.getWidth(), bitmap.getHeight(), imageObject);
                    FilterController watermarkFrame = new FilterController(imageObject, previewUtil);
                    return watermarkFrame;
                } finally {
                    bitmap.recycle();
                }
            } else {
                is.close();
            }
        } catch (IOException e) {
        }
        // A bitmap that fails to decode and an IOException both end here with a null result.
        return null;

    }

    public static FilterController createParticle(ParticleEffect particleEffect, RecorderPreviewUtil previewUtil) {
        return new FilterController(particleEffect, previewUtil);
    }


    public static FilterController createImage(int width, int height, RecorderPreviewUtil previewUtil) {
        return new FilterController(new ImageObject(0, width, height), previewUtil);
    }

    public int getBaseAngle() {
        return visualM.getRotationAngle();
    }

    public VisualM getVisualM() {
        return visualM;
    }

    public float getProgress() {
        return progress;
    }

    public boolean hasContent() {
        return visualM.hasContent();
    }

    public FilterController setRotationAngle(final int angle) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                visualM.setRotationAngle(angle);
            }
        });
        return this;
    }

    public FilterController setSize(final int width, final int height) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                visualM.setSize(width, height);
            }
        });
        return this;
    }

    public FilterController setClipRect(final Rect clipRect) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                visualM.setClipRects(clipRect, null);
            }
        });
        return this;
    }


    public FilterController setVisible(final boolean visible) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                visualM.setVisible(visible);
            }
        });
        return this;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // previewUtil.setLayerScale reads this controller, so progress has to be stored before the
        // call.
        previewUtil.setLayerScale(this);
    }

    public void setFrameParent(GroupFrame frameParent) {
        this.frameParent = frameParent;
    }

    public void runOnHandler(Runnable runnable) {
        // On the handler's own looper the change runs synchronously and is in place before return.
        // From other threads it is queued and applied in post order.
        if (previewUtil.getHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            previewUtil.getHandler().post(runnable);
        }
    }

    public void releaseVisual() {
        if (null != visualM) {
            visualM.release();
        }
    }

    /**
     * The layer is detached from the preview first, and then the visual is released.
     */
    public void remove() {
        previewUtil.removeLayer(this);
        releaseVisual();
    }

    public int getBaseWidth() {
        return visualM.getBaseWidth();
    }

    public GroupFrame getFrameParent() {
        return frameParent;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            visualM.release();
        } finally {
            super.finalize();
        }
    }

    public void unregister() {
        // Unlike remove, this leaves the visual unreleased.
        previewUtil.removeLayer(this);
    }

    public int getBaseHeight() {
        return visualM.getBaseHeight();
    }

    public FilterController setBounds(final Rect bounds) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                visualM.setBounds(bounds, null);
            }
        });
        return this;
    }

    /**
     * The list is copied at call time and the copy is applied on the handler thread, so later
     * changes to it are not picked up. The first entry replaces the current filter and the rest are appended. A null or
     * empty list only resets the time offset.
     */
    public FilterController setFilters(final List<VisualFilterConfig> actives) {
        final List<VisualFilterConfig> filters = null == actives ? null : new ArrayList<>(actives);
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (null != filters && filters.size() > 0) {
                    visualM.setParams(filters.get(0).getId(), filters.get(0).build(), true);
                    for (int i = 1; i < filters.size(); i++) {
                        visualM.setEffectAt(filters.get(i).getId(), filters.get(i).build());
                    }

                    // enableOrder runs only after the main filter and every extra effect are set.
                    visualM.enableOrder();
                } else {
                    visualM.setTimeOffset(0);
                }
            }
        });
        return this;
    }

    @Override
    public String toString() {
        return TextHelper.newBuilderOf("Frame{mProgress=")
                .append(progress)
                .append(", previewUtil=")
                .append(previewUtil)
                .append(", mFrameParent=")
                .append(frameParent)
                .append(", mInternalFrame=")
                .append(visualM)
                .append('}')
                .toString();
    }

    /**
     * Camera beauty layer that gathers face adjustment, skin beauty, a single filter and a filter
     * list into activeFilters. Face adjustment and skin beauty are inserted at the front, and
     * filters are appended. Every change ends by resending the whole list through setFilters.
     */
    public static class BeautyFrame extends FilterController {
        /**
         * Order matters, because setFilters uses the first entry as the main filter and adds the
         * rest as extra effects.
         */
        public List<VisualFilterConfig> activeFilters = new ArrayList<>();
        public VisualFilterConfig filter;
        public VisualFilterConfig.SkinBeauty skinBeauty;
        public VisualFilterConfig.FaceAdjustment faceAdjustment;
        public List<VisualFilterConfig> filterList;

        public BeautyFrame(VisualM inner, RecorderPreviewUtil previewUtil) {
            super(inner, previewUtil);
            // The visual is sized to the recorder's preview size and drawn reversed.
            setSize(RecorderManager.getInstance().getConfig().getPreviewWidth(), RecorderManager.getInstance().getConfig().getPreviewHeight());
            inner.setReverse(true);
        }

        public static BeautyFrame createBeauty(int width, int height, RecorderPreviewUtil previewUtil) {

            return new BeautyFrame(new ImageObject(1006, width, height), previewUtil);
        }

        public BeautyFrame setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
            if (faceAdjustment != null) {
                if (null != this.faceAdjustment) {
                    // An existing adjustment is updated in place and re-inserted at the front only
                    // if it is missing. A new one is stored as a copy, so later edits to the
                    // caller's object have no effect.
                    this.faceAdjustment.copyValue(faceAdjustment);
                    if (activeFilters.indexOf(this.faceAdjustment) == -1) {
                        activeFilters.add(0, this.faceAdjustment);
                    }
                } else {
                    this.faceAdjustment = faceAdjustment.copy();
                    activeFilters.add(0, this.faceAdjustment);
                }
            } else {
                // A null argument clears the adjustment. Nothing is resent when none was set.
                if (null == this.faceAdjustment) {
                    return this;
                }

                activeFilters.remove(this.faceAdjustment);

                this.faceAdjustment = null;

            }
            setFilters(activeFilters);

            return this;
        }

        public BeautyFrame setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {

            // This only copies values into an existing skin beauty, so with none enabled the call
            // does nothing. setSkinBeautyEnabled(true) has to come first.
            if (null != this.skinBeauty) {
                this.skinBeauty.copyValue(skinBeauty);

                setFilters(activeFilters);
            }

            return this;
        }

        public BeautyFrame setFlip(final boolean flipH, final boolean flipV) {
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    visualM.setFlipVertical(flipH, flipV);
                }
            });
            return this;
        }


        public void setFilter(Context context, VisualFilterConfig filterConfig) {
            // Only one filter is kept. The previous one is removed from the list before the new
            // one is appended, and a null argument just removes it.
            if (null != filter) {
                activeFilters.remove(filter);
                filter = null;
            }

            filter = filterConfig;
            if (filter != null) {
                activeFilters.add(filter);
            }

            setFilters(activeFilters);
        }

        public void setFilterPath(Context context, String path) {
            if (null != filter) {
                activeFilters.remove(filter);
                filter = null;
            }
            // A path that does not exist leaves no filter, so the call acts as a removal.
            if (FileUtils.isExist(context, path)) {
                filter = new VisualFilterConfig(path);
                activeFilters.add(filter);
            }
            setFilters(activeFilters);
        }

        public void setFilterList(Context context, List<VisualFilterConfig> filterList) {
            // Configs from the previous list are removed and that list is cleared. The new list is
            // kept by reference, so the next call empties the caller's list.
            if (null != this.filterList) {
                for (VisualFilterConfig config : this.filterList) {
                    activeFilters.remove(config);
                }
                this.filterList.clear();
            }
            this.filterList = filterList;
            if (null != this.filterList && this.filterList.size() > 0) {
                activeFilters.addAll(this.filterList);
            }
            setFilters(activeFilters);
        }

        public BeautyFrame setSkinBeautyEnabled(boolean enabled) {
            if (enabled) {
                // Enabling creates a default SkinBeauty at the front only once. Enabling again
                // changes nothing but still resends the list.
                if (null == skinBeauty) {
                    skinBeauty = new VisualFilterConfig.SkinBeauty();
                    activeFilters.add(0, skinBeauty);
                }
            } else {
                if (null == skinBeauty) {
                    return this;
                }

                activeFilters.remove(skinBeauty);

                skinBeauty = null;
            }
            setFilters(activeFilters);
            return this;
        }

        public void setBeautyLevel(float level) {
            // Without a filter nothing happens. Otherwise the level becomes the filter's default
            // value and the list is resent.
            if (null != filter) {
                filter.setDefaultValue(level);
                setFilters(activeFilters);
            }
        }
    }

    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    private boolean enabledValue;

    public void setEnabled(boolean enabledValue) {
        this.enabledValue = enabledValue;
    }

    public boolean isEnabled() {
        return enabledValue;
    }

    private boolean started;

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    private int videoWidth;
    private int videoHeight;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth; this.videoHeight = videoHeight;
    }
}
