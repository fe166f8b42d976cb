/*
 * Receives the media picker's result as its second argument. An empty list shows a failure toast
 * and keeps the activity open. A non-empty list of paths is forwarded to CompressActivity, and
 * then this activity finishes.
 */
package com.braviro.app.ui.shortcuts;

import app.common.base.core.util.AppUtils2;

import android.content.Intent;

import com.bravotra.aicapture.ui.compress.CompressActivity;
import com.bravotra.aicapture.ui.shortcuts.ShortcutsVipPayActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * ShortcutsVipPayActivity MediaPicker 回调：选完图 (size != 0) 跳转 CompressActivity.
 */
public final class ImagePickCallback extends Lambda implements Function2 {

    public final ShortcutsVipPayActivity activity;

    public ImagePickCallback(ShortcutsVipPayActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value, Object flag) {
        // The first argument is unused; the selection is read as a list of strings from the second
        // argument only.
        ArrayList<String> strings = (ArrayList<String>) flag;
        if (strings.size() == 0) {
            AppUtils2.showToast("选择图片失败");
        } else {
            AppUtils2.trackEvent("", "卸载挽留", "", "", "导入");
            Intent intent = new Intent(activity, CompressActivity.class);
            // The paths travel under the extra key "checkList", and the receiving screen has to
            // read that same key to get them.
            intent.putStringArrayListExtra("checkList", strings);
            activity.startActivity(intent);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
