package com.module.imageeffect

import rvQfBtsCJ.gkuqaIATi.BjeUsh_2
import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

import android.annotation.SuppressLint

import com.module.imageeffect.entity.UploadFileProgressInfo

// Static bridges that forward reactive-chain callbacks to Kotlin function values
// for resolution change, sim swap, spleeter, wav2lip, text-to-video, text-to-voice,
// text-to-image and translation.
@SuppressLint("StaticFieldLeak")

object ImageEffectModule {

    /**
     * Returns the function's result as TzIRuDlp_2 so it can serve as a flat-mapping step; the
     * function must return a TzIRuDlp_2 for every input.
     */
    @JvmStatic
    fun resolutionChangeLambda222(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        // The cast is unchecked on the generic argument only; a non-TzIRuDlp_2 result, including
        // null, throws ClassCastException or NullPointerException here rather than inside the
        // chain.
        return tmp0.invoke(p1) as TzIRuDlp_2<*>

    }

    @JvmStatic
    fun resolutionChangeLambda223(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    /**
     * Pure side-effect bridge: whatever tmp0 throws propagates unchanged to the caller, and p1 is
     * passed through even when null.
     */
    @JvmStatic
    fun resolutionChangeLambda224(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    @JvmStatic
    fun resolutionChangeLambda225(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    // Emits an empty progress info so the chain starts.
    @JvmStatic
    fun simSwapLambda154(emitter: BjeUsh_2<UploadFileProgressInfo>) {
        // A fresh, default-valued progress info is emitted, so downstream steps must not assume
        // any field has been filled in yet.
        val ok = UploadFileProgressInfo()


        // Only onNext is called; the emitter is never completed or failed here, so termination
        // depends on later operators in the chain.
        emitter.onNext(ok)
    }

    @JvmStatic
    fun simSwapLambda155(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun simSwapLambda156(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>

    }

    @JvmStatic
    fun simSwapLambda157(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun simSwapLambda158(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    @JvmStatic
    fun simSwapLambda159(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }



    /**
     * The Unit-returning bridges all behave the same: one invocation of tmp0 with p1, no result,
     * no catching of exceptions.
     */
    @JvmStatic
    fun spleeterLambda24(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun spleeterLambda25(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>



    }

    @JvmStatic
    fun spleeterLambda26(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>



    }

    @JvmStatic
    fun spleeterLambda27(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun spleeterLambda28(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    /**
     * Same contract as the other casting bridges; a function returning anything else fails at this
     * cast.
     */
    @JvmStatic
    fun telecaterWav2lipLambda20(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun telecaterWav2lipLambda21(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun telecaterWav2lipLambda22(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }


    @JvmStatic
    fun text2VideoLambda54(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VideoLambda55(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>



    }

    @JvmStatic
    fun text2VideoLambda56(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VideoLambda57(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VideoLambda58(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    @JvmStatic
    fun text2VoiceLambda36(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun text2VoiceLambda37(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VoiceLambda38(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VoiceLambda39(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VoiceLambda40(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)
    }

    /**
     * The numbering skips some suffixes, so each name must match its caller exactly rather than
     * follow a sequence.
     */
    @JvmStatic
    fun text2VoiceLambda42(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun text2VoiceLambda43(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VoiceLambda44(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VoiceLambda45(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VoiceLambda46(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }

    @JvmStatic
    fun text2VoiceLambda48(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun text2VoiceLambda49(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VoiceLambda50(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun text2VoiceLambda51(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun text2VoiceLambda52(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }


    // Emits an empty progress info so the chain starts.
    @JvmStatic
    fun textToImageLambda342(emitter: BjeUsh_2<UploadFileProgressInfo>) {
        // A new instance per call means no progress state is shared between separate text-to-image
        // requests.
        val ok = UploadFileProgressInfo()


        // As with the sim swap source, only one item is pushed and completion is left to the rest
        // of the chain.
        emitter.onNext(ok)
    }

    @JvmStatic
    fun textToImageLambda343(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun textToImageLambda344(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>
    }

    @JvmStatic
    fun textToImageLambda345(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun textToImageLambda346(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun textToImageLambda347(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)



    }

    @JvmStatic
    fun textToImageLambda349(tmp0: (Any?) -> Any?, p1: Any?): TzIRuDlp_2<*> {
        return tmp0.invoke(p1) as TzIRuDlp_2<*>


    }

    @JvmStatic
    fun textToImageLambda350(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun textToImageLambda351(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }
    /**
     * Each of these three bridges forwards p1 untouched; ordering of calls is decided by the chain
     * that holds them.
     */
    @JvmStatic
    fun transTextOfBaiduLambda431(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun transTextOfBaiduLambda432(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)


    }

    @JvmStatic
    fun transTextOfBaiduLambda433(tmp0: (Any?) -> Unit, p1: Any?) {
        return tmp0.invoke(p1)

    }








}
