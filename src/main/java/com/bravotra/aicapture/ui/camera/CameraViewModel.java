/*
 * Exposes bindable actions that each forward to one navigator callback, and turns captured camera
 * bytes into a saved image through an RxJava stream that reports to caller-supplied consumers. The
 * mapping follows the code, not the field names: takePic calls onCaptureSuccess, switchCamera
 * onCaptureFailed, album onRetake, switchFlash onCameraStop, switchTimer onSaveComplete and back
 * onCameraStart.
 */
package com.bravotra.aicapture.ui.camera;

import app.core.lib.common.rx.ModelConverter;
import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.action.Action;
import app.common.base.core.util.AppUtils;
import app.photo.core.ui.camera.CameraViewCallback;

import android.content.Context;

import com.bravotra.aicapture.base.ui.BaseViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public class CameraViewModel extends BaseViewModel<CameraViewCallback> {

    /**
     * getNavigator() is called when the action runs, not when the holder is built, so the
     * navigator is looked up at trigger time.
     */
    public ActionHolder takePic = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onCaptureSuccess();
        }
    });
    public ActionHolder switchCamera = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onCaptureFailed();
        }
    });
    public ActionHolder album = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onRetake();
        }
    });
    public ActionHolder switchFlash = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onCameraStop();
        }
    });
    public ActionHolder switchTimer = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onSaveComplete();
        }
    });
    public ActionHolder back = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onCameraStart();
        }
    });

    /**
     * AppUtils.saveImage is called at once on the calling thread as an argument expression; only
     * the callable it returns is deferred until subscription, and its string result reaches
     * success while any error reaches failed.
     */
    public void savePic(Context context, final int cameraId, final byte[] data, final int screenWidth, final int previewHeight, final int picHeight, Consumer<String> success, Consumer<Throwable> failed) {
        // The subscription requests without limit and ignores completion; the returned Disposable
        // is kept in the view model's composite.
        addToCompositeDisposable(
                Observable.fromCallable(
                        AppUtils.saveImage(context, cameraId, data, screenWidth, previewHeight, picHeight)).toFlowable(BackpressureStrategy.LATEST).compose(new ModelConverter<>())
                        .subscribe(success, failed, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        );

    }
}
