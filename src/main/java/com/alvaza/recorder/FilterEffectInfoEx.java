/*
 * Mirrors a timed filter effect onto a recorder layer. The constructor copies the effect's id,
 * config and time range, then adds a FilterController to the recorder in a disabled state. As
 * timestamps arrive, update() enables the controller, feeds it a progress fraction, or disables
 * it. Setters for the id, config and range re-push the effect into the controller, and time
 * locking freezes the clock used for progress.
 */
package com.alvaza.recorder;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.modal.FilterController;
import com.alvaza.recorder.modal.RecorderFilterEffect;

public class FilterEffectInfoEx extends EffectInfo implements RecorderFilterEffectCtrl {
    /**
     * Range bounds in milliseconds, truncated from the second-based start and end times by
     * setTimelineRange.
     */
    public int startMillis;
    public int endMillis;
    public long currentTime;
    /**
     * While set, update() leaves currentTime frozen instead of taking the incoming timestamp.
     */
    public boolean timeLocked;
    public FilterController controller;
    public boolean visible = true;

    public FilterEffectInfoEx(RecorderPreviewUtil recorder, EffectInfo effect) {
        super(effect.getFilterConfig());
        setFilterId(effect.getFilterId());
        setTimelineRange(effect.getStartTime(), effect.getEndTime());

        VisualM.EffectParams param = buildFilterConfig();
        controller = RecorderFilterEffect.create(getFilterId(), param, recorder);
        // The controller starts disabled; update() enables it once a timestamp falls inside the
        // range.
        controller.setEnabled(false);
        recorder.addLayer(controller);
    }

    private VisualM.EffectParams buildFilterConfig() {
        return getFilterConfig() != null ? getFilterConfig().build() : new VisualM.EffectParams();
    }

    public FilterController getController() {
        return controller;
    }

    public void update(final long timestamp) {
        if (!timeLocked) currentTime = timestamp;

        // Active when visible and either currentTime has reached start while the raw timestamp is
        // still before end, or the range is 0 to 0, which counts as always on. Example: a 1.0 to
        // 3.0 s range gives 1000 to 3000 ms, so timestamp 2500 is active and 3000 is not.
        if (visible && ((currentTime >= startMillis && timestamp < endMillis) || (startMillis == endMillis && startMillis == 0))) {
            if (!controller.isEnabled()) {
                controller.setEnabled(true);
                applyInfo(this);
            }

            final long progress = currentTime - startMillis;
            final long duration = endMillis - startMillis;
            // A zero or negative length pins progress at 0 and avoids dividing by zero; for
            // example, 2500 within 1000 to 3000 gives 0.75.
            if (duration > 0) {
                controller.setProgress(progress / (float) duration);
            } else {
                controller.setProgress(0);
            }
        } else if (controller.isEnabled()) {
            controller.setEnabled(false);
        }
    }

    public void applyInfo(EffectInfo effect) {
        super.setFilterId(effect.getFilterId());
        setTimelineRange(effect.getStartTime(), effect.getEndTime());
        if (controller != null && controller.getVisualM() instanceof AnimationEffects) {
            ((AnimationEffects) controller.getVisualM()).setEffectAt(getFilterId(), buildFilterConfig());
        }
    }

    public void setTimeLocked(boolean locked, boolean reset) {
        timeLocked = locked;
        // Locking with reset snaps the frozen time to the recorder's current record timestamp and
        // refreshes the controller at once.
        if (locked && reset) {
            currentTime = RecorderManager.getInstance().getRecordTimestamp();
            update(currentTime);
        }
    }

    @Override
    public EffectInfo getEffectInfo() {
        return this;
    }

    @Override
    public synchronized boolean isVisibility() {
        return visible;
    }

    @Override
    public synchronized void setVisibility(boolean isVisibility) {
        visible = isVisibility;
    }

    @Override
    public EffectInfo setFilterConfig(VisualFilterConfig effectConfig) {
        super.setFilterConfig(effectConfig);
        applyInfo(this);
        return this;
    }

    @Override
    public void setFilterId(int id) {
        super.setFilterId(id);
        applyInfo(this);
    }

    @Override
    public EffectInfo setTimelineRange(float from, float to) {
        super.setTimelineRange(from, to);
        startMillis = (int) (getStartTime() * 1000);
        endMillis = (int) (getEndTime() * 1000);
        return this;
    }

    public void reset() {
        currentTime = 0;
        timeLocked = false;
        controller.setEnabled(false);
    }
}
