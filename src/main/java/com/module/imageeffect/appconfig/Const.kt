package com.module.imageeffect.appconfig

/**
 * The library's settings: the address of the effect server and the product and user fields that
 * go into every request's headers and signed parameters. ImageEffectModule.initialize,
 * setComHeadParams and setComParams write them.
 */
object Const {
    /**
     * 后台地址: the base URL of the effect API (ending in "/"). It starts from the app.server.url
     * setting and is replaced by the address the app passes to initialize or setComHeadParams.
     */
    var backstageUrl: String = System.getProperty("app.server.url", "")

    /** The base URL the repositories build their Retrofit on, ending in "/" (empty while unset). */
    val url: String
        get() = if (backstageUrl.isEmpty() || backstageUrl.endsWith("/")) backstageUrl else "$backstageUrl/"

    /** The base URL of the cloud resource files (template lists); served from the same address. */
    val resUrl: String
        get() = url

    var productId: String = ""
    var projectVersion: String = ""
    var projectCredits: String = ""
    var projectChannel: String = ""

    var userId: String = ""
    var userToken: String = ""
    var userName: String = ""
}
