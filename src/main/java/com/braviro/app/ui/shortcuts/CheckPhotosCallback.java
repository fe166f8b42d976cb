/*
 * Runs as the two-argument callback for the photo-compression entry. When its second argument is
 * true, it calls the activity's navigateToCamera and then launches the media picker, and
 * ImagePickCallback handles whatever gets selected.
 */
package com.braviro.app.ui.shortcuts;

import lib.core.album.common.picker.MediaPicker;

import android.util.Log;

import com.bravotra.aicapture.ui.shortcuts.ShortcutsVipPayActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * ShortcutsVipPayActivity pageId=3 (压缩照片) 入口回调：通过后打开图片选择。
 */
public final class CheckPhotosCallback extends Lambda implements Function2 {

    public final ShortcutsVipPayActivity activity;

    public CheckPhotosCallback(ShortcutsVipPayActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value, Object flag) {
        // The first argument is ignored, and a false flag does nothing but return Unit.
        boolean checkPermission = (boolean) flag;
        Log.e(this.activity.tag, "checkToMakePhotos");
        if (checkPermission) {
            activity.navigateToCamera();
            MediaPicker.instance.launch(9, activity, new ArrayList<String>(), 1, true, false, null, null, 0, new ImagePickCallback(activity));
        }
        return Unit.INSTANCE;
    }
}
