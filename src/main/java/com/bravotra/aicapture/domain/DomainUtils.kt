/*
 * Sets up the shared DomainManager with HTTPS and four identifying request headers, gives it a
 * fixed set of domain targets and starts its domain test. When the test's callback runs, each
 * target that getDomainUrl reports as usable has its returned URL stored in the matching
 * AppDomains field, and then the caller's listener is told the check finished. The headers and
 * targets are applied before startDomainTest is called.
 */
package com.bravotra.aicapture.domain

import android.util.Log
import com.bravotra.domain.DomainManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object DomainUtils {

    interface CheckListener {
        fun onCheckFinish()
    }

    /**
     * Returns a new array on each call; the same list both registers the targets and drives the
     * read-back loop, so a new domain needs an entry here and a branch in the when below.
     */
    private fun domainList(): Array<DomainManager.Domain> {
        return arrayOf(
            DomainManager.Domain.certificate_yiyongcad_com,
            DomainManager.Domain.h5_daotudashi_com,
            DomainManager.Domain.tj_huduntech_com,
            DomainManager.Domain.kuaishouapi_yiyongcad_com,
            DomainManager.Domain.aesystem_pptbest_com,
            DomainManager.Domain.iconvert_api_xunjietupian_com,
            DomainManager.Domain.videoeditor_yiyongcad_com
        )
    }

    fun startCheckDomain(productId: String, version: String, credits: String, channelName: String, listener: CheckListener) {
        DomainManager.INSTANCE.setHttps(true)
        DomainManager.INSTANCE.addHeader("X-Product", productId)
        DomainManager.INSTANCE.addHeader("X-Version", version)
        DomainManager.INSTANCE.addHeader("X-Credits", credits)
        DomainManager.INSTANCE.addHeader("X-Channel", channelName)

        DomainManager.INSTANCE.setDomainTargets(*domainList())

        DomainManager.INSTANCE.startDomainTest {
            domainList().forEach { domain ->
                val result = DomainManager.INSTANCE.getDomainUrl(domain)
                // result.first is the URL and result.second the usable flag; a target that is not
                // usable leaves its AppDomains value unchanged.
                if (result.second) {
                    when (domain) {
                        DomainManager.Domain.h5_daotudashi_com -> AppDomains.H5_DAOTUDASHI_COM = result.first
                        DomainManager.Domain.aesystem_pptbest_com -> AppDomains.AESYSTEM_PPTBEST_COM = result.first
                        DomainManager.Domain.tj_huduntech_com -> AppDomains.TJ_HUDUNTECH_COM = result.first
                        DomainManager.Domain.kuaishouapi_yiyongcad_com -> AppDomains.KUAISHOUAPI_YIYONGCAD_COM = result.first
                        DomainManager.Domain.iconvert_api_xunjietupian_com -> AppDomains.ICONVERT_API_XUNJIETUPIAN_COM = result.first
                        DomainManager.Domain.videoeditor_yiyongcad_com -> AppDomains.VIDEOEDITOR_YIYONGCAD_COM = result.first
                        DomainManager.Domain.certificate_yiyongcad_com -> AppDomains.CERTIFICATE_YIYONGCAD_COM = result.first
                        else -> {}
                    }
                    Log.d("qzh", "useful=${result.second} domain=${result.first}")
                }
            }
            // Block the test callback until the listener has been notified on the main dispatcher
            runBlocking {
                // The listener is called once after every target is handled, even when none was
                // usable.
                withContext(Dispatchers.Main) {
                    listener.onCheckFinish()
                }
            }
        }
    }
}
