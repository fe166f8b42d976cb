/*
 * Countdown for the VIP payment screen that splits the remaining time into hours, minutes, seconds
 * and hundredths. Each part is written to its own text view on every tick.
 */
package app.main.core.ui.pay;


import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

public class VipCountdownTimer extends CountDownTimer {
    public final VipPaymentActivity activity;


    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3,723,456 ms gives 3723 s, so hour 1, minute 2, second 3.
        long totalSeconds = millisUntilFinished / 1000;
        long hour = totalSeconds / 3600;
        long minute = (totalSeconds - 3600 * hour) / 60;
        long second = totalSeconds - 3600 * hour - 60 * minute;
        // hundredths of a second
        long microSecond = (millisUntilFinished - 3600000 * hour - 60000 * minute - 1000 * second) / 10;

        StringBuilder sb = new StringBuilder();
        // Each part below 10 gets a leading zero, so every field shows at least two digits.
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second).append(":");
        if (microSecond < 10) {
            sb.append("0");
        }
        sb.append(microSecond);


        String timeStr = sb.toString();
        if (!TextUtils.isEmpty(timeStr)) {
            String[] split = timeStr.split(":");
            // The string is always built with three colons, so this yields four parts: hours,
            // minutes, seconds and hundredths.
            if (split.length == 4) {
                VipPaymentActivity.getTabBinding(activity)
                        .shapeText.setText(split[0]);
                activity.binding
                        .vipShapeText.setText(split[1]);
                activity.binding
                        .tagText.setText(split[2]);
                activity.binding
                        .vipTag.setText(split[3]);
            }
        }
    }

    @Override
    public void onFinish() {
    }


    public VipCountdownTimer(VipPaymentActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
