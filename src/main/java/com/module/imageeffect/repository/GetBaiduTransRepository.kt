/*
 * Sends a translation query, already signed by the caller, to the translation API on the current
 * base URL.
 */
package com.module.imageeffect.repository

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.service.BaiduTransApiService
import io.reactivex.Observable

/**
 * 翻译: sends the text with the caller's app id, salt and sign (the caller signs) to the
 * translation service on the base URL.
 */
object GetBaiduTransRepository {
    private var repository: BaseRepository? = null

    private val api: BaiduTransApiService
        @Synchronized get() {
            val current = repository
            // The Retrofit is reused while its base URL still equals Const.url and rebuilt
            // otherwise, so a changed setting takes effect on the next call.
            val repo = if (current != null && current.retrofit.baseUrl().toString() == Const.url) current
            else BaseRepository(Const.url).also { repository = it }
            return repo.retrofit.create(BaiduTransApiService::class.java)
        }

    fun getBaiduTranText(
        appid: String, q: String, from: String, to: String, salt: String, sign: String
    ): Observable<BaiduTextInfo> {
        // A plain map with no signing of its own; the six fields go out as given.
        val map = HashMap<String, Any>()
        map["q"] = q
        map["from"] = from
        map["to"] = to
        map["appid"] = appid
        map["salt"] = salt
        map["sign"] = sign
        return api.getBaiduTranText(map)
    }
}
