/*
 * Builds JSON request bodies for a set of remote media-processing endpoints and posts them through
 * the Retrofit ApiService, returning RxJava Observables of the server's reply. Most methods follow
 * one path: initPara creates a key-sorted map of device, timestamp, product and optional user
 * fields, the method adds its own fields, signature appends a datasign digest over the sorted
 * pairs and serializes the map, and the JSON is wrapped in a RequestBody and posted. text2Video,
 * genderType and imageTxtDiscern skip that path and post an unsigned appkey/cmd/param envelope to
 * imageDynamicTaskIdNew. Every field must be set before signature runs, because anything added
 * afterwards is not covered by datasign.
 */
package com.module.imageeffect.repository

import okhttp3.MediaType
import okhttp3.RequestBody
import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.DefaultDataEntity
import com.module.imageeffect.entity.Extra3
import com.module.imageeffect.entity.ExtraText2Video
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.genderTypeDataEntity
import com.module.imageeffect.entity.text2VideoDataEntity
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.service.ResoluteValue
import com.module.imageeffect.util.ProjectUtil
import io.reactivex.Observable
import java.util.TreeMap

/**
 * Media type used for every body this repository builds, both signed and unsigned.
 */
private const val CONTENT_TYPE = "application/json; charset=utf-8"

/**
 * mTimeDiff is an offset in seconds added to the local clock before the timestamp is sent.
 * mDeviceId and mProductinfo are copied into every signed request. retrofit comes from
 * BaseRepository, which is built with Const.url.
 */
class DewatermarkRepository(
    val mDeviceId: String,
    val mTimeDiff: Long,
    val mProductinfo: String
) : BaseRepository(Const.url) {

    private fun initPara(): TreeMap<String, Any> {
        // Integer division drops the milliseconds before the offset is added, e.g. 1700000000123
        // ms becomes 1700000000, and with mTimeDiff = 3 it is sent as "1700000003".
        val timestamp: String = (System.currentTimeMillis() / 1000 + mTimeDiff).toString()
        // The comparator orders keys by String.compareTo, so iteration in signature is always
        // lexicographic, e.g. account, deviceid, productinfo, timestamp, user_id, usertoken ('_'
        // sorts before 't'). That fixed order is what makes the signed string reproducible.
        val parameters = TreeMap<String, Any>(Comparator<String> { t1, t2 -> t1.compareTo(t2) })
        parameters["deviceid"] = mDeviceId
        parameters["timestamp"] = timestamp
        parameters["productinfo"] = mProductinfo
        // The user fields are added only when non-empty, so calls without a logged-in user leave
        // them out of both the body and the signed string.
        if (Const.userId.isNotEmpty()) parameters["user_id"] = Const.userId
        if (Const.userToken.isNotEmpty()) parameters["usertoken"] = Const.userToken
        if (Const.userName.isNotEmpty()) parameters["account"] = Const.userName
        return parameters
    }

    /**按键排序拼接参数并加盐签名,写入datasign后转成JSON*/
    private fun signature(param: TreeMap<String, Any>): String {
        // Concatenates every pair as key=value& in key order, using each value's toString, so a
        // Float scale of 2 appears as "2.0" and an Int as "1".
        var data = ""
        for (entry in param.entries) {
            data = data + entry.key + '=' + entry.value + '&'
        }
        // The substring drops the trailing '&'. It cannot see an empty string, because initPara
        // always puts three keys in the map. The salt is appended before hashing, and datasign is
        // inserted only after the loop, so it is not part of its own input. Because the map is
        // mutated, signing the same map twice would include the first datasign in the second hash.
        param["datasign"] = ProjectUtil.md5(data.substring(0, data.length - 1) + "YOUR_SIGN_SALT")
        // Gson writes the whole map, datasign included, as one flat JSON object in the same key
        // order.
        return Gson().toJson(param)
    }

    /**
     * Sends a super-resolution request. scale stays a Float, so it is signed and serialized as a
     * decimal such as 2.0.
     */
    fun resolutionChange(
        imageUrl: String, scale: Float, face_enhance: ResoluteValue = ResoluteValue.DEFAULT, watermark: String = ""
    ): Observable<TaskIdResult> {
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["image_url"] = imageUrl
        param["scale"] = scale
        // ALLOPEN is sent as 1 and ALLCLOSE as 2. DEFAULT and any other value fall to 0.
        val faceEnhanceInt = when (face_enhance) {
            ResoluteValue.ALLOPEN -> 1
            ResoluteValue.ALLCLOSE -> 2
            else -> 0
        }
        param["face_enhance"] = faceEnhanceInt
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        // A new service proxy is created on every call. Each endpoint method repeats this step
        // rather than caching a proxy.
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageSuperResolution(body)
    }

    /**
     * getArtSignalType turns an ArtSignalType into the style identifier string used by the server.
     * Any value not listed falls back to "brushstroke_art", the same string as ONE_STROKE. The
     * later identifiers start with a capital letter and are returned exactly as written.
     */
    companion object {
        /**枚举转字符串*/
        internal fun getArtSignalType(type: ArtSignalType): String = when (type) {
            ArtSignalType.HUMAN_HAND -> "handwritten" //手写
            ArtSignalType.ONE_BUSINESS -> "brushstroke_business" //毛笔-商务
            ArtSignalType.ONE_STROKE -> "brushstroke_art" //毛笔-艺术字
            ArtSignalType.CARTOON_IROUNDC -> "cartoon_circle" //卡通圆体
            ArtSignalType.CONTINUOUS_COMMERCIAL -> "ligature_business" //连笔-商务
            ArtSignalType.GRUMPY_WORD -> "irritable" //暴躁体
            ArtSignalType.BLACK_BODY -> "black_body" //黑体
            ArtSignalType.REGULAR_SCRIPT -> "regular_script" //楷书
            ArtSignalType.FANGSONG -> "fangsong" //仿宋
            ArtSignalType.LINGXIN -> "lingxin" //凌心体
            ArtSignalType.RUNNING_SCRIPT -> "running_script" //行书
            ArtSignalType.WILD_GOOSE_FLYING -> "wild_goose_flying" //大雁飞飞
            ArtSignalType.STAR_HANDWRITTEN -> "star_handwritten" //星光手写

            ArtSignalType.ANCIENT_SEAL_SCRIPT -> "Ancient_seal_script" //古篆体
            ArtSignalType.LARGE_SEAL_SCRIPT_CHARACTERS -> "Large_seal_script_characters" //大篆体
            ArtSignalType.SMALL_SEAL_SCRIPT_CHARACTERS -> "Small_seal_script_characters" //小篆体
            ArtSignalType.SIGNATURE_FONT -> "Signature_font" //签名体
            ArtSignalType.YUNXI_BROCADE_BOOK -> "Yunxi_brocade_book" //云溪锦书
            ArtSignalType.LIGATURE_CURSIVE -> "Ligature_cursive" //连笔草书
            ArtSignalType.PEN_BODY -> "Pen_body" //钢笔体
            ArtSignalType.ARTISTIC_STYLE -> "Artistic_style" //艺术体
            ArtSignalType.SCRIBBLE -> "Scribble" //涂鸦体
            ArtSignalType.GANODERMA_LUCIDUM -> "Ganoderma_lucidum" //灵芝体
            ArtSignalType.HARD_CURSIVE_SCRIPT -> "Hard_cursive_script" //硬笔草书
            ArtSignalType.LARGE_CURSIVE_SCRIPT -> "Large_cursive_script" //大草
            ArtSignalType.LIANBI_ARTISTIC_CHARACTER -> "Lianbi_artistic_character" //连笔艺术体
            ArtSignalType.HYPHENATED_HANDWRITING -> "Hyphenated_handwriting" //连笔手写体
            ArtSignalType.MAO_ZEDONG_FONT -> "Mao_Zedong_font" //毛泽东体
            ArtSignalType.HANDWRITING -> "Handwritingbody" //手写体
            else -> "brushstroke_art"
        }
    }

    /**给黑白老照片上色*/
    fun oldPicPaint(imageUrl: String, watermark: String = ""): Observable<TaskIdResult> {
        // The watermark key is present only when a non-empty watermark is passed. Otherwise only
        // the base fields plus image_url are signed.
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["image_url"] = imageUrl
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageOldPicPaint(body)
    }

    /**音乐分离*/
    fun spleeter(arrayUrl: String): Observable<TaskIdResult> {
        // The single URL passed as arrayUrl is sent under audio_url and posted to audioSeparation.
        val param = initPara() //初始化参数
        param["audio_url"] = arrayUrl
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.audioSeparation(body)
    }

    /**语音转文字*/
    fun voice2text(arrayUrl: String): Observable<TaskIdResult> {
        // Same signed flow as spleeter, but the URL is sent as voice_url to voiceToText.
        val param = initPara() //初始化参数
        param["voice_url"] = arrayUrl
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.voiceToText(body)
    }

    /**文字转语音*/
    fun text2Voice(
        arrayUrl: String, changeLanguage: String, voiceId: String
    ): Observable<TaskIdResult> {
        // This overload sends only text_url, lang and voice to textToVoice.
        val param = initPara() //初始化参数
        param["text_url"] = arrayUrl
        param["lang"] = changeLanguage //语言
        param["voice"] = voiceId //发音人设置
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.textToVoice(body)
    }

    /**文字转语音*/
    fun text2Voice(
        text: String, volume: Float, pitch: Float, rate: Float, arrayUrl: String, changeLanguage: String, type: String
    ): Observable<TaskIdResult> {
        // This overload also sends the raw text and the Float pitch, volume and rate, and posts to
        // macTextToVoice instead. text_url is sent even when text is also given.
        val param = initPara() //初始化参数
        param["text_url"] = arrayUrl
        param["text"] = text
        param["lang"] = changeLanguage //语言
        param["pitch"] = pitch //音调
        param["volume"] = volume // 音量
        param["rate"] = rate //语速
        param["voice"] = type //发音人设置
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.macTextToVoice(body)
    }

    /**文字转视频*/
    fun text2Video(
        arrayUrl: ArrayList<String>, voiceId: String, speechRate: String, pitchRate: String, varVolume: String
    ): Observable<ImageResult> {
        // Uses a plain HashMap with no initPara or signature, so no device, timestamp, user fields
        // or datasign are sent. Gson nests the text2VideoDataEntity under "param", and the reply
        // is an ImageResult rather than a TaskIdResult.
        val param = HashMap<String, Any>() //初始化参数
        param["appkey"] = "YOUR_APP_KEY"
        param["cmd"] = "make"
        val parameterParse = text2VideoDataEntity("text2video", "", ExtraText2Video(voiceId, speechRate, pitchRate, varVolume), arrayUrl)
        param["param"] = parameterParse
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), Gson().toJson(param))
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageDynamicTaskIdNew(body)
    }

    /**人脸风格化
     * format :z为true时image,否则video
     * aimodel:风格化模型*/
    fun faceStyleTransfer(imageUrl: String, tempImageUrl: String, aimodel: String, z: Boolean, watermark: String = ""): Observable<TaskIdResult> {
        // z = true sends format "image" and z = false sends "video". Both URLs and aimodel are
        // always sent, even when empty.
        val format = if (z) "image" else "video"
        val param = initPara() //初始化参数
        param["face_url"] = imageUrl
        param["makeup_url"] = tempImageUrl
        param["format"] = format
        param["aimodel"] = aimodel
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.faceStyleTransfer(body)
    }

    /**年龄变化 空参数不传*/
    fun ageChanging(face_url: String, background_url: String, music_url: String, watermark: String = ""): Observable<TaskIdResult> {
        // Each of the three URLs is left out when empty, so a call with all three empty signs and
        // posts only the base fields.
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        if (face_url.isNotEmpty()) param["face_url"] = face_url
        if (background_url.isNotEmpty()) param["background_url"] = background_url
        if (music_url.isNotEmpty()) param["music_url"] = music_url
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageAgeChange(body)
    }

    /**视频换脸*/
    fun faceReplacement(faceImageUrl: String, tplUrl: String, audioUrl: String, watermark: String = ""): Observable<TaskIdResult> {
        // face_url and tpl_url are always sent, even when empty. audio_url and watermark are added
        // only when non-empty.
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["face_url"] = faceImageUrl
        param["tpl_url"] = tplUrl
        if (audioUrl.isNotEmpty()) param["audio_url"] = audioUrl
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.mergeFace(body)
    }

    /**卡通 图片生成
     * type :卡通类型,默认anime
     * */
    fun cartoonModelScape(file_url: String, type: String = "anime", watermark: String = ""): Observable<TaskIdResult> {
        // Sends file_url and result_type, which defaults to "anime", to imageCartoonModel.
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["file_url"] = file_url
        param["result_type"] = type
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageCartoonModel(body)
    }

    fun changeHair(
        imageUrl: String, tempUrl: String, hairType: HairType, watermark: String = ""
    ): Observable<TaskIdResult> {
        // HAIRSTYLE sends onlychangecolor 1 and every other HairType sends 0.
        val onlyChangeColor = if (hairType == HairType.HAIRSTYLE) 1 else 0
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["face_url"] = imageUrl
        param["hair_url"] = tempUrl
        // For HAIRCOLORSTYLE the same tempUrl is sent as both hair_url and color_url. Other types
        // send it only as hair_url.
        if (hairType == HairType.HAIRCOLORSTYLE) param["color_url"] = tempUrl
        param["onlychangecolor"] = onlyChangeColor
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.hairStyle(body)
    }

    /**男女性别变化*/
    fun genderChanging(imageUrl: String, genderType: GenderType, watermark: String = ""): Observable<TaskIdResult> {
        // MALE maps to "male", FEMALE to "female", and any other GenderType to "auto".
        val gender = when (genderType) {
            GenderType.MALE -> "male" //男
            GenderType.FEMALE -> "female" //女
            else -> "auto"
        }
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["face_url"] = imageUrl
        param["gender"] = gender //男:male 女:female 自动:auto 默认:auto
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.genderChange(body)
    }

    /**性别识别*/
    fun genderType(imageUrl: ArrayList<String>): Observable<ImageResult> {
        // An unsigned envelope like text2Video's, carrying a genderTypeDataEntity built with the
        // "getgender" name and Extra3 exactly as shown.
        val param = HashMap<String, Any>()
        param["appkey"] = "YOUR_APP_KEY"
        param["cmd"] = "make"
        param["param"] = genderTypeDataEntity("getgender", "", Extra3("3060ti"), imageUrl)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), Gson().toJson(param))
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageDynamicTaskIdNew(body)
    }

    /**图片性别变化*/
    fun genderChanging2Pic(imageUrl: String, genderType: GenderType, watermark: String = ""): Observable<TaskIdResult> {
        // Uses the same gender mapping as genderChanging, but posts to faceEdit with action
        // "gender" and sends the result under "changeto" rather than "gender".
        val gender = when (genderType) {
            GenderType.MALE -> "male" //男
            GenderType.FEMALE -> "female" //女
            else -> "auto"
        }
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["face_url"] = imageUrl
        param["action"] = "gender"
        param["changeto"] = gender //男:male 女:female 自动:auto 默认:auto
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.faceEdit(body)
    }

    /**图片年龄变化*/
    fun ageChangingToPic(imageUrl: String, range: Int, aimodel: String = "faceattredit_hfgi", watermark: String = ""): Observable<TaskIdResult> {
        // Shares the faceEdit endpoint with genderChanging2Pic and is told apart by action "age".
        // range is an Int, so it is signed as e.g. "5" and serialized as a JSON number.
        val param = initPara() //初始化参数
        param["face_url"] = imageUrl
        param["action"] = "age"
        param["range"] = range
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.faceEdit(body)
    }

    /**图片文字识别*/
    fun imageTxtDiscern(imageUrl: ArrayList<String>): Observable<ImageResult> {
        // An unsigned envelope with its own appkey value. It differs from text2Video and
        // genderType only in that key and the DefaultDataEntity payload.
        val param = HashMap<String, Any>() //初始化参数
        param["appkey"] = "YOUR_OCR_APP_KEY"
        param["cmd"] = "make"
        val parameterParse = DefaultDataEntity("imageocr", "", imageUrl)
        param["param"] = parameterParse
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), Gson().toJson(param))
        val repository = retrofit.create(ApiService::class.java)
        return repository.imageDynamicTaskIdNew(body)
    }

    /**动漫 图片生成
     * imageUris:图片
     * cartoonType:result_type 动漫风格
     * */
    fun cartoonFaceImage(cartoonType: String, imageUris: String, watermark: String = ""): Observable<TaskIdResult> {
        // Sends the same keys as cartoonModelScape, but the style has no default and the request
        // goes to cartoonAnime.
        val param = initPara() //初始化参数
        if (watermark.isNotEmpty()) param["watermark"] = watermark
        param["file_url"] = imageUris
        param["result_type"] = cartoonType
        val sign = signature(param)
        val body: RequestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), sign)
        val repository = retrofit.create(ApiService::class.java)
        return repository.cartoonAnime(body)
    }

}
