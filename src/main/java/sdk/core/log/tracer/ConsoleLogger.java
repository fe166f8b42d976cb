/*
 * Sends log entries to Android's Log, turning single-bit levels into verbose, debug, info, warn or
 * error calls; any other value is dropped.
 */
package sdk.core.log.tracer;

import android.util.Log;

public final class ConsoleLogger extends BaseLogger {
    public static final ConsoleLogger instance = new ConsoleLogger();

    public ConsoleLogger() {
        // The default mask 60 keeps only levels 4, 8, 16 and 32, so log() drops levels 1 and 2
        // before print() is reached.
        super(LogSettings.defaultLevelMask, true, DefaultFilter.DEFAULT);
    }

    @Override
    public void print(int level, Thread currentThread, long time, String tag, String message, Throwable throwable) {
        // A level made of several bits, such as 3, falls into the default branch and prints
        // nothing.
        switch(level) {
            case 1:
                Log.v(tag, message, throwable);
                break;
            case 2:
                Log.d(tag, message, throwable);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            default:
                break;
            case 4:
                Log.i(tag, message, throwable);
                break;
            case 8:
                Log.w(tag, message, throwable);
                break;
            case 16:
            case 32:
                Log.e(tag, message, throwable);
        }

    }
}
