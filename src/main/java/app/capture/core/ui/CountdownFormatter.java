/*
 * Renders the countdown's remaining milliseconds as a zero-padded hours:minutes:seconds string on
 * every tick. It writes that string into the main screen's title view, which it reaches through
 * the activity's view binding.
 */
package app.capture.core.ui;

import app.main.ui.databinding.MainBinding;
import app.photo.core.util.DateFormats;
import lib.core.album.common.timer.countdown.TickCallback;

import com.bravotra.aicapture.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public class CountdownFormatter extends TickCallback {
    public final MainActivity activity;

    public CountdownFormatter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DateFormats dateFormats = DateFormats.INSTANCE;
        // 转换为小时，分钟，秒
        long total = millisUntilFinished / 1000;

        long hour, minute, second;
        // Worked example: 3725000 ms gives total 3725, hour 1, remainder 125, minute 2, second 5,
        // rendered "01:02:05". Hours are not capped, so 100 hours prints as "100".
        hour = total / 3600;
        total -= hour * 3600;
        minute = total / 60;
        total -= minute * 60;
        second = total;

        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        String countdown = sb.toString();
        Intrinsics.checkNotNullExpressionValue(countdown, "sb.toString()");
        ((MainBinding) MainActivity.getViewBinding6(activity)).titleView.setText(countdown);
    }
}
