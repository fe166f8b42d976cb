/*
 * Counts down from a fixed duration on a java.util.Timer thread and delivers ticks to the creating
 * thread through a Handler. start schedules a TickTask at the set period; that task updates
 * remainingMs and calls stop once it reaches zero. stop cancels the Timer, restores the full
 * duration and sets the state back to FINISH.
 */
package lib.core.album.common.timer.countdown;

import app.capture.core.ui.CountdownFormatter;

import android.os.Handler;

import java.util.Timer;

public class PausableTimer {
    public Timer javaTimer;
    public long durationMs;
    public long remainingMs;
    public long periodMs;
    public TimerState state = TimerState.FINISH;
    public TickCallback callback;
    public Handler handler;

    public PausableTimer(long durationMs, long periodMs) {
        this.durationMs = durationMs;
        this.remainingMs = durationMs;
        this.periodMs = periodMs;
        // A no-argument Handler binds to the creating thread's Looper, so the timer must be built
        // on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    public void start() {
        // Both checks prevent a second schedule; since stop clears javaTimer and sets FINISH, a
        // stopped timer can start again from the full duration.
        if (javaTimer == null && state != TimerState.START) {
            javaTimer = new Timer();
            javaTimer.scheduleAtFixedRate(new TickTask(this), 0, periodMs);
            state = TimerState.START;
        }
    }
    public final void stop(boolean completed){
        if(javaTimer != null){
            cancelTimer();
            remainingMs = durationMs;
            state = TimerState.FINISH;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null){
                        // The callback is a CountdownFormatter; neither completion nor cancellation needs further handling.
                        CountdownFormatter formatter = (CountdownFormatter) callback;
                    }
                }
            });
        }
    }

    /**
     * Assumes javaTimer is non-null; nulling it afterwards is what lets start create a new Timer.
     */
    public final void cancelTimer(){
        javaTimer.cancel();
        javaTimer.purge();
        javaTimer = null;
    }
}
