/*
 * Builds a timeline that alternates a 100 ms blank with a 200 ms spot for EffectDispatcher. Spot
 * codes come from the resource store's data when it holds a short[]. Otherwise one random code is
 * generated per 300 ms slot and written back to the store, so later calls with the same store
 * reuse them. Each effect is clipped to the end time, and a final blank fills any remaining time.
 */
package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpotlightEffectBuilder implements EffectDispatcher.EffectHandler {
    public int blankDuration = 100;//毫秒
    /**
     * Milliseconds as well; with blankDuration it sets one slot to 300 ms.
     */
    public int effectDuration = 200;
    /**
     * Static, and each new builder replaces it, so all instances share whichever Random was
     * created last.
     */
    public static Random random;

    private short nextNonZeroShort() {
        short k;
        do {
            // nextInt(32) yields 0 to 31 and 0 is rejected, so codes run from 1 to 31, never
            // matching the 0 used for blanks.
            k = (short) random.nextInt(32);
        } while (k == 0);
        return k;
    }

    public SpotlightEffectBuilder() {
        random = new Random();
    }

    @Override
    public List<AnimationEffects> createEffects(float startSecond, float endSecond,
                                                EffectResourceStore resourceStore) {

        List<AnimationEffects> retEffect = new ArrayList<>();
        // Seconds become whole milliseconds by truncation; 1.2505 s becomes 1250.
        int endTime = (int) (endSecond * 1000);
        int startTime = (int) (startSecond * 1000);
        int duration = endTime - startTime;
        short[] codes = null;
        if (resourceStore != null) {
            try {
                // Data of another type throws ClassCastException and falls back to generation.
                // Null data casts to null and also leads to generation.
                codes = (short[]) resourceStore.getData();
            } catch (Exception e) {
                codes = null;
            }
        }

        if (codes == null) {


            // Example: 1000 ms gives 1000 / 300 = 3 codes. Under 300 ms the list comes back empty
            // and nothing is stored.
            int effectCount = duration / (blankDuration + effectDuration);
            if (effectCount <= 0) return retEffect;
            codes = new short[effectCount];

            for (int i = 0; i < effectCount; i++) {
                codes[i] = nextNonZeroShort();
            }
            if (resourceStore != null) {
                resourceStore.setData(codes);
            }

        }
        int s, e, spotAttr;
        // Trace for start 0 and end 1000 with three codes: blank 0–100, spot 100–300, blank
        // 300–400, spot 400–600, blank 600–700, spot 700–900, then the trailing blank 900–1000.
        for (int i = 0; i < codes.length; i++) {
            // Stored codes can outnumber the slots that fit a shorter span; these checks stop the
            // loop once time runs out, and Math.min clips the last piece.
            if (startTime >= endTime) break;
            e = startTime + blankDuration;
            e = Math.min(e, endTime);
            spotAttr = 0;
            s = startTime;
            AnimationEffects blank1 = new AnimationEffects(65552, spotAttr, s, e);
            retEffect.add(blank1);
            startTime += blankDuration;


            if (startTime >= endTime) break;
            e = startTime + effectDuration;
            e = Math.min(e, endTime);
            spotAttr = codes[i];
            s = startTime;
            AnimationEffects spot = new AnimationEffects(65552, spotAttr, s, e);
            spot.setOffset(effectDuration / 2, effectDuration / 2);
            retEffect.add(spot);
            startTime += effectDuration;
        }
        // The trailing blank is added only when time remains after the last spot.
        if (codes.length > 0 && startTime < endTime) {
            e = startTime + blankDuration;
            e = Math.min(e, endTime);
            spotAttr = 0;
            s = startTime;
            AnimationEffects blank1 = new AnimationEffects(65552, spotAttr, s, e);
            retEffect.add(blank1);
        }
        return retEffect;
    }
}
