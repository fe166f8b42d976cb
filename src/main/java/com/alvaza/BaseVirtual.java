/*
 * Holds the editing state of a video project and the shared logic its subclasses render with. This
 * state is the lists of layer visuals, captions, effects, doodles and filter configs, plus nested
 * integer and float size types. Captions enter captionExtObjects through addSubTemplate, which
 * keeps transparent ones first. updateCaptionSeos then builds captionSeos in the same order, and
 * extVirtual applies or removes each caption through a callback chosen by findCallback. getVisual
 * walks the layer lists in a fixed order to find the visual that new captions and effects are
 * placed at. virtualView, extVirtual, pipController and overlayPip are not created here and must
 * be assigned before the methods that use them.
 */
package com.alvaza;

import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.doodle.Doodle;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterInterface;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.EffectResource;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.EditorDispatcher;
import com.alvaza.utils.internal.EditorUtils2;
import com.alvaza.utils.internal.preview.PreviewBase;
import com.alvaza.utils.internal.caption.CaptionGroupAdder;
import com.alvaza.utils.internal.CaptionSeoUtils;
import com.alvaza.utils.internal.caption.MGroupVisualCallback;
import com.alvaza.utils.internal.caption.VisualCallback;
import com.alvaza.utils.internal.PipController;

import java.util.ArrayList;
import java.util.List;

/**
 * E is the preview-side type that receives every caption apply, remove and fast-caption call this
 * class makes through extVirtual.
 */
public abstract class BaseVirtual<E extends PreviewBase> implements VisualFilterInterface {

    public static final float CAPTION_STATIC_SHOW_MIN_DURATION = 2f;
    /**
     * 调用失败，请检查API使用方法,传入参数是否正确
     */
    public static final int WHAT_INVALID_OPERATION = -2;
    /**
     * 传入参数无效，请检查参数属性是否正确
     */
    public static final int WHAT_INVALID_PARAM = -4;
    /**
     * 未加载媒体，请加入素材
     */
    public static final int WHAT_EDITOR_NO_MEDIA = -9;
    /**
     * 初始化未完成
     */
    public static final int WHAT_EDITOR_NO_INITIALIZED = -10;
    /**
     * 素材构建失败，不能加载此文件
     */
    public static final int WHAT_CODE_BUILD_FAILED = -11;
    /**
     * 不能正常执行
     */
    public static final int WHAT_CODE_CORE_INTERNAL = -101;
    /**
     * 授权失败
     */
    public static final int WHAT_CODE_AUTH_FAILED = -401;
    /**
     * 导出操作调用失败，具体参考日志内容
     */
    public static final int WHAT_CORE_API_CALL_FAILED = -7;
    /**
     * 导出操作取消结束
     */
    public static int WHAT_EXPORT_CANCEL = -8;
    /**
     * 获取执行正确状态
     */
    public static int RESULT_SUCCESS = 0;
    /**
     * 未加载媒体，请加入素材
     */
    public static final int RESULT_EDITOR_NO_MEDIA = WHAT_EDITOR_NO_MEDIA;
    /**
     * 授权验证失败
     */
    public static final int RESULT_APPVERIFY_ERROR = WHAT_CODE_AUTH_FAILED;
    /**
     * 编码视频失败
     */
    public static final int RESULT_CORE_ERROR_ENCODE_VIDEO = -264;
    /**
     * 编码音频失败
     */
    public static final int RESULT_CORE_ERROR_ENCODE_AUDIO = -265;
    /**
     * 解码视频失败
     */
    public static final int RESULT_CORE_ERROR_DECODE_VIDEO = -266;
    /**
     * 解码音频失败
     */
    public static final int RESULT_CORE_ERROR_DECODE_AUDIO = -267;
    /**
     * 打开视频解码器失败
     */
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_DECODER = -262;
    /**
     * 打开音频解码器失败
     */
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_DECODER = -263;
    /**
     * 打开视频编码器失败
     */
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER = -260;
    /**
     * 打开音频编码器失败
     */
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_ENCODER = -261;
    /**
     * 存储空间不足
     */
    public static final int RESULT_CORE_ERROR_LOW_DISK = -281;
    /**
     * 读取视频文件失败
     */
    public static final int RESULT_CORE_ERROR_LOAD_VIDEO = -275;
    /**
     * 读取图片文件失败
     */
    public static final int RESULT_CORE_ERROR_LOAD_IMAGE = -274;
    /**
     * 写文件错误
     */
    public static final int RESULT_CORE_ERROR_WRITE_FILE = -272;
    /**
     * 未知错误，见日志
     */
    public static final int RESULT_CORE_ERROR_UNKNOWN = -257;
    public static int INFO_WHAT_GET_VIDEO_HIGHTLIGHTS = 201;
    /**
     * 播放准备中
     */
    public static final int INFO_WHAT_PLAYBACK_PREPARING = 2;
    /**
     * 播放的帧率
     */
    public static final int INFO_WHAT_PLAYBACK_FPS = 3;
    /**
     * 第一帧画面已显示
     */
    public static final int INFO_WHAT_PLAYBACK_FIRST_FRAME = 4;
    /**
     * 预览设置单个片段循环播放 后产生时间重置
     */
    public static final int INFO_WHAT_RESTART_WHILE_AUTO_REPEAT = 202;
    /**
     * Editor used for export; cancelExport and releaseExportEditor do nothing while it is null,
     * and releaseExportEditor sets it back to null after releasing it.
     */
    public EnhanceVideoEditor exportEditor;
    /**
     * Must be set before updateCaptionExtObject, deleteSubtitleObject or fastCaptionLite run,
     * since they call it without a null check.
     */
    public E extVirtual;
    /**
     * When true, getVisual visits the media, blend and seo layers in a different order after the
     * back effects; see getVisual.
     */
    public boolean enableTitlingOuter;
    /**
     * Caption and doodle updates return without effect while this is null; findCallback also uses
     * it for captions with no applied scene.
     */
    public BaseVirtualView virtualView;
    /**
     * seoObjects, blendVisuals, mediaItems, frontEffects and backEffects each form a layer that
     * getVisual reads, and only the first element of a non-empty list is ever returned there.
     */
    public List<SEO> seoObjects;
    public List<BlendVisualM> blendVisuals;
    public List<Media> mediaItems;
    /**
     * Every visual here receives the filter configs in applyFilterConfigs.
     */
    public List<VisualM> visuals;
    public List<AnimationEffects> backEffects;
    public List<AnimationEffects> frontEffects;
    /**
     * 字幕
     */
    public List<CaptionExtObject> captionExtObjects;
    /**
     * Built by updateCaptionSeos in the same order as captionExtObjects, so index i of one matches
     * index i of the other; updateCaptionExtObject relies on this when it picks an insert position
     * for a transparent caption.
     */
    public List<CaptionSeo> captionSeos;
    /**
     * Sources from which updateEffects rebuilds frontEffects and backEffects respectively.
     */
    public List<EffectResource> backResources;
    public List<EffectResource> frontResources;
    public List<Doodle> doodles;
    public int currentMVId = 0;
    /**
     * 主轨道
     */
    public List<VisualM> mainVisuals = new ArrayList<VisualM>();
    /**
     * Neither controller is created here; getVisual dereferences pipController when it reaches
     * layer 2 with toProxy true and overlayPip at layer 7, and updateEffects calls
     * pipController.resetAll, so both must be set first.
     */
    public PipController pipController;
    public PipController overlayPip;
    public boolean ready = false;
    /**
     * Starts at 0 by 0; applyOutputSize divides width by height as floats, so a zero height gives
     * Infinity or NaN rather than an exception, and updateCaptionSeos passes it to each caption's
     * build.
     */
    public Size outputSize = new Size(0, 0);
    public int opacityPercent = 100;
    public boolean mvFilterEnabled;
    public EnhanceVideoEditor previewEditor;
    public List<VisualFilterConfig> filterConfigs;
    public float previewAspectRatio = 0;

    public BaseVirtual() {
        // The initialisation check only logs, so an instance is still built when the core is not
        // initialised; copy relies on this no-argument constructor.
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("BaseVirtual", "AlvaZa  not be initialized....");
        }
        currentMVId = 0;
        opacityPercent = 100;
        ready = false;
        visuals = new ArrayList<>();
        filterConfigs = new ArrayList<>();
        mediaItems = new ArrayList<>();
        backEffects = new ArrayList<>();
        frontEffects = new ArrayList<>();
        seoObjects = new ArrayList<>();
        blendVisuals = new ArrayList<>();
        // 字幕
        captionExtObjects = new ArrayList<>();
        captionSeos = new ArrayList<>();
        backResources = new ArrayList<>();
        frontResources = new ArrayList<>();
        doodles = new ArrayList<>();
    }

    /**
     * 删除字幕
     */
    public abstract void deleteCaption(BaseVirtualView nExeView,
                                       CaptionObject oSeoObject);

    /**
     * 更新字幕
     */
    public abstract void updateCaption(BaseVirtualView pBaseVirtualView,
                                       CaptionObject caption);

    /**
     * 查找回调
     *
     * @param metaSubtitleObject 字幕元数据 主题模板元数据
     */
    private VisualCallback findCallback(CaptionExtObject metaSubtitleObject) {
        // Captions bound to a scene are routed to that scene's group, all others go to the view,
        // which needs virtualView to be set.
        Scene scene = metaSubtitleObject.getApplyScene();
        if (scene != null) {
            return new MGroupVisualCallback(scene.getExtScene()
                    .getMGroup());
        } else {
            return virtualView.getExtVirtualView();
        }
    }

    /**
     * 更新字幕
     *
     * @param caption
     * @param isRebuild 是否更新添加字幕,如果是false，将重新创建此字幕，否则更新字幕
     */
    public final void updateCaptionExtObject(CaptionExtObject caption,
                                             boolean isRebuild) {
        // Without a view there is nothing to apply to, so the call is dropped before the caption
        // is even registered.
        if (caption == null || virtualView == null) {
            return;
        }
        // Registers the caption if it is new, keeping transparent captions ahead of opaque ones,
        // so the scan below finds it inside the leading run.
        addSubTemplate(caption);
        VisualM visual = null;
        VisualCallback callBack = findCallback(caption);
        if (!isRebuild) {
            // In this branch the existing instance is removed first and then applied again below.
            this.extVirtual.removeCaption(callBack, caption,
                    captionSeos);
            if (caption.isTransparent() && captionSeos.size() > 0) {
                // pos ends as the index of the last caption in the leading run of transparent
                // ones, or -1 when the list starts with an opaque one; for [T, T, N] it is 1, and
                // the seo at index 1 supplies the insert point.
                int pos = -1;
                for (int i = 0; i < captionExtObjects.size(); i++) {
                    if (captionExtObjects.get(i).isTransparent()) {
                        pos++;
                    } else {
                        break;
                    }
                }
                int size = captionSeos.size();
                if (pos < size) {
                    // A pos of -1 is clamped to 0, so the first seo's insert point is used.
                    pos = Math.max(0, pos);
                    visual = captionSeos.get(pos).getInsertAt();
                }
            }
        }
        // Opaque captions, the isRebuild path and runs with no matching seo fall back to
        // getInsertAt(4), the first visual of the layer that follows the seo layer.
        if (visual == null) {
            visual = getInsertAt(4);
        }
        this.extVirtual.applyCaption(callBack,
                caption, captionSeos, visual, isRebuild);
    }

    /**
     * 获取指定轨道位置
     *
     * @param type 轨道类型
     */
    public final VisualM getInsertAt(int type) {
        // Returns the first visual of the nearest non-empty layer after type, never one from
        // type's own layer; for type 7 this is null.
        return getVisual(type, false);
    }

    /**
     * 获取指定轨道
     *
     * @param type    轨道类型
     * @param toProxy true 获取第一个轨道,false获取插入位置
     */
    public final VisualM getVisual(int type, boolean toProxy) {
        // With toProxy true the method returns the first element of type's list if it has one,
        // otherwise it moves to the next layer; with toProxy false it starts straight from the
        // next layer. The order is 0 main, 1 front, 2 pip, 3 back, then 4 seo, 5 media, 6 blend, 7
        // overlay, or with enableTitlingOuter 5 media, 6 blend, 4 seo, 7 overlay. Example: flag
        // off, only seoObjects non-empty and pip reporting no group, getVisual(0, true) passes 1,
        // 2 and 3 and returns seoObjects.get(0). Layer 7 ends the walk; it and any unknown type
        // return null when nothing is found.
        List<?> targets = null;
        if (type == 0) {
            if (!toProxy || mainVisuals.size() <= 0) { // 主轨道
                return getVisual(1, true);
            }
            targets = mainVisuals;
        } else if (type == 1) {
            if (!toProxy || frontEffects.size() <= 0) { // 前面的特效
                return getVisual(2, true);
            }
            targets = frontEffects;
        } else if (type == 2) { // 画中画
            if (toProxy) {
                VisualM retValue = pipController.getFirstGroup();
                if (retValue != null) {
                    return retValue;
                }
            }
            return getVisual(3, true);
        } else if (type == 3) {
            if (!toProxy || backEffects.size() <= 0) {
                if (enableTitlingOuter) {
                    return getVisual(5, true);
                }
                return getVisual(4, true);
            }
            targets = backEffects;
        } else if (type == 5) {

            if (!toProxy || mediaItems == null || mediaItems.size() <= 0) {
                return getVisual(6, true);
            }
            targets = mediaItems;

        } else if (type == 6) {
            if (!toProxy || blendVisuals.size() <= 0) {
                if (enableTitlingOuter) {
                    return getVisual(4, true);
                }
                return getVisual(7, true);
            }
            targets = blendVisuals;
        } else if (type == 4) {
            if (!toProxy || seoObjects.size() <= 0) {
                if (enableTitlingOuter) {
                    return getVisual(7, true);
                }
                return getVisual(5, true);
            }
            targets = seoObjects;
        } else if (type == 7) {
            if (toProxy) {
                // A null group leaves targets null, so the method falls through to the final null
                // return.
                VisualM retValue = overlayPip.getFirstGroup();
                if (retValue != null) {
                    return retValue;
                }
            }
        }
        if (targets != null) {
            // The element is cast at run time, so each layer list must hold VisualM instances.
            return (VisualM) targets.get(0);
        }
        return null;
    }

    public void applyFilterConfigs() {
        // Applies every config to every visual in list order, then calls enableOrder once per
        // visual; with no configs only enableOrder runs.
        for (int i1 = 0; i1 < visuals.size(); i1++) {
            VisualM visual = visuals.get(i1);
            for (int i = 0; i < filterConfigs.size(); i++) {
                VisualFilterConfig config = null;
                config = filterConfigs.get(i);
                // The third argument is true only for the first config of each visual.
                visual.setParams(config.getId(), config.build(),
                        i == 0);
            }
            visual.enableOrder();
        }
    }

    public void applyOutputSize(BaseVirtualView vView) {
        // Passes the larger output side and the width-to-height ratio; for 1920 by 1080 that is
        // 1920 and about 1.778.
        int fastMax = outputSize.max();
        vView.setPreviewLimits(fastMax, outputSize.width * 1.0f / outputSize.height, false);
    }

    public abstract void applyWatermark(Watermark watermark, EnhanceVideoEditor editor);

    /**
     * 字幕
     *
     * @param ess
     */
    public void updateCaptionSeos(EditorDispatcher ess) {
        // Cleared before the empty check, so an empty or null caption list leaves captionSeos
        // empty.
        captionSeos.clear();
        if (captionExtObjects == null || captionExtObjects.size() <= 0) {
            return;
        }
        for (CaptionExtObject captionExtObject : captionExtObjects) {
            // Whether the dispatcher has playback decides whether each seo is built for preview.
            boolean isPreview = ess.hasPlayback();
            CaptionSeo captionSeo = CaptionSeoUtils.createCaptionSeo(captionExtObject,
                    outputSize, isPreview);

            final Scene scene = captionExtObject.getApplyScene();
            // Captions applied to a scene are also added to that scene's group; every seo is still
            // appended, keeping captionSeos index-aligned with captionExtObjects.
            if (scene != null) {
                MGroup file = scene.getExtScene().getMGroup();
                CaptionGroupAdder captionGroupAdder = new CaptionGroupAdder();
                captionGroupAdder.addCaption(
                        file,
                        captionSeo);
            }
            captionSeos.add(captionSeo);
        }
    }

    /**
     * 滤镜
     *
     * @param pFilterConfigList
     * @param pForce
     * @throws InvalidArgumentException
     */
    public void setFilterConfigs(List<VisualFilterConfig> pFilterConfigList,
                                 boolean pForce) throws InvalidArgumentException {
        // The list is copied but the configs themselves are shared; a null argument just clears,
        // and nothing reaches the visuals until applyFilterConfigs runs.
        filterConfigs.clear();
        if (pFilterConfigList != null) {
            for (int i = 0; i < pFilterConfigList.size(); i++) {
                filterConfigs.add(pFilterConfigList.get(i));
            }
        }
    }

    /**
     * 动态水印 字幕 主题模板
     *
     * @param oSubtitleObject
     */
    public void updateSubtitleObject(CaptionLiteObject oSubtitleObject) {
        // Passes the current virtualView, null or not, to the abstract overload.
        updateSubtitleObject(virtualView, oSubtitleObject);
    }

    /**
     * 删除字幕 字幕 主题模板
     *
     * @param oSubtitleObject
     */
    public final void deleteSubtitleObject(CaptionExtObject oSubtitleObject) {
        if (oSubtitleObject != null && virtualView != null) {
            // The caption leaves the renderer before it leaves captionExtObjects; captionSeos is
            // handed to removeCaption and not rebuilt here.
            extVirtual.removeCaption(findCallback(oSubtitleObject),
                    oSubtitleObject, captionSeos);
            captionExtObjects.remove(oSubtitleObject);
        }
    }

    public abstract void updateDewatermark(BaseVirtualView nExeView,
                                           DewatermarkObject nDelogoObject);

    public abstract void deleteDewatermark(BaseVirtualView nExeView,
                                           DewatermarkObject nDelogoObject);

    public final void deleteDoodle(Doodle oDoodleObject) {
        if (oDoodleObject != null && virtualView != null) {
            // Detaches from the view, recycles, drops from the list, then redraws once; a doodle
            // not in the list is still detached and recycled.
            virtualView.getExtVirtualView().removeObject(oDoodleObject.getDoodleObject(), false);
            oDoodleObject.recycle();
            doodles.remove(oDoodleObject);
            virtualView.refresh();
        }
    }

    public final void updateDoodle(Doodle oDoodleObject) {
        if (oDoodleObject != null && virtualView != null) {
            // The preview size is set first so the config refresh below works against the current
            // view dimensions.
            oDoodleObject.setPreviewSize(virtualView.getPreviewWidth(), virtualView.getPreviewHeight());
            // addDoodle returns true only on first insertion, so a doodle is attached to the view
            // once however often it is updated.
            if (addDoodle(oDoodleObject)) {
                virtualView.getExtVirtualView().addObject(oDoodleObject.getDoodleObject(), false);
            }
            oDoodleObject.refreshConfig(true);
            virtualView.refresh();
        }
    }

    /**
     * @param url
     */
    public static Music createMusic(String url) {
        return new Music(url);
    }

    /**
     * 快速字幕 配置
     *
     * @param pSubtitleObject
     */
    public void fastCaptionLite(final CaptionLiteObject pSubtitleObject) {
        // No null check here; extVirtual must already be set.
        extVirtual.fastCaptionLite(pSubtitleObject);
    }


    public static boolean getSnapShot(String filePath, float time,
                                      Bitmap pOutBmp) {
        // The time in seconds becomes whole milliseconds by truncation, so 2.5 gives 2500 and
        // 0.0009 gives 0; this overload passes false for isLoading.
        return EnhanceVideoEditor.takeSnapshot(filePath, pOutBmp,
                (int) (time * 1000), false);
    }

    public static boolean getSnapShot(String filePath, float time,
                                      Bitmap pOutBmp, boolean isLoading) {
        return EnhanceVideoEditor.takeSnapshot(filePath, pOutBmp,
                (int) (time * 1000), isLoading);
    }

    /**
     * 截取文件帧缩略图
     *
     * @param path     源文件
     * @param pathJpg  保持到外部的地址
     * @param pTime    截取时间 秒
     * @param newWidth 缩小到宽度
     */
    public static boolean getSnapShot(final String path, String pathJpg,
                                      float pTime, int newWidth,
                                      int byBestHeight) {
        // Frame extraction and saving are left to EditorUtils2, with the time still in seconds.
        return EditorUtils2.saveFrame(path, pathJpg, pTime,
                newWidth, byBestHeight);
    }

    public boolean getSnapshot(Context context, float time,
                               Bitmap pOutBmp) {
        // Passes false, which the next overload receives as isBlack.
        return getSnapshot(context, time, pOutBmp, false);
    }

    public synchronized boolean getSnapshot(Context context, float time,
                                            Bitmap pOutBmp, boolean isBlack) {
        // isBlack is passed on as noField, and the final call uses ignoreAudio false and a black
        // background; these wrappers lock this instance and re-enter each other, while the
        // abstract method is not itself declared synchronized.
        return getSnapshot(context, time, pOutBmp, isBlack,
                Color.BLACK);
    }

    public synchronized boolean getSnapshot(Context context, float time,
                                            Bitmap pOutBmp, boolean noField, int bgColor) {
        // ignoreAudio is fixed to false in this overload.
        return getSnapshot(context, time, pOutBmp, false, noField,
                bgColor);
    }

    /**
     * 超出背景设置为黑色
     *
     * @param context
     * @param time
     * @param pOutBmp
     * @param noField     是否忽略字幕 主题模板
     * @param ignoreAudio true所有音频被忽略
     */
    public synchronized boolean getSnapshot(Context context, float time,
                                            Bitmap pOutBmp, boolean noField, boolean ignoreAudio) {
        // The arguments are reordered to ignoreAudio then noField to match the abstract signature,
        // with a black background.
        return getSnapshot(context, time, pOutBmp, ignoreAudio, noField,
                Color.BLACK);
    }

    /**
     * @param context
     * @param time
     * @param pOutBmp
     * @param ignoreAudio true所有音频被忽略
     * @param noField     是否忽略字幕 主题模板
     * @param bgColor     背景色
     */
    public abstract boolean getSnapshot(Context context, float time,
                                        Bitmap pOutBmp, boolean ignoreAudio, boolean noField, int bgColor);

    /**
     * 导出操作取消结束
     */
    public void cancelExport() {
        // Does nothing when no export editor is set.
        if (exportEditor != null) {
            exportEditor.cancelExport();
        }
    }

    /**
     * 添加涂鸦
     */
    public final boolean addDoodle(Doodle oDoodleObject) {
        // Duplicates are detected with contains, that is by equals; the return value tells callers
        // whether the doodle was newly added.
        if (!doodles.contains(oDoodleObject)) {
            doodles.add(oDoodleObject);
            return true;
        }
        return false;
    }

    public final BaseVirtual<E> addSubTemplate(
            CaptionExtObject captionExtObject) {
        // Keeps transparent captions as a leading run: a transparent caption goes before the first
        // opaque one, anything else is appended. Example: [T1, N1] plus T2 gives [T1, T2, N1],
        // then plus N2 gives [T1, T2, N1, N2]. A caption already present keeps its position, and
        // the argument must not be null since isTransparent is called on it.
        if (captionExtObjects.contains(captionExtObject)) {
            return this;
        }
        if (captionExtObject.isTransparent()) {
            for (int i = 0; i < captionExtObjects.size(); i++) {
                CaptionExtObject c = captionExtObjects.get(i);
                if (!c.isTransparent()) {
                    captionExtObjects.add(i,
                            captionExtObject);
                    return this;
                }
            }
        }
        captionExtObjects.add(captionExtObject);
        return this;
    }

    @SuppressWarnings("unchecked")
    public BaseVirtual<E> copy() {
        // A new instance of the same class gets a copy of each caption, in order; this instance
        // is left as it is. Subclasses copy what they hold themselves.
        BaseVirtual<E> copy;
        try {
            // The subclass needs a no-argument constructor reachable by reflection; any reflective
            // failure is rethrown unchecked as IllegalStateException.
            copy = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Only captions are carried over here; captionSeos, doodles, effects and fields such as
        // outputSize keep the values the new instance's constructor gives them.
        int size = captionExtObjects.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                copy.captionExtObjects.add(captionExtObjects.get(i).copy());
            }
        }

        return copy;
    }

    /**
     * 重置
     */
    public abstract void reset();

    public int getCurrentMVId() {
        return currentMVId;
    }

    public E getExtVirtual() {
        return extVirtual;
    }

    /**
     * 是否启用最后贴纸及特效
     */
    public boolean isEnableTitlingAndSpEffectOuter() {
        return enableTitlingOuter;
    }

    /**
     * @param enable 是否启用最后贴纸及特效，默认false
     */
    public void setEnableTitlingAndSpEffectOuter(boolean enable) {
        // Changing this alters the layer order getVisual walks after the back effects, so insert
        // points found before and after the change can differ.
        this.enableTitlingOuter = enable;
    }

    public boolean isMVFilterEnabled() {
        return mvFilterEnabled;
    }

    /**
     * @param mvFilterEnabled true启用MV设置滤镜效果,false（default）关闭MV滤镜效果
     */
    public BaseVirtual<E> setMVFilterEnabled(boolean mvFilterEnabled) {
        this.mvFilterEnabled = mvFilterEnabled;
        return this;
    }

    /**
     * 移除资源
     */
    public void clearAll() {
        // Drops visuals, filters, media, captions, seos and doodles; the effect lists and their
        // resources, seoObjects, blendVisuals, mainVisuals and the export editor are not touched
        // here.
        if (visuals != null) {
            visuals.clear();
        }
        filterConfigs.clear();
        if (mediaItems != null) {
            mediaItems.clear();
        }
        CaptionLiteObject keyObject;
        // Each lite object is unbound from its internal object before the captions themselves are
        // cleared.
        for (CaptionExtObject captionExtObject : captionExtObjects) {
            List<CaptionLiteObject> liteObjects = captionExtObject.getCaptionLiteList();
            for (CaptionLiteObject object : liteObjects) {
                keyObject = object;
                keyObject.bindInternalObject(null);
            }
        }
        captionExtObjects.clear();
        // Seos and doodles are recycled before their lists are emptied.
        for (CaptionSeo captionSeo : captionSeos) {
            captionSeo.recycle();
        }
        captionSeos.clear();
        for (Doodle doodle : doodles) {
            doodle.recycle();
        }
        doodles.clear();
    }

    /**
     * 释放所有资源
     */
    public void release() {
        clearAll();
    }

    /**
     * 释放资源 {@link #release()}
     */
    @Override
    public void finalize() throws Throwable {
        // super.finalize runs in the finally block even when release throws.
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * 释放导出实例
     */
    public void releaseExportEditor() {
        if (exportEditor != null) {
            exportEditor.release();
            // Nulling the field makes repeated calls and a later cancelExport no-ops.
            exportEditor = null;
        }
    }

    /**
     * 更新特效
     */
    public void updateEffects(BaseVirtualView exeView) {
        // Rebuilds both effect layers from frontResources and backResources: old effects are
        // removed from the view and released, new ones are created, recorded and placed, and the
        // view refreshes once at the end. pipController is reset first, so the anchors found by
        // getInsertAt reflect its state after the reset.
        pipController.resetAll();
        List<AnimationEffects> refEffects;
        for (AnimationEffects effectObject : frontEffects) {
            exeView.removeVisual(effectObject, false);
            effectObject.release();
        }
        frontEffects.clear();

        for (AnimationEffects effectObject : backEffects) {
            exeView.removeVisual(effectObject,
                    false);
            effectObject.release();
        }
        backEffects.clear();
        // Back effects are already cleared when front effects are placed, so their anchor is found
        // without them; getInsertAt(1) also skips frontEffects itself, so adding the new front
        // effects first does not move that anchor.
        refEffects = toAnimationEffects(frontResources);
        if (refEffects.size() > 0) {
            frontEffects.addAll(refEffects);
            for (AnimationEffects effectObject : refEffects) {
                exeView.swapVisuals(effectObject, getInsertAt(1), false,
                        false);
            }
        }
        refEffects = toAnimationEffects(backResources);
        if (refEffects.size() > 0) {
            backEffects.addAll(refEffects);
            for (AnimationEffects effectObject : refEffects) {
                // Each back effect is anchored at the first visual found after the back layer, seo
                // or media first depending on enableTitlingOuter.
                exeView.swapVisuals(effectObject, getInsertAt(3), false,
                        false);
            }
        }
        exeView.refresh();
    }

    private List<AnimationEffects> toAnimationEffects(List<EffectResource> effects) {
        return EditorUtils2.collectAnimations(effects);
    }

    public static float getMediaInfo(String path, VideoConfig videoConfig) {
        return getMediaInfo(path, videoConfig, false);
    }

    /**
     * 获取媒体信息
     *
     * @param path
     * @param videoConfig 获取文件长度、帧率、声道数
     * @param pChanged
     * @return 文件时长
     */
    public static float getMediaInfo(String path,
                                     VideoConfig videoConfig, boolean pChanged) {
        // The duration comes back as the return value while the other media details are written
        // into videoConfig.
        return MediaUtils.applyEncoderConfig(path, videoConfig, pChanged);

    }


    /**
     * 当前显示用
     *
     * @param mutils
     * @param viewScale
     * @param outSize
     */
    public static float getMediaObjectOutSize(List<Scene> mutils,
                                              float viewScale, Size outSize) {
        // When either side is zero, width becomes the larger side times 9/16 and height becomes 0:
        // 0 by 1280 gives 720 by 0, and 0 by 0 stays 0 by 0. The caller's Size is changed in
        // place.
        if (outSize.width == 0 || outSize.height == 0) {
            int max = Math.max(outSize.width, outSize.height);
            outSize.width = Math.round(max / 16f * 9f);
            outSize.height = 0;
        }
        return getMediaObjectOutSize(mutils, viewScale, outSize,
                false, false);
    }

    /**
     * 获取显示的宽高比例
     *
     * @param mutils
     * @param viewScale  预览宽高比例
     * @param outSize    传出输出大小
     * @param isDisplay  是否用于显示
     * @param mNormalize 是否使用原始显示大小参数
     */
    public static float getMediaObjectOutSize(List<Scene> mutils,
                                              float viewScale, Size outSize, boolean isDisplay,
                                              boolean mNormalize) {
        return MediaUtils.computeOutputSize(mutils, viewScale, outSize,
                isDisplay);
    }


    /**
     * 更新字幕
     *
     * @param nExeView
     * @param nFollowResultObject
     */
    public abstract void updateSubtitleObject(BaseVirtualView nExeView,
                                              CaptionLiteObject nFollowResultObject);

    public void setPreviewAspectRatio(float previewAspectRatio) {
        this.previewAspectRatio = previewAspectRatio;
    }

    /**
     * 尺寸
     */
    @Keep
    public static class SizeF implements Parcelable {
        public static final Parcelable.Creator<SizeF> CREATOR = new Parcelable.Creator<SizeF>() {
            @Override
            public SizeF createFromParcel(Parcel source) {
                return new SizeF(source);
            }

            @Override
            public SizeF[] newArray(int size) {
                return new SizeF[size];
            }
        };
        public float width;
        public float height;

        public SizeF(float width, float height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Reads width then height, the same order writeToParcel writes them; the two must stay in
         * step.
         */
        public SizeF(Parcel in) {
            width = in.readFloat();
            height = in.readFloat();
        }

        public SizeF(SizeF outSize) {
            width = outSize.width;
            height = outSize.height;
        }

        public float getHeight() {
            return height;
        }

        public float getWidth() {
            return width;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float max() {
            return Math.max(width, height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.width);
            dest.writeFloat(this.height);
        }

        @Override
        public String toString() {
            // Prefixes the values with the default Object string, which includes the class name
            // and hash.
            return super.toString() + " w:" + width + ",h:" + height;
        }
    }

    /**
     * 用于处理图片及视频的输出大小
     */
    @Keep
    public static class Size extends EnhanceVideoEditor.OutputSize {
        public Size(int width, int height) {
            // width and height are the fields inherited from OutputSize, which the accessors below
            // read and write directly.
            super(width, height);
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int max() {
            return Math.max(width, height);
        }

        public int min() {
            // A non-positive side is ignored: 1280 by 0 gives 1280 and 0 by 720 gives 720; when
            // neither side is positive it returns height.
            if (width > 0 && height > 0) {
                return Math.min(width, height);
            } else if (width > 0) {
                return width;
            } else {
                return height;
            }

        }

        @Override
        public String toString() {
            return TextHelper.newBuilderOf("Size w:").append(width)
                    .append(",h:").append(height).toString();
        }
    }
}
