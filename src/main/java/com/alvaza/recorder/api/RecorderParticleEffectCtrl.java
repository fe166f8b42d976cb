/*
 * Declares the handle for one particle effect, exposing the effect beside the visibility switch.
 */
package com.alvaza.recorder.api;

import com.alvaza.internal.editor.modal.ParticleEffect;

/**
 * Control of a particle effect added to the recording.
 */
public interface RecorderParticleEffectCtrl extends RecorderResourceCtrlBase {
    ParticleEffect getParticleEffect();
}
