/*
 * Holds the coroutine body behind ShortcutsVipPayActivity's routing: invokeSuspend reads the
 * activity's pageId and branches to one of four entries. Pages 1 and 3 hand a blank IDSize to
 * checkPermissionsAndProceed, with OneInchPhotoCallback or CheckPhotosCallback respectively. Page
 * 2 shows the size input dialog, whose result goes through handleSizeSelected, and page 0 goes
 * straight to navigateToCamera. The body has no suspension points, so it runs to completion in one
 * call and returns Unit.
 */
package com.braviro.app.ui.shortcuts;

import app.common.base.core.util.AppUtils2;
import app.main.core.data.size.SizePageState;
import com.app.core.ui.dialog.SizeInputDialog;
import idphoto.core.app.feature.edit.EditManager;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.shortcuts.BaseShortcutsActivity;
import com.bravotra.aicapture.ui.shortcuts.ShortcutsVipPayActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * ShortcutsVipPayActivity.toRouter() 的协程体。
 */
public final class ToRouterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The activity whose pageId selects the branch; every navigation and finish call in this class
     * goes to it.
     */
    public final ShortcutsVipPayActivity activity;

    /** 自定义尺寸弹窗确认后：按单位换算尺寸，构造自定义 IDSize 并走权限检查。 */
    public static final void handleSizeSelected(ShortcutsVipPayActivity activity, int unit, int width, int height) {
        // Builds the fixed list of eleven color names that becomes the first argument of the
        // custom IDSize.
        ArrayList<String> colors = new ArrayList<>();
        colors.add("白"); colors.add("蓝"); colors.add("红");
        colors.add("蓝色渐变"); colors.add("红色渐变"); colors.add("灰色渐变");
        colors.add("藏青"); colors.add("墨绿"); colors.add("雾霾蓝");
        colors.add("香槟色"); colors.add("朱红");
        // Clears earlier edit state before the size is stored in customHeightPx and customWidthPx
        // below.
        EditManager.getInstance().reset();
        String sizeText;
        String pxText;
        int pendingH;
        int pendingW;
        // Unit 0 means width and height arrive in millimetres; each is multiplied by 11.811 and
        // rounded to pixels. For example, 35*49 mm gives 413.385 and 578.739, which are stored as
        // 413*579 px.
        if (unit == 0) {
            sizeText = "" + width + '*' + height + " mm";
            float wPx = (float) width * 11.811f;
            float hPx = (float) height * 11.811f;
            pendingW = Math.round(wPx);
            pendingH = Math.round(hPx);
            pxText = "" + pendingW + "*" + pendingH + " px";
            // customHeightPx holds the pixel height and customWidthPx the pixel width; the confirm
            // callback reads them back into SizePageState.
            EditManager.getInstance().customHeightPx = pendingH;
            EditManager.getInstance().customWidthPx = pendingW;
        } else {
            // Any other unit treats the input as pixels and divides by 11.811 only for the label.
            // For example, 413*579 px becomes 34.967 and 49.022, labelled 35*49 mm, while the raw
            // pixels are what gets stored.
            float wPxMm = (float) width / 11.811f;
            float hPxMm = (float) height / 11.811f;
            int wMm = Math.round(wPxMm);
            int hMm = Math.round(hPxMm);
            sizeText = "" + wMm + '*' + hMm + " mm";
            pxText = "" + width + "*" + height + " px";
            EditManager.getInstance().customHeightPx = height;
            EditManager.getInstance().customWidthPx = width;
        }
        // pxText and sizeText carry both forms of the size as labels, whichever unit was entered.
        IDSize idSize = new IDSize(colors, "0", "5", pxText, "", sizeText, new ArrayList(), "自定义尺寸", "");
        // mm input fills heightMm and widthMm, pixel input fills height and width, so only one
        // pair is set for a given unit.
        if (unit == 0) {
            idSize.heightMm = height;
            idSize.widthMm = width;
        } else {
            idSize.height = height;
            idSize.width = width;
        }
        // Local callback handed to checkPermissionsAndProceed; it takes the size to post from its
        // first argument rather than capturing idSize.
        final class SizeConfirmCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object value, Object flag) {
                IDSize confirmedSize = (IDSize) value;
                boolean confirmed = (Boolean) flag;
                // Only a true second argument acts: the size is posted together with the pixel
                // width and height read back from EditManager, and then the activity finishes.
                if (confirmed) {
                    activity.navigateToCamera();
                    Observable observable = LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class);
                    SizePageState pageState = new SizePageState();
                    pageState.selected = confirmedSize;
                    pageState.pageSize = 1;
                    pageState.pageIndex = 0;
                    pageState.hasMore = false;
                    pageState.customHeightPx = EditManager.getInstance().customHeightPx;
                    pageState.customWidthPx = EditManager.getInstance().customWidthPx;
                    observable.post(pageState);
                    activity.finish();
                }
                return Unit.INSTANCE;
            }

            public SizeConfirmCallback() {
                super(2);
            }
        }
        activity.checkPermissionsAndProceed(idSize, false, new SizeConfirmCallback());
    }

    public ToRouterContinuation(ShortcutsVipPayActivity activity, Continuation<? super ToRouterContinuation> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh continuation for the given completion and runs its body at
        // once, so no state besides the activity carries between calls.
        return new ToRouterContinuation(this.activity, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before any branch runs.
        ResultKt.throwOnFailure(result);
        ShortcutsVipPayActivity pageActivity = this.activity;
        int id = pageActivity.pageId;
        // A pageId outside 0 to 3 matches no branch, and the method returns Unit without doing
        // anything.
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    if (id == 3) {
                        AppUtils2.trackEvent("", "卸载挽留", "", "", "压缩照片");
                        Log.e(this.activity.tag, "压缩照片");
                        this.activity.checkPermissionsAndProceed(new IDSize(), false, new CheckPhotosCallback(this.activity));
                    }
                } else {
                    AppUtils2.trackEvent("", "卸载挽留", "", "", "自定义尺寸");
                    SizeInputDialog sizeDialog = SizeInputDialog.getInstance();
                    final ShortcutsVipPayActivity act = this.activity;
                    // The listener and cancel handler are set on the instance from getInstance
                    // every time, pointing both at this activity; cancel finishes it through
                    // FinishOnClickListener.
                    sizeDialog.sizeListener = (unit, width, height) -> handleSizeSelected(act, unit, width, height);
                    sizeDialog.cancelClickListener = new FinishOnClickListener(this.activity);
                    FragmentActivity hostActivity = this.activity;
                    // 已添加过的弹窗先移除再重新显示
                    if (sizeDialog.isAdded()) {
                        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(sizeDialog);
                        transaction.commit();
                    }
                    sizeDialog.show(hostActivity.getSupportFragmentManager(), "dialog");
                }
            } else {
                // pageId 1 passes true, whereas pages 2 and 3 pass false, and its result is
                // handled by OneInchPhotoCallback.
                pageActivity.checkPermissionsAndProceed(new IDSize(), true, new OneInchPhotoCallback(this.activity));
            }
        } else {
            // pageId 0 skips checkPermissionsAndProceed entirely: it tracks the event, calls
            // navigateToCamera and finishes.
            AppUtils2.trackEvent("", "卸载挽留", "", "", "低至0.1元/月");
            this.activity.navigateToCamera();
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The coroutine factory used when the lambda is started; like invoke, it copies only the
        // activity into the new instance.
        return (Continuation<Unit>) (Continuation) new ToRouterContinuation(this.activity, (Continuation) completion);
    }
}
