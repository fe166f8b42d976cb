/*
 * Keeps process-wide settings that are read when requests are built. The url getter adds a missing
 * trailing "/" to the stored address and leaves an empty one empty, because Retrofit accepts only
 * base URLs that end in "/"; for example, a setting "api" becomes "api/". resUrl always equals
 * url.
 */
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

    /**
     * Plain settings written from outside this object; nothing here checks or formats them.
     */
    var productId: String = ""
    var projectVersion: String = ""
    var projectCredits: String = ""
    var projectChannel: String = ""

    /**
     * Each repository's initPara reads the three user fields on every request; an empty one is
     * left out of the signed fields rather than sent blank.
     */
    var userId: String = ""
    var userToken: String = ""
    var userName: String = ""

    /**
     * The effect keys of the video effects, in the order of ImageEffectModule.getArtSignalType's
     * table (the effect names of ArtSignalType, in lower case).
     */
    @JvmField
    val SIGN_TYPE = arrayOf(
        "trans_three",
        "color_growth",
        "replace_size",
        "mosaic_dev",
        "puzzle",
        "break_video",
        "grid_deform",
        "frames_edit",
        "track_one",
        "track_two",
        "imitation_cloud",
        "key_frame",
        "super_slow",
        "video_stylish",
        "face_glit_opt",
        "expression_video",
        "stylized_video",
        "eye_blink_video",
        "mouth_red_video",
        "eye_replace_video",
        "cheek_full_video",
        "ear_full_video",
        "eye_smaller_video",
        "cheek_smaller_video",
        "longer_face_video",
        "jaw_shorter_video",
        "jaw_narrow_video",
        "wrinkles_light_video",
        "beautify_skin_video",
    )
}
