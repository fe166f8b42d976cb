/*
 * Handles the one-inch photo entry when the second argument is true. It clears the edit state and
 * picks a photo size, either from the cached "DEFAULT_ID_SIZE" JSON or from the activity's
 * createPhotoSize. It stores that size in EditManager, posts it as a SizePageState on the
 * "ID_SIZE_SELECT_TO_HOME" bus, and finishes the activity.
 */
package com.braviro.app.ui.shortcuts;

import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.main.core.data.size.SizePageState;
import idphoto.core.app.feature.edit.EditManager;

import android.text.TextUtils;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.shortcuts.ShortcutsVipPayActivity;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * ShortcutsVipPayActivity pageId=1 (一寸照) 入口回调：成功路径设初始模板+跳相机+using SizePageState 跳首页。
 */
public final class OneInchPhotoCallback extends Lambda implements Function2 {

    public final ShortcutsVipPayActivity activity;

    public OneInchPhotoCallback(ShortcutsVipPayActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value, Object flag) {
        boolean isSelect = (boolean) flag;
        if (isSelect) {
            AppUtils2.trackEvent("", "卸载挽留", "", "", "一寸照");
            // The reset runs first, so the idSize, sizeTab and sizePosition written below are set
            // after it and come through in the posted state.
            EditManager.getInstance().reset();
            activity.navigateToCamera();
            // 获取尺寸设置，如果没有则使用默认值
            String defaultIDSizeString = CacheUtils.getString("DEFAULT_ID_SIZE");
            LogHelper.log("defaultIDSizeString = " + defaultIDSizeString);
            IDSize idSize1;
            // TextUtils.isEmpty is true both for null and for a zero-length string, so a missing
            // cache entry also falls back to createPhotoSize.
            if (TextUtils.isEmpty(defaultIDSizeString)) {
                idSize1 = activity.createPhotoSize();
            } else {
                try {
                    idSize1 = new Gson().fromJson(defaultIDSizeString, IDSize.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    idSize1 = activity.createPhotoSize(); // 如果解析失败，回退到默认尺寸
                }
            }
            EditManager.getInstance().idSize = idSize1;
            EditManager.getInstance().sizeTab = 1;
            EditManager.getInstance().sizePosition = 0;
            SizePageState pageState = new SizePageState();
            pageState.selected = idSize1;
            pageState.pageSize = 1;
            pageState.pageIndex = 0;
            // hasMore is true here, whereas the custom-size confirmation in ToRouterContinuation
            // posts false with the same pageSize and pageIndex.
            pageState.hasMore = true;
            LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).post(pageState);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
