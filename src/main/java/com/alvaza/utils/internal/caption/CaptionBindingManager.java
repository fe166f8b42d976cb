/*
 * Binds caption models to playable SEO segments and unbinds them again. Each bind method builds
 * segments for a caption's lite objects, through CaptionSeoUtils.createSeoList or the
 * CaptionSegmentBuilder. It stores them on the model with bindInternalObject, adds them to a list
 * the caller passes in and attaches those with a positive timeline span through a VisualCallback.
 * The matching release method reads that stored object back, clears the binding, then detaches and
 * releases each segment. The unbind methods keep the segments bound and only reapply the lite
 * objects' current properties.
 */
package com.alvaza.utils.internal.caption;

import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.utils.internal.CaptionSeoUtils;
import com.alvaza.utils.internal.CaptionSegmentBuilder;
import com.alvaza.utils.internal.preview.PlaybackHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaptionBindingManager {
    public CaptionSegmentBuilder builder;
    /**
     * Whatever setSize last stored, null before that; every segment creation and reapplication
     * here uses it.
     */
    public BaseVirtual.Size size;

    public CaptionBindingManager(CaptionSegmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * Linear search for the first lite object whose keyOf equals key, or null when none matches;
     * TextUtils.equals also treats two null keys as equal.
     */
    private CaptionLiteObject findByKey(List<CaptionLiteObject> liteObjects, String key) {
        int size = liteObjects.size();
        for (int i = 0; i < size; i++) {
            CaptionLiteObject object = liteObjects.get(i);
            if (TextUtils.equals(keyOf(object), key)) return object;
        }
        return null;
    }

    // Objects backed by bytes are keyed by their content, the others by their path
    public static String keyOf(CaptionLiteObject object) {
        // Arrays.toString turns bytes {1, 2} into the key "[1, 2]", so equal contents in separate
        // arrays give equal keys; an object with neither bytes nor path gets a null key.
        return object.getBytes() != null ? Arrays.toString(object.getBytes()) : object.getPath();
    }

    public void setSize(BaseVirtual.Size size) {
        this.size = size;
    }

    /**
     * The segment is detached from holder only when its span is non-empty, the same test
     * bindVisual uses to attach it, but it is always removed from list and released; a null seo is
     * ignored.
     */
    private void detachSeo(PlaybackHolder holder, List<SEO> list, SEO seo) {
        if (seo != null) {
            list.remove(seo);
            if (seo.getTimelineStart() < seo.getTimelineEnd() && holder != null) {
                holder.detachVisual(seo, false);
            }
            seo.release();
        }
    }


    /**
     * Zero-length or inverted segments, where start is not below end, are never handed to the
     * callback.
     */
    private void bindVisual(VisualCallback visualCallback, SEO seo, VisualM mediaObject) {
        if (visualCallback == null) return;
        if (seo != null && seo.getTimelineStart() < seo.getTimelineEnd()) {
            visualCallback.attachVisual(seo, mediaObject, false, false);
        }
    }

    private boolean isAnimTypeByList(CaptionLiteObject liteObject) {
        return liteObject.isAnimTypeByAnimationList();
    }

    @SuppressWarnings("unchecked")
    public void unbindObject(CaptionLiteObject liteObject, boolean apply) {
        if (liteObject != null) {
            List<SEO> clips = (List<SEO>) liteObject.getBindInternalObject();
            if (clips != null) {
                for (SEO seo : clips) {
                    seo.setKeyFrames((List) null);
                    CaptionSeoUtils.applyLiteObject(seo, liteObject, size);
                }
                builder.updateSegments(liteObject, clips, apply);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void unbindCaptionObject(CaptionObject captionObject) {
        Object liteObject = captionObject.getBindInternalObject();
        if (liteObject instanceof Map) {
            Map<String, List<SEO>> map = (Map<String, List<SEO>>) liteObject;
            for (Map.Entry<String, List<SEO>> entry : map.entrySet()) {
                CaptionLiteObject object = findByKey(captionObject.getList(), entry.getKey());
                if (object != null) {
                    if (isAnimTypeByList(object)) {
                        List<SEO> seos = entry.getValue();
                        for (SEO seo : seos) {
                            CaptionSeoUtils.applyLiteObject(seo, object, size);
                            seo.update(false);
                        }
                    } else {
                        builder.updateSegments(object, entry.getValue(), false);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void releaseLite(PlaybackHolder holder, CaptionLiteObject liteObject, List<SEO> list) {
        if (holder == null) return;
        Object obj = liteObject.getBindInternalObject();
        if (obj != null) {
            liteObject.bindInternalObject(null);
            if (obj instanceof SEO) {
                SEO seo = (SEO) obj;
                detachSeo(holder, list, seo);
            } else if (obj instanceof List<?>) {
                List<SEO> seos = (List<SEO>) obj;
                for (SEO seo : seos) {
                    detachSeo(holder, list, seo);
                }
                seos.clear();
            }
        }
    }


    /**
     * The same list is appended to list and stored as the binding, so releaseLite later clears the
     * very list created here; the holder is refreshed once after all attachments.
     */
    public void bindLite(PlaybackHolder holder, CaptionLiteObject liteObject, List<SEO> list, VisualM mediaObject) {
        if (holder == null) return;
        List<SEO> segObjs = CaptionSeoUtils.createSeoList(liteObject, size);
        list.addAll(segObjs);
        liteObject.bindInternalObject(segObjs);
        for (SEO seo : segObjs) {
            bindVisual(holder, seo, mediaObject);
        }
        holder.refresh();
    }

    @SuppressWarnings("unchecked")
    public void releaseCaption(PlaybackHolder holder, CaptionObject captionObject, List<SEO> list) {
        if (holder == null) return;
        Object obj = captionObject.getBindInternalObject();
        if (obj != null) {
            captionObject.bindInternalObject(null);
            HashMap<String, ArrayList<SEO>> hashMap = (HashMap<String, ArrayList<SEO>>) obj;
            for (Map.Entry<String, ArrayList<SEO>> entry : hashMap.entrySet()) {
                if (entry != null) {
                    for (SEO seo : entry.getValue()) {
                        detachSeo(holder, list, seo);
                    }
                    entry.getValue().clear();
                }
            }
            hashMap.clear();
        }
    }

    @SuppressWarnings("unchecked")
    public void bindCaption(PlaybackHolder holder, CaptionObject captionObject, List<SEO> list, VisualM mediaObject) {
        if (holder == null) return;
        Map<String, List<SEO>> map = new LinkedHashMap<String, List<SEO>>();
        List<SEO> segObjs;
        for (CaptionLiteObject liteObject : captionObject.getList()) {
            if (isAnimTypeByList(liteObject)) {
                segObjs = CaptionSeoUtils.createSeoList(liteObject, size);
            } else {
                segObjs = builder.build(liteObject);
            }
            map.put(keyOf(liteObject), segObjs);
            list.addAll(segObjs);
        }
        captionObject.bindInternalObject(map);
        for (Map.Entry<String, List<SEO>> entry : map.entrySet()) {
            if (entry != null) {
                for (SEO seo : entry.getValue()) {
                    bindVisual(holder, seo, mediaObject);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void releaseExt(VisualCallback visualCallback, CaptionExtObject object, List<CaptionSeo> seoList) {
        if (visualCallback == null) return;
        ArrayList<CaptionLiteObject> liteObjects = object.getCaptionLiteList(false);
        if (liteObjects != null && liteObjects.size() > 0) {
            for (CaptionLiteObject liteObject : liteObjects) {
                Object obj = liteObject.getBindInternalObject();
                if (obj != null) {
                    liteObject.bindInternalObject(null);
                    if (obj instanceof SEO) {
                        SEO seo = (SEO) obj;
                        visualCallback.detachVisual(seo, false);
                        seo.release();
                    } else if (obj instanceof List<?>) {
                        List<SEO> seos = (List<SEO>) obj;
                        for (SEO seo : seos) {
                            visualCallback.detachVisual(seo, false);
                            seo.release();
                        }
                        seos.clear();
                    }
                }
            }
        }

        ArrayList<LabelObject> objects = object.getLabelObjectList(false);
        if (objects != null && objects.size() > 0) {
            for (LabelObject labelObject : objects) {
                visualCallback.detachVisual(labelObject, false);
            }
        }

        // Drops the CaptionSeo that bindExt added under this id; breaking right after remove stops
        // iteration over the just-changed list.
        for (CaptionSeo captionSeo : seoList) {
            if (captionSeo.getId().equals(object.getId())) {
                seoList.remove(captionSeo);
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void bindExt(VisualCallback visualCallback, CaptionExtObject object, List<CaptionSeo> seoList, VisualM mediaObject, boolean mgroup) {
        if (visualCallback == null) return;
        List<SEO> segObjs;
        if (mgroup) {
            // Segments are already bound: refresh them in place
            boolean hasUnion = visualCallback instanceof MGroupVisualCallback;
            ArrayList<CaptionLiteObject> liteObjects = object.getCaptionLiteList(false);
            if (liteObjects != null && liteObjects.size() > 0) {
                for (CaptionLiteObject liteObject : liteObjects) {
                    List<SEO> list = (List<SEO>) liteObject.getBindInternalObject();
                    if (list != null) {
                        for (SEO seo : list) {
                            seo.setKeyFrames((List) null);
                            CaptionSeoUtils.applyLiteObject(seo, liteObject, size);
                        }
                        builder.updateSegments(liteObject, list, hasUnion);
                    }
                }
            }

            ArrayList<LabelObject> objects = object.getLabelObjectList(false);
            if (objects != null && objects.size() > 0) {
                for (LabelObject labelObject : objects) {
                    labelObject.update(hasUnion);
                }
            }
            visualCallback.refresh();
            return;
        } else {
            CaptionSeo seo = new CaptionSeo(object.getId());
            // The CaptionSeo collects the segments of every lite object. A null lite list throws
            // here.
            List<SEO> captionList = new ArrayList<>();
            for (CaptionLiteObject liteObject : object.getCaptionLiteList(false)) {
                segObjs = CaptionSeoUtils.createSeoList(liteObject, size);
                liteObject.bindInternalObject(segObjs);
                for (SEO ss : segObjs) {
                    bindVisual(visualCallback, ss, mediaObject);
                }

                captionList.addAll(segObjs);
            }
            seo.setCaptionList(captionList);

            ArrayList<LabelObject> objects = object.getLabelObjectList(false);
            if (objects != null && objects.size() > 0) {
                for (LabelObject labelObject : objects) {
                    visualCallback.attachVisual(labelObject, mediaObject, false, false);
                }
                // setLabelObjectList is called only when labels exist.
                seo.setLabelObjectList(objects);
            }

            seoList.add(seo);
            visualCallback.refresh();
        }
    }

}
