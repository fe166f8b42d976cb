package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.TyDSnONRr_2

class UploadErrorCounter(private val inNum: TyDSnONRr_2) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // Failed uploads also count toward the total, so completion can still be reached when some
        // files fail.
        inNum.sYJqqutR++
    }
}
