/*
 * Receives the remaining milliseconds on each tick, run on the timer's handler thread.
 */
package lib.core.album.common.timer.countdown;

public abstract class TickCallback {
    public abstract void onTick(long remainingTimeInMs);
}
