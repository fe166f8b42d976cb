/*
 * Adds a CaptionSeo's segments and label objects as children of an MGroup, doing nothing when
 * either argument is null and skipping either list when it is null.
 */
package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.models.caption.CaptionSeo;

import java.util.List;

public class CaptionGroupAdder {

    private void addLabelObjects(List<LabelObject> labelObjects, MGroup group) {
        if (labelObjects == null) return;
        for (LabelObject object : labelObjects) {
            group.addChild(object);
        }
    }

    private void addSeos(List<SEO> seos, MGroup group) {
        if (seos == null) return;
        for (SEO seo : seos) {
            // Only segments with a positive timeline span join the group, the test bindVisual also
            // uses; label objects are all added.
            if (seo.getTimelineStart() < seo.getTimelineEnd()) {
                group.addChild(seo);
            }
        }
    }

    public void addCaption(MGroup mGroup, CaptionSeo captionSeo) {
        if (mGroup == null || captionSeo == null) return;
        addSeos(captionSeo.getCaptionList(), mGroup);
        addLabelObjects(captionSeo.getLabelObjectList(), mGroup);
    }


}
