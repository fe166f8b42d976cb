package com.alvaza.recorder;

import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;

import java.io.IOException;

/**
 * 画中画管理
 *
 */
public class BlendEffectManager extends RecorderObjectManager<BlendEffectObject,BlendEffectObjectEx,
        RecorderBlendEffectCtrl>{

    public BlendEffectManager(RecorderPreviewUtil util){
        super(util);
    }

    /**
     * Each blend object is wrapped in its own controller bound to the preview.
     */
    @Override
    public RecorderBlendEffectCtrl createController(BlendEffectObject o) throws IOException {
        return new BlendEffectObjectEx(previewUtil,o);
    }

    /**
     * remove all blend effect object
     */
    public boolean clearEffects() {
        return clearAll();
    }

    /**
     * remove blend effect object at runtime
     *
     * @param blendEffectObject - target effect object to be remove at runtime
     * @return boolean if effect removed;
     */
    public boolean removeEffect(BlendEffectObject blendEffectObject) {
        return super.removeObject(blendEffectObject);
    }

    public RecorderBlendEffectCtrl getEffect(BlendEffectObject effectObject) {
        return super.getOrCreate(effectObject);
    }
}
