/*
 * Holds one template fragment: its Lottie composition, pixel size, trim points, render type and
 * layer lists. classifyLayers gives a type to each layer that has none, judged by its name, then
 * sorts and stores the layers. splitLayers then divides the stored layers into the editable and
 * non-editable lists that findLayer and their getters read. copy makes a new instance that shares
 * the composition and copies each layer one at a time.
 */
package com.alvaza.models.internal;

import lib.lottie.core.Composition;

import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AEFragmentInfoImpl implements AEFragmentInfo, lib.lottie.core.FragmentSource {
    public Composition lottieComposition;
    /**
     * Every layer in sorted order after classifyLayers; editableLayers and noneEditLayers hold
     * these same objects once splitLayers has run.
     */
    public List<LayerInfo> layers = new ArrayList<>();
    /**
     * Width and height are taken from the composition bounds when constructed and are not updated
     * afterwards; renderType starts at 0.
     */
    public int width, height, renderType = 0;
    public float trimStart = 0, trimEnd = 0;
    public boolean useAllScene;
    public String imagesFolder;
    public List<LayerInfoImpl> editableLayers = new ArrayList<>();
    public List<LayerInfoImpl> noneEditLayers = new ArrayList<>();
    public int index;


    public AEFragmentInfoImpl(Composition composition) {
        lottieComposition = composition;
        width = lottieComposition.bounds.width();
        height = lottieComposition.bounds.height();
    }

    //仅复制composition及宽高，不复制图层
    public AEFragmentInfoImpl(AEFragmentInfoImpl base) {
        lottieComposition = base.lottieComposition;
        width = lottieComposition.bounds.width();
        height = lottieComposition.bounds.height();
    }

    @Override
    public float getFPS() {
        return lottieComposition.frameRate;
    }

    public String getImagesFolder() {
        return imagesFolder;
    }

    /**
     * Searches the editable list, then the non-editable list, by exact refId, and returns null
     * when neither holds it. Only the split lists are searched, so nothing is found before
     * splitLayers has filled them.
     */
    public LayerInfo findLayer(String refId) {
        LayerInfo layerInfo = null;
        for (LayerInfo info : editableLayers) {
            if (info.getRefId().equals(refId)) {
                layerInfo = info;
                break;
            }
        }
        for (LayerInfo info : this.noneEditLayers) {
            if (info.getRefId().equals(refId)) {
                layerInfo = info;
                break;
            }
        }

        return layerInfo;
    }

    /**
     * Returns a fresh list on each call, so adding or removing entries does not touch this
     * fragment, though the layer objects are shared; getLayers and getNoneEditLayers work the same
     * way.
     */
    public List<LayerInfoImpl> getEditableLayers() {
        return new ArrayList<>(editableLayers);
    }

    /**
     * Only layers still typed UNKNOWN are classified, by their lower-cased name. With the argument
     * renderType at 2 or more, a layer is editable when its name starts with the replaceable tag
     * or contains the fromPic tag. Otherwise it is editable unless its name holds background or
     * 背景, so a layer named Background_01 with renderType 0 becomes NONE_EDIT. The stored list is
     * cleared first, so null or empty input leaves no layers.
     */
    public void classifyLayers(List<LayerInfoImpl> layers, int renderType) {
        this.layers.clear();
        if (layers != null && layers.size() > 0) {
            for (LayerInfo info : layers) {
                if (info.getLayerType() == LayerType.UNKNOWN) {
                    String imageName = info.getName().toLowerCase();
                    boolean isEdit = renderType >= 2 ?
                            (imageName.startsWith(REPLACEABLE_TAG)
                                    || imageName.contains(FROM_PIC_TAG)) :
                            !(imageName.contains("background".toLowerCase())
                                    || imageName.contains("背景".toLowerCase()));
                    info.setLayerType((isEdit ? LayerType.EDIT : LayerType.NONE_EDIT));
                }
            }
            // Sorts the caller's list in place by the layers' natural ordering before copying its
            // entries into this.layers.
            Collections.sort(layers);
            this.layers.addAll(layers);
        }

    }

    @Override
    public String getVersion() {
        return "";
    }

    /**
     * Width over height as floats, so 1080 by 1920 gives 0.5625.
     */
    public float getAspectRatio() {
        return (float) width / (float) height;
    }

    @Override
    public AEFragmentInfo copy() {
        // The copy constructor takes only the composition and size, so the scalar settings are set
        // here. Each layer list is rebuilt element by element into the new instance's own lists,
        // using copy for layers and duplicate for the split lists.
        AEFragmentInfoImpl info = new AEFragmentInfoImpl(this);
        info.trimStart = trimStart;
        info.trimEnd = trimEnd;
        info.useAllScene = useAllScene;
        info.imagesFolder = imagesFolder;
        info.renderType = renderType;
        if (layers != null) {
            int size = layers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    info.layers.add(layers.get(i).copy());
                }
            }
        }
        if (editableLayers != null) {
            int size = editableLayers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    info.editableLayers.add(editableLayers.get(i).duplicate());
                }
            }
        }
        if (noneEditLayers != null) {
            int size = noneEditLayers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    info.noneEditLayers.add(noneEditLayers.get(i).duplicate());
                }
            }
        }

        return info;
    }

    public int getRenderType() {
        return renderType;
    }

    @Override
    public float getDuration() {
        // Divides the composition's duration by 1000, so 4500 yields 4.5; the timeline code treats
        // the result as seconds.
        return lottieComposition.getDuration() / 1000.0f;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public List<LayerInfo> getLayers() {
        List<LayerInfo> layerInfos = new ArrayList<>();
        layerInfos.addAll(layers);
        return layerInfos;
    }

    @Override
    public float getTrimEnd() {
        return trimEnd;
    }

    @Override
    public float getTrimStart() {
        return trimStart;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isUseAllScene() {
        return useAllScene;
    }

    public Composition getLottieComposition() {
        return lottieComposition;
    }

    /**
     * Rebuilds both split lists from layers by type; a layer typed neither EDIT nor NONE_EDIT goes
     * into neither. Each entry is cast to LayerInfoImpl, so layers must hold that class.
     */
    public void splitLayers() {
        editableLayers.clear();
        noneEditLayers.clear();
        for (LayerInfo info : layers) {
            if (info.getLayerType() == LayerType.NONE_EDIT) {
                noneEditLayers.add((LayerInfoImpl) info);
            } else if (info.getLayerType() == LayerType.EDIT) {
                editableLayers.add((LayerInfoImpl) info);
            }
        }
    }

    @Override
    public void setImagesFolder(String path) {
        this.imagesFolder = path;
    }

    @Override
    public void setRenderType(int type) {
        // Only 0 and 1 are accepted; any other value is ignored and the previous render type
        // stays.
        if (type == 0
                || type == 1)
            this.renderType = type;
    }

    @Override
    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    @Override
    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
    }

    @Override
    public AEFragmentInfo setUseAllScene(boolean useAllScene) {
        this.useAllScene = useAllScene;
        return this;
    }

    public List<LayerInfoImpl> getNoneEditLayers() {
        return new ArrayList<>(noneEditLayers);
    }

    /**
     * Both tags are lower-cased once here so classifyLayers can compare them with lower-cased
     * layer names.
     */
    public static final String REPLACEABLE_TAG = "Replaceable".toLowerCase();
    public static final String FROM_PIC_TAG = "fromPic".toLowerCase();

    @Override
    public String toString() {
        return "AEFragmentInfoImpl{" +
                "mLottieComposition=" + lottieComposition +
                ", mListLayerInfo=" + layers +
                ", width=" + width +
                ", height=" + height +
                ", nTrimStart=" + trimStart +
                ", nTrimEnd=" + trimEnd +
                ", editableLayers=" + editableLayers +
                ", noneEditLayers=" + noneEditLayers +
                ", mUseAllScene=" + useAllScene +
                '}';
    }

}
