/*
 * The states PausableTimer moves through; FINISH is both its initial state and the state it
 * returns to after stop.
 */
package lib.core.album.common.timer.countdown;

public enum TimerState {
    START,
    PAUSE,
    FINISH
}
