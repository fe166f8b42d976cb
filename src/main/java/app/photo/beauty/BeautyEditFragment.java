/*
 * Shows a photo in a video preview view, tracks faces detected on its frames, and applies skin and
 * face-shape filters to it. onViewCreated reads the image path and background color, starts an
 * async face detector, and (after layout) fits the photo into the container as a fractional show
 * rect shared with the drag overlay. Face updates arrive through onFacesUpdated, which selects a
 * single face or restores the fitted rect when none is found. captureSnapshot renders a copy of
 * the scene with a solid or gradient background and hands the bitmap to onSnapshotReady on the UI
 * thread. That method saves it and, once every requested color is done, fills the edit manager and
 * opens the preview.
 */
package app.photo.beauty;

import app.common.face.detector.FaceDetectorListener;
import app.common.face.detector.FaceDetectorManager;
import FenveVel.CynoTor.MaxAlehFCq.WRbnwlCys.FaceFrameListener;
import FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs.FaceInfo2;
import FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs.FaceState;
import idphoto.core.app.feature.edit.EditManager;
import idphoto.core.app.feature.edit.ImageEditParams;
import app.photo.core.util.BitmapHelper;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.monitor.MNNMonitor;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;
import com.bravotra.beauty.R;
import com.bravotra.beauty.widget.DragMediaView;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class BeautyEditFragment extends Fragment {

    private static final String KEY_IMAGE_PATH = "image_path_key";
    private static final String KEY_COLOR_DEFAULT = "default_color_key";
    /**
     * Photo bounds as fractions 0..1 of the container, set on each build in onViewCreated and
     * reapplied by applyShowRect to undo any drag.
     */
    public final RectF showRect = new RectF();
    public DragMediaView dragView;
    public VirtualVideoView videoView;
    public VirtualVideo virtualVideo;
    public Scene scene;
    public String imagePath;
    public int defaultColor;
    public Bitmap cachedBitmap;
    public ViewGroup container;
    /**
     * Counts face callbacks in face mode that reported no face; after more than 3 a toast is shown
     * instead of restoring the rect.
     */
    public int noFaceCount = 0;
    public FaceFrameListener faceFrameListener;
    public FaceInfo2 selectedFace;
    /**
     * Holds the smoothing, whitening, ruddy values and the face list that applyBeautyFilters turns
     * into filter configs.
     */
    public FaceState beautyData;
    public FaceCountListener faceCountListener;
    public ResultCallback resultCallback;
    public DragMediaView.DrawFaceListener drawFaceListener;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each resource is nulled after release so a second call, or later use, does not release
        // it twice.
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }

        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }

        // The detector is kept on the shared manager, not on this fragment, so it is released and
        // cleared there.
        FaceDetectorManager manager = FaceDetectorManager.getInstance();
        FaceDetector faceDetector = manager.faceDetector;
        if (faceDetector != null) {
            faceDetector.release();
            manager.faceDetector = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            imagePath = getArguments().getString(KEY_IMAGE_PATH);
            defaultColor = getArguments().getInt(KEY_COLOR_DEFAULT);
        }

        // newInstance always puts the path, so an empty value means the fragment was built without
        // it.
        if (TextUtils.isEmpty(imagePath)) {
            throw new IllegalArgumentException("Image path should not be empty!");
        }

        container = ((ViewGroup) view.findViewById(R.id.rl_video));
        videoView = (VirtualVideoView) view.findViewById(R.id.virtual_video);
        dragView = (DragMediaView) view.findViewById(R.id.drag_media_view);
        // Dragging is off at start; ShowRectDragListener maps any rect the overlay reports back
        // onto the photo.
        dragView.setDraggable(false);
        dragView.setListener(new ShowRectDragListener(this));
        dragView.setDrawFaceListener(this.drawFaceListener);

        FaceDetectorManager manager = FaceDetectorManager.getInstance();
        Context context = getContext();
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        FaceDetector.createInstanceAsync(context, config, new FaceDetectorListener(manager));
        // The detector is created asynchronously, so it may not be ready when the first frames
        // render.
        MNNMonitor.setMonitorEnable(false);

        beautyData = new FaceState();

        faceFrameListener = new FaceFrameListener();
        faceFrameListener.callback = this::onFacesUpdated;

        // Copied to a local because the lambda below runs later and reads it as an effectively
        // final value.
        int color = defaultColor;
        // Deferred with post so it runs after layout, when the container's width and height are
        // known.
        container.post(() -> {
            try {
                final MediaObject object = new MediaObject(getContext(), imagePath);
                object.setExtraDrawListener(faceFrameListener);

                // On a rebuild the existing scene is emptied, so the photo is always its only and
                // last media item.
                if (scene == null) {
                    scene = VirtualVideo.createScene();
                    // A color of 0 is replaced by Integer.MIN_VALUE before it is set as the scene
                    // background.
                    scene.setBackground(color == 0 ? Integer.MIN_VALUE : color);
                } else {
                    scene.getAllMedia().clear();
                }
                scene.addMedia(object);

                float asp = container.getWidth() * 1.0f / container.getHeight(); // 容器宽高比
                float mediaAsp = object.getWidth() * 1.0f / object.getHeight(); // 媒体宽高比
                RectF rectF;
                // Fits the photo inside the container with its aspect kept, as fractions.
                // Container 2000x1000 (asp 2), photo 1:1 (mediaAsp 1): w = 1 - 0.5 = 0.5, rect
                // (0.25, 0, 0.75, 1). Container 1000x2000 (asp 0.5): h = 1 - 0.5 = 0.5, rect (0,
                // 0.25, 1, 0.75).
                if (asp > mediaAsp) {
                    float w = asp / 2.0f - mediaAsp / 2.0f;
                    rectF = new RectF(1.0f * w / asp, 0.0f, 1.0f * (w + mediaAsp) / asp, 1.0f);
                } else {
                    float h = 1.0f / asp / 2.0f - 1.0f / mediaAsp / 2.0f;
                    rectF = new RectF(0.0f, h * asp, 1.0f, (h + 1.0f / mediaAsp) * asp);
                }
                object.setShowRectF(rectF);

                // The overlay works in pixels, so the fractional rect is scaled by the container
                // size.
                dragView.setData(new RectF(rectF.left * container.getWidth(), rectF.top
                        * container.getHeight(), rectF.right * container.getWidth(),
                        rectF.bottom * container.getHeight()));

                showRect.set(rectF);
                Log.d("BeautyEdit", "width2 = " + videoView.getWidth() + ", height2 = "
                        + videoView.getHeight() + ", rectF = " + rectF + ", asp = " + asp
                        + ", mediaAsp = " + mediaAsp);

                if (virtualVideo == null) {
                    virtualVideo = new VirtualVideo();
                }
                // Both are reset before the scene is added so a rebuild does not stack a second
                // scene on the first.
                videoView.reset();
                virtualVideo.reset();
                videoView.setPreviewAspectRatio(asp);
                virtualVideo.setPreviewAspectRatio(asp);
                virtualVideo.addScene(scene);
                virtualVideo.build(videoView);
            } catch (InvalidArgumentException | InvalidStateException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Callback set on faceFrameListener in onViewCreated; reads its current face list each time.
     */
    public void onFacesUpdated() {
        if (dragView.faceMode) {
            // Exactly one face becomes selectedFace; with two or more nothing is selected, only
            // the overlay is redrawn.
            if (faceFrameListener.faces.size() == 1) {
                selectedFace = faceFrameListener.faces.get(0);
            } else {
                if (faceFrameListener.faces.size() <= 0) {
                    // 无人脸：超过3次则提示，否则还原画面
                    noFaceCount++;
                    if (noFaceCount > 3) {
                        Toast.makeText(getContext(), "No face is detected!", Toast.LENGTH_SHORT).show();
                    } else {
                        applyShowRect();
                    }
                }

                dragView.invalidate(); // 更新人脸框位置
            }
        }

        // Runs in and out of face mode, so listeners see every count, including 0.
        if (faceCountListener != null) {
            faceCountListener.onFaceCountChanged(faceFrameListener.faces.size());
        }
    }

    /**
     * The path and color go into the arguments bundle, which onViewCreated reads back.
     */
    public static BeautyEditFragment newInstance(String imagePath, int color) {
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_PATH, imagePath);
        args.putInt(KEY_COLOR_DEFAULT, color);
        BeautyEditFragment fragment = new BeautyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders the current photo into a new bitmap the size of the photo. newColor null keeps the
     * scene background; one entry sets a solid background; two or more build a vertical gradient
     * layer. The result is posted to the UI thread and passed to onSnapshotReady.
     */
    public void captureSnapshot(final int[] newColor, final SnapshotListener listener) {
        VirtualVideo snapshotVideo = new VirtualVideo();
        // Works on a copy so changes to media and background here do not touch the live preview
        // scene.
        Scene snapshotScene = scene.copy();
        snapshotVideo.addScene(snapshotScene);

        // The photo is the last media item; clearing its show rect renders it at full frame
        // instead of the fitted preview area.
        MediaObject object = snapshotScene.getAllMedia().get(snapshotScene.getAllMedia().size() - 1);
        object.setShowRectF(null);

        Bitmap gradientBitmap = null;
        if (newColor != null) {
            if (1 == newColor.length) {
                // With more than one item, index 0 is an earlier background layer, so it is
                // dropped before a new background is set.
                if (1 < snapshotScene.getAllMedia().size()) {
                    snapshotScene.getAllMedia().remove(0);
                }

                snapshotScene.setBackground(newColor[0]);
            } else {
                if (1 < snapshotScene.getAllMedia().size()) {
                    snapshotScene.getAllMedia().remove(0);
                }

                Bitmap bitmap = null;
                try {
                    bitmap = createGradientBitmap(
                            object.getWidth(),
                            object.getHeight(), newColor);
                    MediaObject backgroundObject = new MediaObject(bitmap);
                    // Inserted at index 0 so the gradient sits behind the photo, which stays last.
                    snapshotScene.getAllMedia().add(0, backgroundObject);
                    gradientBitmap = bitmap;
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }

            }
        }


        Bitmap snapshot = Bitmap.createBitmap(object.getWidth(), object.getHeight(), Bitmap.Config.ARGB_8888);
        boolean success = snapshotVideo.getSnapshot(getContext(), 1.0f, snapshot, true);
        // Released and the gradient freed only after getSnapshot has filled the bitmap.
        snapshotVideo.release();
        if (gradientBitmap != null) {
            gradientBitmap.recycle();
        }
        //回主线程告诉结果
        requireActivity().runOnUiThread(() -> onSnapshotReady(listener, success, snapshot));
    }


    /**
     * The listener must be an ImageEditParams; its counter[1] counts finished snapshots, and only
     * when it reaches colors.size() are results handed to the edit manager and the preview
     * started. Each call saves a scaled and a converted JPEG under params.color.
     */
    public static void onSnapshotReady(final SnapshotListener listener, boolean success, Bitmap bitmap) {
        if (listener != null) {
            ImageEditParams params = (ImageEditParams) listener;
            if (success) {
                params.activity.rightText.setEnabled(true);
                EditManager manager = params.activity.editManager;
                Bitmap scaledBitmap = AppUtils2.scaleBitmap(bitmap, manager.widthPx, manager.heightPx);
                Bitmap convertedBitmap = AppUtils2.convertBitmap(scaledBitmap);
                String[] fileNames = AppUtils2.createFileNames();
                String scaledPath = BitmapHelper.saveCompressedJpeg(scaledBitmap, params.saveDir, fileNames[0],
                        params.activity.editManager.idSize.id);
                String convertedPath = BitmapHelper.saveCompressedJpeg(convertedBitmap, params.saveDir, fileNames[1],
                        params.activity.editManager.idSize.id);
                params.editedPhotoPaths.put(params.color, scaledPath);
                params.editedLayoutPaths.put(params.color, convertedPath);
                int[] counter = params.counter;
                counter[1]++;
                // Every other call only stores its two paths and returns.
                if (counter[1] == params.colors.size()) {
                    params.activity.loadingDialog.dismiss();
                    EditManager resultManager = params.activity.editManager;
                    resultManager.frontPathMap = params.photoPaths;
                    resultManager.photoPaths = params.layoutPaths;
                    resultManager.photoKey = resultManager.backgroundColor;
                    // 计算两种排列方向下可容纳的数量，取较多者
                    int width = scaledBitmap.getWidth();
                    int height = scaledBitmap.getHeight();
                    // Counts how many photos fit in a 1164 by 1764 area with 36 added to each
                    // side, upright or rotated, and keeps the larger. A 300x400 photo: 1164/336 =
                    // 3 columns, 1764/436 = 4 rows, 12; rotated 1164/436 = 2, 1764/336 = 5, 10; so
                    // 12 is kept.
                    int cellWidth = width + 36;
                    int columns = 1164 / cellWidth;
                    int cellHeight = height + 36;
                    int rows = 1764 / cellHeight;
                    int rotatedColumns = 1164 / cellHeight;
                    int rotatedRows = 1764 / cellWidth;
                    if (columns * rows <= rotatedColumns * rotatedRows) {
                        rows = rotatedColumns;
                        columns = rotatedRows;
                    }
                    resultManager.layoutCount = columns * rows;
                    EditManager flagManager = params.activity.editManager;
                    // The background maps are handed over only when the preview reads them: a changed
                    // background or a retake.
                    if (flagManager.hasBackground || flagManager.isRetake) {
                        EditManager pathManager = params.activity.editManager;
                        pathManager.backgroundPaths = params.editedPhotoPaths;
                        pathManager.backgroundCutPaths = params.editedLayoutPaths;
                    }
                    ActivityNavigator navigator = ActivityNavigator.getInstance();
                    EditActivity2 activity = params.activity;
                    navigator.startActivity(activity, PreViewNewActivity.class);
                }
            } else {
                // On failure the dialog is dismissed and the button re-enabled so the user can try
                // again.
                params.activity.handler.sendEmptyMessage(0);
                params.activity.loadingDialog.dismiss();
                params.activity.rightText.setEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty, container, false);
    }

    /**
     * 应用美颜美型到当前视频
     */
    public void applyBeautyFilters() {
        // Rebuilds the whole filter list for the photo (last media item) from beautyData: skin
        // beauty first, then for each face a shape adjustment and an extra adjustment, and
        // replaces the media's filters with it.
        List<MediaObject> objects = scene.getAllMedia();
        MediaObject object = objects.get(objects.size() - 1);
        ArrayList<VisualFilterConfig> oldConfigs = new ArrayList<>();

        VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(beautyData.smoothing);
        skinBeauty.setWhitening(beautyData.whitening);
        skinBeauty.setRuddy(beautyData.ruddy);
        oldConfigs.add(skinBeauty);

        ArrayList<FaceInfo2> faceInfoList = beautyData.faces;
        if (faceInfoList != null && faceInfoList.size() > 0) {
            for (FaceInfo2 faceInfo : faceInfoList) {
                VisualFilterConfig adjustment = null;
                // The adjustment is built once from the landmarks and cached on the face; later
                // calls only update bigEyes and faceLift.
                if (faceInfo.faceAdjustment == null) {
                    PointF [] keyPoints = faceInfo.getKeyPoints(faceInfo.landmarks);
                    // With fewer than 106 points nothing is built or added, and the build is tried
                    // again on the next call.
                    if (keyPoints.length >= 106) {
                        VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();

                        faceAdjustment.setFacePoints(new PointF[]{
                                keyPoints[4],
                                keyPoints[16],
                                keyPoints[28],
                                keyPoints[46],
                                keyPoints[104],
                                keyPoints[105],
                                keyPoints[0],
                                keyPoints[32],

                                keyPoints[7],
                                keyPoints[26],
                                keyPoints[12],
                                keyPoints[21]
                        });
                        faceInfo.faceAdjustment = faceAdjustment;
                        faceInfo.faceAdjustment.setBigEyes(faceInfo.bigEyes);
                        faceInfo.faceAdjustment.setFaceLift(faceInfo.faceLift);
                        adjustment = faceInfo.faceAdjustment;
                    }
                } else {
                    faceInfo.faceAdjustment.setBigEyes(faceInfo.bigEyes);
                    faceInfo.faceAdjustment.setFaceLift(faceInfo.faceLift);
                    adjustment = faceInfo.faceAdjustment;
                }

                if (adjustment != null) {
                    oldConfigs.add(adjustment);
                }

                adjustment = null;
                // Also built once and cached; every call then sets faceWidth and zeroes the other
                // shape values.
                if (faceInfo.faceAdjustmentExtra == null) {
                    PointF [] keyPoints = faceInfo.getKeyPoints(faceInfo.landmarks);
                    if (keyPoints.length >= 105) {
                        VisualFilterConfig.FaceAdjustmentExtra faceAdjustment = new VisualFilterConfig.FaceAdjustmentExtra();
                        faceInfo.faceAdjustmentExtra = faceAdjustment;
                        faceAdjustment.setFacePoints(
                                faceInfo.aspectRatio,
                                new PointF[] {keyPoints[0], keyPoints[4], keyPoints[8], keyPoints[13]},
                                new PointF[] {keyPoints[33], keyPoints[28], keyPoints[25], keyPoints[20]},
                                keyPoints[16],
                                new PointF[] {keyPoints[47], keyPoints[51]},
                                new PointF[] {keyPoints[55], keyPoints[54], keyPoints[53], keyPoints[52],
                                        keyPoints[57], keyPoints[56]},
                                new PointF[] {keyPoints[58], keyPoints[59], keyPoints[60], keyPoints[61],
                                        keyPoints[62], keyPoints[63]},
                                new PointF[] {keyPoints[84], keyPoints[86], keyPoints[88], keyPoints[90],
                                        keyPoints[92], keyPoints[94]},
                                keyPoints[98],
                                keyPoints[102]
                        );
                    }
                }

                if (faceInfo.faceAdjustmentExtra != null) {
                    faceInfo.faceAdjustmentExtra.setFaceWidth(faceInfo.faceWidth);
                    faceInfo.faceAdjustmentExtra.setChinWidth(0.0f);
                    faceInfo.faceAdjustmentExtra.setChinHeight(0.0f);
                    faceInfo.faceAdjustmentExtra.setEyeDistance(0.0f);
                    faceInfo.faceAdjustmentExtra.setEyeSlant(0.0f);
                    faceInfo.faceAdjustmentExtra.setEyeWidth(0.0f);
                    faceInfo.faceAdjustmentExtra.setEyeHeight(0.0f);
                    faceInfo.faceAdjustmentExtra.setNoseWidth(0.0f);
                    faceInfo.faceAdjustmentExtra.setNoseHeight(0.0f);
                    faceInfo.faceAdjustmentExtra.setMouthWidth(0.0f);
                    faceInfo.faceAdjustmentExtra.setLipLower(0.0f);
                    faceInfo.faceAdjustmentExtra.setLipUpper(0.0f);
                    faceInfo.faceAdjustmentExtra.setSmile(0.0f);
                    adjustment = faceInfo.faceAdjustmentExtra;
                }

                if (adjustment != null) {
                    oldConfigs.add(adjustment);
                }
            }
        }

        try {
            object.changeFilterList(oldConfigs);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示RectF区域
     */
    public void applyShowRect() {
        // Puts the photo back at showRect in both the overlay (pixels) and the media (fractions);
        // does nothing until faceFrameListener exists.
        if (faceFrameListener != null) {
            MediaObject object = scene.getAllMedia().get(scene.getAllMedia().size() - 1);
            if (object != null) {
                dragView.setData(new RectF(showRect.left * container.getWidth(),
                        showRect.top *  container.getHeight(),
                        showRect.right * container.getWidth(),
                        showRect.bottom * container.getHeight()));
                object.setShowRectF(showRect);
                object.refresh();
            }
            faceFrameListener.lastDetectTime = -1L;
            scene.getAllMedia().get(scene.getAllMedia().size() - 1).refresh();
        }
    }

    public final Bitmap createGradientBitmap(int width, int height, int[] newColor) {

        // Colors in newColor run top to bottom, spread evenly because no positions are given;
        // CLAMP holds the end colors past the edges.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        LinearGradient gradient = new LinearGradient(0, 0, 0, height, newColor, null,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    public interface ResultCallback {

    }


    public interface FaceCountListener {
        void onFaceCountChanged(int count);
    }

    /**
     * Has no methods; onSnapshotReady casts any listener it gets to ImageEditParams, so only that
     * type may be passed.
     */
    public interface SnapshotListener {
    }
}
