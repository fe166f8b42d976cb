/*
 * A countdown timer for the pay-retain dialog. On each tick it splits the remaining time into
 * minutes, seconds and milliseconds and writes them to three text views. When time runs out it
 * closes the dialog.
 */
package com.app.core.ui.dialog;

import app.photo.core.util.DateFormats;

import android.os.CountDownTimer;
import android.text.TextUtils;

public class CountdownTicker extends CountDownTimer {
    public final PayRetainDialog dialog;
    public CountdownTicker(PayRetainDialog payRetainDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = payRetainDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DateFormats dateFormats = DateFormats.INSTANCE;
        // 按 分:秒:毫秒 拆分剩余时间
        long longSecond = 1000;
        // Example: 125340 ms left gives 125 seconds, so minute 2, second 5, millisecond 340,
        // producing "02:05:340".
        long totalSeconds = millisUntilFinished / longSecond;
        long longMinute = 60;
        long minute = totalSeconds / longMinute;
        long second = totalSeconds - longMinute * minute;
        long milliSecond = millisUntilFinished % longSecond;

        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        sb.append(":");

        // Milliseconds are zero-padded only below 10. So 7 shows as "07", 45 as "45", and 340
        // keeps all three digits.
        if (milliSecond < 10) {
            sb.append("0");
        }
        sb.append(milliSecond);
        final String timeStr = sb.toString();
        if (!TextUtils.isEmpty(timeStr)){
            // The built string always holds exactly two colons and is never empty, so splitting it
            // always yields three parts.
            String[] ts = timeStr.split(":");
            if (ts.length == 3){
                PayRetainDialog.bindingOf(dialog).titleText.setText(ts[0]);
                dialog.binding.noteText.setText(ts[1]);
                dialog.binding.priceText.setText(ts[2]);
            }
        }
    }

    @Override
    public void onFinish() {
        // Dismissing with state loss allowed avoids an exception when the timer ends after the
        // host has saved its state.
        dialog.dismissAllowingStateLoss();
    }
}
