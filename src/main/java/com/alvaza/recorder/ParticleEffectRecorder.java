/*
 * Drives one particle-effect layer from the recording clock. The constructor builds a
 * FilterController for the effect and inserts it as preview layer 0. updatePosition turns the
 * current position into the controller's progress between startTime and endTime. updateState
 * switches to manual seeking, during which incoming timestamps no longer move position.
 */
package com.alvaza.recorder;

import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.models.Particle;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.modal.FilterController;

import java.io.IOException;

public class ParticleEffectRecorder implements RecorderParticleEffectCtrl {
    public String tag = "RecorderCore(ParticleEffectObjectEx)";
    public ParticleEffect particleEffect;
    public Particle particle;
    public FilterController controller;

    public boolean visible = true;

    public long position;
    public boolean manualSeek;

    public int startTime;
    public int endTime;

    public ParticleEffectRecorder(RecorderPreviewUtil previewUtil, ParticleEffect pe, Particle particle) throws IOException {
        this.particleEffect = pe;
        this.particle = particle;
        controller = FilterController.createParticle(particleEffect, previewUtil);
        previewUtil.addLayerAt(controller, 0);
    }

    public FilterController getController() {
        return controller;
    }

    public void updatePosition(long timestamp) {
        // Under manual seek the stored position is kept, and only the started state and the
        // progress are refreshed.
        if (!manualSeek) {
            position = timestamp;
        }

        if (!visible) {
            if (controller.isStarted()) {
                controller.setStarted(false);
            }
            return;
        }

        if (!controller.isStarted()) {
            controller.setStarted(true);
        }

        // Progress is the share of the window that has elapsed: start 1000, end 3000 and position
        // 2000 give 0.5. It is not clamped, so positions outside the window give values below 0 or
        // above 1.
        final long updatePts = position - startTime;
        final long duration = endTime - startTime;
        // A zero or negative window pins progress to 0 instead of dividing by it.
        if (duration > 0) {
            controller.setProgress(updatePts / (float) duration);
        } else {
            controller.setProgress(0);
        }
    }

    public void updateState(boolean paused, boolean restart) {
        manualSeek = paused;
        if (manualSeek && restart) {
            // The position is stored before updatePosition because manualSeek is already true, so
            // that call would not store the timestamp.
            position = RecorderManager.getInstance().getRecordTimestamp();
            updatePosition(position);
        }
    }

    @Override
    public ParticleEffect getParticleEffect() {
        return particleEffect;
    }

    @Override
    public synchronized boolean isVisibility() {
        return visible;
    }

    @Override
    public synchronized void setVisibility(boolean visibility) {
        this.visible = visibility;
    }

    public void releaseParticle() {
        particle.recycle();
    }

    public void reset() {
        position = 0;
        manualSeek = false;
        controller.setStarted(false);
    }
}
