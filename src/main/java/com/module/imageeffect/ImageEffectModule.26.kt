package com.module.imageeffect

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource

import android.annotation.SuppressLint
import com.module.imageeffect.entity.UploadFileProgressInfo

/**
 * The object holds no state, so this suppression has nothing in this body to act on; the adapters
 * only forward to the function passed in.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Adapters ending in ObservableSource cast the result unchecked; if tmp0 returns anything
     * else, including null, a ClassCastException or NullPointerException is thrown here rather
     * than inside the stream, as the return type is non-null.
     */
    fun oilPaintingLambda313(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    /**
     * Adapters returning Unit call tmp0 for its side effect and drop whatever it returns, so no
     * cast can fail in them.
     */
    fun oilPaintingLambda314(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun oilPaintingLambda315(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Emits one default UploadFileProgressInfo and never calls onComplete or onError, so a
     * subscriber gets exactly one item and the stream stays open unless cancelled elsewhere.
     */
    fun oldPicPaintLambda210(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun oldPicPaintLambda211(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun oldPicPaintLambda212(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun oldPicPaintLambda213(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun oldPicPaintLambda214(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun oldPicPaintLambda215(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun overexposureRepairLambda249(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun overexposureRepairLambda250(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda137(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoClearAsyncLambda138(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda139(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda141(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoClearAsyncLambda142(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoClearAsyncLambda143(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda127(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoColoringAsyncLambda128(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda129(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda131(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun photoColoringAsyncLambda132(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun photoColoringAsyncLambda133(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun pictureDefoggingLambda252(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun pictureDefoggingLambda253(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Same single default emission as the other emitter adapters; nothing in the emitted object
     * reflects real upload progress.
     */
    fun portraitSegmentationLambda406(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun portraitSegmentationLambda407(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun portraitSegmentationLambda408(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun portraitSegmentationLambda409(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun portraitSegmentationLambda410(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun portraitSegmentationLambda411(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfMultifaceLambda182(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfMultifaceLambda183(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * The unchecked cast to Boolean throws if tmp0 yields null or a non-Boolean, so the passed
     * function must always return true or false for the value to pass through to the caller.
     */
    fun replaceFaceOfMultifaceLambda184(tmp0: (Any?) -> Any?, o: Any?): Boolean =
        tmp0.invoke(o) as Boolean

    /**
     * Two adjacent adapters with identical bodies are kept separate because each name is bound to
     * its own call site; merging them changes what those call sites reference.
     */
    fun replaceFaceOfMultifaceLambda185(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfMultifaceLambda186(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfMultifaceLambda187(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfMultifaceLambda188(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    /**
     * Emitting before any upload work starts gives subscribers an initial default progress value.
     */
    fun replaceFaceOfRoopLambda163(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun replaceFaceOfRoopLambda164(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopLambda165(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopLambda166(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopLambda167(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopLambda168(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopMultipLambda172(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun replaceFaceOfRoopMultipLambda173(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopMultipLambda174(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopMultipLambda175(tmp0: (Any?) -> Any?, o: Any?): ObservableSource<*> =
        tmp0.invoke(o) as ObservableSource<*>

    fun replaceFaceOfRoopMultipLambda176(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun replaceFaceOfRoopMultipLambda177(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

    fun resolutionChangeLambda220(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val fileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(fileProgressInfo)
    }

    fun resolutionChangeLambda221(tmp0: (Any?) -> Any?, o: Any?) {
        tmp0.invoke(o)
    }

}
