/*
 * Runs on the Timer thread and derives the remaining time from scheduled execution times rather
 * than by counting ticks, so late runs do not add up to drift.
 */
package lib.core.album.common.timer.countdown;

import java.util.TimerTask;

public class TickTask extends TimerTask {
    public final PausableTimer timer;
    public long baseTime = -1;

    public TickTask(PausableTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // The first run sets a base time offset by any time already elapsed, posts the unchanged
        // remaining value and returns; with duration 10000 and remaining 10000, baseTime equals
        // the scheduled time.
        if (baseTime < 0) {
            long currentTime = scheduledExecutionTime();
            baseTime = currentTime - (timer.durationMs - timer.remainingMs);
            timer.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (timer.callback != null) {
                        timer.callback.onTick(timer.remainingMs);
                    }
                }
            });
            return;
        }
        timer.remainingMs = timer.durationMs - (scheduledExecutionTime() - baseTime);
        // Posts this tick's value, as stop below resets remainingMs before the post runs.
        final long remaining = timer.remainingMs;
        timer.handler.post(new Runnable() {
            @Override
            public void run() {
                if (timer.callback != null) {
                    timer.callback.onTick(remaining);
                }
            }
        });
        // At zero or below the timer stops, which also resets remainingMs to the full duration.
        if(timer.remainingMs <= 0){
            timer.stop(false);
        }
    }
}
