/*
 * Groups the caption objects and sticker objects that belong to one caption effect id. getInsertAt
 * picks the first caption as the anchor, or the first sticker if there is no caption. recycle
 * releases every element before dropping both lists, and after it the getters return null.
 */
package com.alvaza.models.caption;

import app.util.text.TextHelper;

import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕特效收集.
 */
public class CaptionSeo {
    /**
     * Fixed at construction. Both lists start null until their setters run.
     */
    public final String mId;
    /**
     * 字幕列表.
     */
    public List<SEO> captionList;
    /**
     * 贴纸对象列表.
     *
     * @see LabelObject
     */
    public ArrayList<LabelObject> labelObjectList;

    public CaptionSeo(String id) {
        mId = id;
    }

    /**
     * 获取字幕列表.
     *
     * @return 返回字幕列表
     */
    public List<SEO> getCaptionList() {
        return captionList;
    }

    public void setCaptionList(List<SEO> captionList) {
        this.captionList = captionList;
    }

    /**
     * 获取Seo的ID.
     *
     * @return 字幕特效ID.
     */
    public String getId() {
        return mId;
    }

    /**
     * 获取插入位置.
     *
     * @return {@link VisualM}
     */
    public VisualM getInsertAt() {
        // Captions take priority, so a sticker is returned only when the caption list is null or
        // empty. The result is null when both lists are.
        if (captionList != null && captionList.size() > 0) {
            return captionList.get(0);
        } else if (labelObjectList != null && labelObjectList.size() > 0) {
            return labelObjectList.get(0);
        }

        return null;
    }

    /**
     * 获取贴纸列表.
     *
     * @return 返回贴纸对象列表{@link LabelObject}
     */
    public ArrayList<LabelObject> getLabelObjectList() {
        return labelObjectList;
    }

    public void setLabelObjectList(ArrayList<LabelObject> labelObjectList) {
        this.labelObjectList = labelObjectList;
    }

    /**
     * Calling this twice in a row is harmless, because both lists are null after the first run and
     * the loops are skipped.
     */
    public void recycle() {
        if (captionList != null) {
            for (SEO v : captionList) {
                v.release();
            }
        }

        if (labelObjectList != null) {
            for (LabelObject l : labelObjectList) {
                l.release();
            }
        }

        captionList = null;
        labelObjectList = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = TextHelper.newBuilderOf("CaptionSeo{mId='");
        sb.append(mId).append('\'');
        sb.append(", captionList=").append(captionList);
        sb.append(", labelObjectList=").append(labelObjectList);
        sb.append('}');
        return sb.toString();
    }
}
