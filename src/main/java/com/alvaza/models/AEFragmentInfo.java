/*
 * Declares the read and edit surface of an animation fragment: its size, frame rate, duration,
 * trim range and layers. Each layer is a timed item with a path, a media object, a type and a draw
 * callback. A nested FlexibleTimeParam holds a start and an end time, with flags that tell a fixed
 * clip from a plain trim.
 */
package com.alvaza.models;

import android.graphics.Paint;

import java.util.List;

public interface AEFragmentInfo {
    /**
     * Render type values that are passed to setRenderType.
     */
    int RENDER_TYPE_AUTO = 0;
    int RENDER_TYPE_SOFT = 1;

    AEFragmentInfo copy();

    String getVersion();

    float getDuration();

    float getFPS();

    int getWidth();

    int getHeight();

    AEFragmentInfo setUseAllScene(boolean b);

    boolean isUseAllScene();

    List<LayerInfo> getLayers();

    void setImagesFolder(String path);

    float getTrimEnd();

    void setTrimEnd(float startTime);

    float getTrimStart();

    void setTrimStart(float starTime);

    void setRenderType(int candyRenderSoft);


    interface LayerCallBack {
        boolean onDraw(CanvasObject canvasObject, LayerInfo layer, int width, int height, Paint mPaint);
    }

    interface TimeLine {
        float getStartTime();

        float getEndTime();
    }

    /**
     * A layer is itself a time span and can also list further spans through getTimeLine.
     */
    interface LayerInfo extends TimeLine {
        String getRefId();

        String getPath();

        void setPath(String texturePath);

        void setMediaObject(MediaObject mediaObject);

        MediaObject getMediaObject();

        void setCallBack(LayerCallBack callBack);

        LayerInfo setLayerType(LayerType type);

        LayerType getLayerType();

        String getName();

        LayerInfo copy();

        List<TimeLine> getTimeLine();

        float getAspectRatio();

        @Override
        float getStartTime();

    }

    /**
     * Both public setters write the same four fields, so whichever of setFixedClipTime or
     * setTrimTime runs last wins; for example, setTrimTime(1f, 3f) after setFixedClipTime(0f, 5f)
     * leaves start 1, end 3 and both flags false.
     */
    class FlexibleTimeParam {
        public boolean fixedStartVisibility;
        public boolean fixedEndVisibility;
        public float fixedStart;
        public float fixedEnd;

        // 固定片段
        private void setFixedStart(float fixedStart, boolean fixedStartVisibility) {
            this.fixedStart = fixedStart;
            this.fixedStartVisibility = fixedStartVisibility;
        }
        private void setFixedEnd(float fixedEnd, boolean fixedEndVisibility) {
            this.fixedEnd = fixedEnd;
            this.fixedEndVisibility = fixedEndVisibility;
        }

        /**
         * 设置裁剪起止点，作为固定片段
         */
        public FlexibleTimeParam setFixedClipTime(float fixedStart, float fixedEnd) {
            this.setFixedStart(fixedStart, true);
            this.setFixedEnd(fixedEnd, true);
            return this;
        }
        /**
         * 单纯裁剪这一段视频
         * */
        public FlexibleTimeParam setTrimTime(float startTime, float endTime) {
            this.setFixedStart(startTime, false);
            this.setFixedEnd(endTime, false);
            return this;
        }
        public float getFixedEnd() {
            return fixedEnd;
        }
        public float getFixedStart() {
            return fixedStart;
        }
        public boolean isFixedEndVisibility() {
            return fixedEndVisibility;
        }
        public boolean isFixedStartVisibility() {
            return fixedStartVisibility;
        }
    }

    enum LayerType {
        UNKNOWN,
        NONE_EDIT,//不涉及编辑
        EDIT;//参与编辑操作的片段


    }
}
