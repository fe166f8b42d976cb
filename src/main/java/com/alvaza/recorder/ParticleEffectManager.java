/*
 * Keeps one ParticleEffectRecorder per Particle. Each recorder is stored under the particle's
 * hashCode in a SparseArray and also kept in an ordered list, which the playback calls walk.
 * getRecorder prepares the particle's effect from the preview config, then findOrCreate returns
 * the recorder already stored under that key or builds, stores and lists a new one. reset, update
 * and setPaused forward to each listed recorder, while removeRecorder and releaseAll drop entries
 * from both collections and release the particles. Apart from the constructor and setSpeed, the
 * public methods synchronize on the manager, so the map and the list change together.
 */
package com.alvaza.recorder;

import android.util.SparseArray;

import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.models.Particle;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.modal.PlaybackControl;

import java.io.IOException;
import java.util.ArrayList;

public class ParticleEffectManager implements PlaybackControl {
    public RecorderPreviewUtil previewUtil;
    public ArrayList<ParticleEffectRecorder> effectRecorders;
    /**
     * Lookup index from particle hashCode to its recorder; it must stay in step with
     * effectRecorders, which holds the same recorders in insertion order.
     */
    public SparseArray<ParticleEffectRecorder> recorderByParticle;

    public ParticleEffectManager(RecorderPreviewUtil previewUtil2) {
        previewUtil = previewUtil2;

        effectRecorders = new ArrayList<ParticleEffectRecorder>();
        recorderByParticle = new SparseArray<ParticleEffectRecorder>();
    }

    /**
     * Returns null for a null particle or when the recorder constructor throws. A hit on the hash
     * key returns the existing recorder and ignores the effect passed in.
     */
    private RecorderParticleEffectCtrl findOrCreate(Particle particle,
                                                    ParticleEffect effect) {
        if (particle == null) {
            return null;
        }

        ParticleEffectRecorder recorder = recorderByParticle.get(particle
                .hashCode());
        // Reused
        if (recorder != null) {
            return recorder;
        }
        try {
            // If construction throws, nothing is stored or added to the list.
            recorder = new ParticleEffectRecorder(previewUtil, effect, particle);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (recorder == null) {
            return null;
        }

        // Stored under the particle hash, the same key used for lookup and removal.
        recorderByParticle.put(particle.hashCode(), recorder);
        effectRecorders.add(recorder);

        return recorder;
    }

    /**
     * Empty body, so the speed that RecorderPreviewUtil.applySpeed forwards does not reach the
     * particle recorders.
     */
    @Override
    public void setSpeed(double speed) {
    }

    public synchronized void reset() {
        for (ParticleEffectRecorder recorder : effectRecorders) {
            recorder.reset();
        }
    }

    public synchronized void update(long timestamp) {
        for (ParticleEffectRecorder recorder : effectRecorders) {
            recorder.updatePosition(timestamp);
        }
    }

    @Override
    public synchronized void setPaused(boolean apply, boolean active) {
        for (ParticleEffectRecorder recorder : effectRecorders) {
            recorder.updateState(apply, active);
        }
    }

    /**
     * Returns true only when a recorder was stored under the particle's hash. It is unlinked from
     * both collections before its particle is released.
     */
    public synchronized boolean removeRecorder(Particle particle) {
        if (particle == null) {
            return false;
        }

        ParticleEffectRecorder recorder = recorderByParticle.get(particle
                .hashCode());
        if (recorder != null) {
            recorderByParticle.remove(particle.hashCode());
            effectRecorders.remove(recorder);
            recorder.releaseParticle();
            return true;
        }
        return false;
    }

    /**
     * True while any particle effect is added.
     */
    public synchronized boolean isActive() {
        return effectRecorders.size() > 0;
    }

    /**
     * Returns whether anything was registered before clearing. Each recorder releases its effect
     * and then its particle, and the collections are emptied only after the loop, so the iteration
     * is not disturbed.
     */
    public synchronized boolean releaseAll() {
        boolean result = effectRecorders.size() > 0;
        for (ParticleEffectRecorder recorder : effectRecorders) {
            recorder.getParticleEffect().release();
            recorder.releaseParticle();
        }

        effectRecorders.clear();
        recorderByParticle.clear();
        return result;
    }

    /**
     * Precondition: particle is non-null, since it is dereferenced before findOrCreate's null
     * check. On every call the effect is resized from the config, enabled, placed at the
     * particle's gravity or center point with its own radius and unfrozen, even when an existing
     * recorder is then reused.
     */
    public synchronized RecorderParticleEffectCtrl getRecorder(Particle particle) {
        ExtendedRecorderConfig config = previewUtil.getConfig();
        particle.recycle();
        ParticleEffect effect = particle.getEffect();
        effect.setSize(config.getVideoBitrate2(),
                config.getCameraWidth());
        effect.setEnabled(true);
        effect.setPosition(particle.getGravityOrCenterPoint(), effect.radius);
        effect.setFrozen(false);
        return findOrCreate(particle, effect);
    }
}
