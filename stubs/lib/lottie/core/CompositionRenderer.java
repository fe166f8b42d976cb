// Stand-in for the AE template player's renderer (a Lottie-style player; it is not in the project):
// draws a composition's image layers, with their content from the asset fetcher, at the current frame.
package lib.lottie.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import anim.engine.asset.AssetRequest;
import anim.engine.asset.ResourceFetcher;
import lib.lottie.core.animator.FrameAnimator;
import lib.lottie.core.model.ImageAsset;
import lib.lottie.core.model.Layer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompositionRenderer {

    /** Work deferred until a composition is set. */
    public interface PendingTask {
        void run(Composition composition);
    }

    public final Context context;
    public final ImageLoader frameLoader = new ImageLoader();
    public final FrameAnimator animator = new FrameAnimator();
    public final List<PendingTask> pendingTasks = new ArrayList<>();
    public Composition composition;
    public FragmentSource aeInfo;
    public String imagesFolder;
    public boolean looping;
    public float scale = 1f;
    public int version;
    private List<Layer> layers = Collections.emptyList();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CompositionRenderer(Context context) {
        this.context = context;
    }

    public void buildLayers() {
        layers = composition != null ? composition.layers : Collections.<Layer>emptyList();
    }

    /** Sorts the host's layers into editable and not editable. */
    public void prepare() {
        if (aeInfo != null) {
            aeInfo.splitLayers();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLayers() {
        return aeInfo == null ? new ArrayList<T>() : (List<T>) aeInfo.getEditableLayers();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getNoneEditLayers() {
        return aeInfo == null ? new ArrayList<T>() : (List<T>) aeInfo.getNoneEditLayers();
    }

    @SuppressWarnings("unchecked")
    public <T> T findLayer(String refId) {
        return aeInfo == null ? null : (T) aeInfo.findLayer(refId);
    }

    public boolean isUseAllScene() {
        return aeInfo != null && aeInfo.isUseAllScene();
    }

    public void setRenderType(int type) {
        if (aeInfo != null) {
            aeInfo.setRenderType(type);
        }
    }

    /** Duration of the composition in seconds. */
    public float getDuration() {
        return composition == null ? 0f : composition.getDuration() / 1000f;
    }

    public void setProgress(float progress) {
        if (composition == null) {
            return;
        }
        animator.setFrame(composition.startFrame + progress * composition.getDurationFrames());
    }

    public void draw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        drawLayers(canvas, layers, animator.frame, matrix);
    }

    /** Lottie order: the first layer is on top, so draw from the last. */
    private void drawLayers(Canvas canvas, List<Layer> list, float frame, Matrix parent) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Layer layer = list.get(i);
            if (!layer.isVisibleAt(frame)) {
                continue;
            }
            Matrix matrix = new Matrix(parent);
            if (layer.transform != null) {
                matrix.preConcat(layer.transform.matrixAt(frame));
            }
            if (layer.layerType == Layer.LayerType.PRE_COMP) {
                List<Layer> children = composition.getPrecomps(layer.refId);
                if (children != null) {
                    float local = (frame - layer.startFrame) / (layer.timeStretch == 0 ? 1f : layer.timeStretch);
                    drawLayers(canvas, children, local, matrix);
                }
            } else if (layer.layerType == Layer.LayerType.IMAGE) {
                Bitmap bitmap = fetchBitmap(layer);
                if (bitmap != null && !bitmap.isRecycled()) {
                    ImageAsset asset = composition.images.get(layer.refId);
                    if (asset != null && asset.width > 0 && asset.height > 0) {
                        matrix.preScale(asset.width / (float) bitmap.getWidth(), asset.height / (float) bitmap.getHeight());
                    }
                    paint.setAlpha(layer.transform != null ? layer.transform.alphaAt(frame) : 255);
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        }
    }

    private Bitmap fetchBitmap(Layer layer) {
        ImageAsset asset = composition.images.get(layer.refId);
        AssetRequest request = new AssetRequest(layer.refId,
                asset != null ? asset.fileName : null, asset != null ? asset.dirName : "",
                asset != null ? asset.width : 0, asset != null ? asset.height : 0);
        ResourceFetcher.Result<?> result = composition.assets.fetch(request);
        return result == null ? null : toBitmap(result.getContent());
    }

    /** Content is an android Bitmap or a holder with a getBitmap() method. */
    static Bitmap toBitmap(Object content) {
        if (content instanceof Bitmap) {
            return (Bitmap) content;
        }
        if (content != null) {
            try {
                Method getter = content.getClass().getMethod("getBitmap");
                Object value = getter.invoke(content);
                return value instanceof Bitmap ? (Bitmap) value : null;
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }
        return null;
    }

    public void release() {
        frameLoader.release();
        layers = Collections.emptyList();
        composition = null;
    }
}
