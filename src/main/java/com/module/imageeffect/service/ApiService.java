/*
 * Retrofit interface declaring the effect server's HTTP endpoints as RxJava Observables. Most
 * effect calls post a RequestBody and return TaskIdResult, while the upload/image and
 * image/enhance calls return ResultDataWithPictureEffects types. downloadFile takes a
 * Continuation, which Retrofit treats as a Kotlin suspend call, and is @Streaming, so the body is
 * not buffered and must be read and closed by the caller. uploadImageFix, downloadFile and
 * aiDrawResult take a full URL through @Url instead of a fixed path, and aeTask and aeTaskForm put
 * the effect name into the path segment.
 */
package com.module.imageeffect.service;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

import com.module.imageeffect.entity.FileUploadResp;
import com.module.imageeffect.entity.ImageResult;
import com.module.imageeffect.entity.PicFaceFusionCategoryResult;
import com.module.imageeffect.entity.PicFaceFusionListResult;
import com.module.imageeffect.entity.ResultAiDrawApply;
import com.module.imageeffect.entity.ResultAiDrawCategory;
import com.module.imageeffect.entity.ResultAiDrawTemplate;
import com.module.imageeffect.entity.ResultDataEntity;
import com.module.imageeffect.entity.ResultDataOss;
import com.module.imageeffect.entity.ResultDataWithPictureEffects;
import com.module.imageeffect.entity.ResultDataWithPictureEffects2;
import com.module.imageeffect.entity.ServerTimeEntity;
import com.module.imageeffect.entity.TaskIdResult;
import com.module.imageeffect.entity.VideoFaceFusionListResult;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * Paths with a leading slash resolve against the host of the Retrofit base URL, so any path in the
 * base URL is dropped. Each Observable is cold, and the request is sent only on subscription. Some
 * calls share a path: textToImage and textToImg post to the same endpoint. The two genderChange
 * overloads are told apart only by argument type. The MultipartBody overload posts to swap-gender,
 * and the RequestBody overload posts to ae-task/gender-change.
 */
public interface ApiService {

    //获取服务器时间-----------------------------------------
    @GET("/api/v4/getutctime")
    Observable<ServerTimeEntity> getServerTime();


    /**
     * Dynamic url
     * 下载文件，请求的url直接使用传入的地址
     */
    @Streaming
    @GET
    Object downloadFile(@Url String fileUrl,Continuation<? super retrofit2.Response<ResponseBody>> continuation);
    /**
     * 人像动起来
     */
    @POST("/api/v4/sub/ae-task/face-movie")
    Observable<TaskIdResult> getImageDynamicTaskIdAtOss(@Body RequestBody body);

    /**
     * Resolves against the host of the configured base URL, like the other calls.
     */
    @POST("/api/v1/task/receivecmd")
    Observable<ImageResult> imageDynamicTaskIdNew(@Body RequestBody body);


    /**
     * 查询任务结果
     */
    @POST("/api/v4/sub/ae-task/result")
    Observable<ResultDataOss> getImageResult(@Body RequestBody body);

    /**
     * This endpoint uses a different path prefix from the v4 calls. imageResultNew reads the
     * /api/v1/task/receivecmd response as ResultDataEntity, while imageDynamicTaskIdNew posts to
     * that same path but reads the response as ImageResult.
     */
    @POST("/filemanage2/public/filemanage/task/receiveCmd")
    Observable<ResultDataEntity> imageResult(@Body RequestBody body);

    //RequestBody  表示请求体 一般用作post请求参数，表单类型。
    //ResponseBody表示响应体
    @POST("/api/v1/task/receivecmd")
    Observable<ResultDataEntity> imageResultNew(@Body RequestBody body);

    /**
     * 文字转图片
     *
     * @param body 请求的主体--请求参数
     */
    @POST("/api/v4/sub/ae-task/text-to-image")
    Observable<TaskIdResult> textToImage(@Body RequestBody body);
    /**
     * 文字转图片
     *
     * @param body 请求的主体--请求参数
     */
    @POST("/api/v4/sub/ae-task/text-to-image")
    Observable<TaskIdResult> textToImg(@Body RequestBody body);
    /**
     * AI 绘画
     *
     * @param body 请求的主体--请求参数
     */
    @POST("/api/v4/sub/ae-task/stable-diffusion")
    Observable<TaskIdResult> aiPainting(@Body RequestBody body);

    /**
     * 卡通化
     *
     * @param body 请求的主体--请求参数
     */
    @POST("/api/v4/sub/ae-task/cartoon-anime")
    Observable<TaskIdResult> cartoonAnime(@Body RequestBody body);

    /**
     * 漫画模型
     */
    @POST("/api/v4/sub/ae-task/cartoon-model")
    Observable<TaskIdResult> imageCartoonModel(@Body RequestBody body);

    /**
     * 老照片修复
     */
    @POST("/api/v4/sub/ae-task/old-pic-paint")
    Observable<TaskIdResult> imageOldPicPaint(@Body RequestBody body);

    /**
     * 智能年龄
     */
    @POST("/api/v4/sub/ae-task/age-change")
    Observable<TaskIdResult> imageAgeChange(@Body RequestBody body);

    /**
     * 图像超分
     */
    @POST("/api/v4/sub/ae-task/super-resolution")
    Observable<TaskIdResult> imageSuperResolution(@Body RequestBody body);

    /**
     * 像素化
     */
    @POST("/api/v4/sub/ae-task/pixelate")
    Observable<TaskIdResult> imagePixlation(@Body RequestBody body);

    /**
     * 3D百态
     */
    @POST("/api/v4/sub/ae-task/3d-photo")
    Observable<TaskIdResult> image3Dchange(@Body RequestBody body);

    /**
     * 帧插值
     */
    @POST("/api/v4/sub/ae-task/frame-interpolation")
    Observable<TaskIdResult> frameInsertion(@Body RequestBody body);

    /**
     * 破坏物体消除
     */
    @POST("/api/v4/sub/ae-task/inpaint")
    Observable<TaskIdResult> deWaterMarkTaskId(@Body RequestBody body);

    /**
     * Retrofit appends each map entry as a query parameter in iteration order, which for a TreeMap
     * is sorted key order. Values are turned into strings with toString. A null key or value in
     * the map makes Retrofit throw before sending. losslessZoom follows the same pattern.
     */
    @POST("/api/v4/sub/upload/image/human-anime")
    Observable<ResultDataWithPictureEffects> humanAnime(@QueryMap TreeMap<String, Object> map, @Body RequestBody body);

    /**
     * 模型转为lip专属
     */
    @POST("/api/v4/sub/ae-task/video-lip")
    Observable<TaskIdResult> video2lip(@Body RequestBody body);


    /**
     * 智能唱词
     */
    @POST("/api/v4/sub/ae-task/wav-to-lip")
    Observable<TaskIdResult> wav2lip(@Body RequestBody body);

    /**
     * 智能作诗
     */
    @POST("/api/v4/sub/ae-task/ai-poetry")
    Observable<TaskIdResult> intelligencePoem(@Body RequestBody body);

    /**智能美发
     */
    @POST("/api/v4/sub/ae-task/hair-style")
    Observable<TaskIdResult> hairStyle(@Body RequestBody body);

    /**
     * 语音转文字
     */
    @POST("/api/v4/sub/ae-task/voice-to-text")
    Observable<TaskIdResult> voiceToText(@Body RequestBody body);

    /**
     * 文字转语音
     */
    @POST("/api/v4/sub/ae-task/text-to-voice")
    Observable<TaskIdResult> textToVoice(@Body RequestBody body);

    /**
     * 说话者分离
     */
    @POST("/api/v4/sub/ae-task/audio-separation")
    Observable<TaskIdResult> audioSeparation(@Body RequestBody body);


    /**
     * 艺术签名
     */
    @POST("/api/v4/sub/ae-task/art-signature")
    Observable<TaskIdResult> artSignature(@Body RequestBody body);

    /**
     * 人脸融合
     */
    @POST("/api/v4/sub/ae-task/face-style-transfer")
    Observable<TaskIdResult> faceStyleTransfer(@Body RequestBody body);

    /**
     * 人脸编辑
     */
    @POST("/api/v4/sub/ae-task/face-edit")
    Observable<TaskIdResult> faceEdit(@Body RequestBody body);

    /**
     * 头像合成
     */
    @POST("/api/v4/sub/ae-task/merge-face")
    Observable<TaskIdResult> mergeFace(@Body RequestBody body);

    /**
     * 油画特效
     */
    @POST("/api/v4/sub/ae-task/paint-transformer")
    Observable<TaskIdResult> oilPainting(@Body RequestBody body);

    /**
     * 人物抠图
     */
    @POST("/api/v4/sub/ae-task/mac/matting")
    Observable<TaskIdResult> portaitMatting(@Body RequestBody body);

    /**
     * 双风格化
     */
    @POST("/api/v4/sub/ae-task/dual-style")
    Observable<TaskIdResult> portraitStyle(@Body RequestBody body);

    /**
     * 文件上传 - 换脸后台操作-----------------------------------------
     * <p>
     * Dynamic url，请求的url直接使用传入的地址
     */
    @POST
    Observable<FileUploadResp> uploadImageFix(@Url String url, @Body MultipartBody FileBody);

    /////////////////////////////////////      新V4
    /**
     * 人脸融合 官方素材
     */
    @POST("/api/v4/sub/material/face-fusion")
    Observable<PicFaceFusionListResult> pictureFaceFusionList(@Body RequestBody body);

    /**
     * 人脸融合 视频 官方素材
     */
    @POST("/api/v4/sub/material/merge-face")
    Observable<VideoFaceFusionListResult> videoFaceFusionList(@Body RequestBody body);

    /**
     * 人脸融合 图片 官方素材类别
     */
    @POST("/api/v4/sub/material/face-fusion/category")
    Observable<PicFaceFusionCategoryResult> pictureFaceFusionCategory(@Body RequestBody body);

    /**
     * 人脸融合 视频 官方素材类别
     */
    @POST("/api/v4/sub/material/face-category")
    Observable<PicFaceFusionCategoryResult> videoFaceFusionCategory(@Body RequestBody body);


    /////////////////////////////////////      新V4   图像增强系列
    /**
     * 图像增强 - 老照片修复 同步接口
     */
    @POST("/api/v4/sub/upload/image/photo-repair")
    Observable<ResultDataWithPictureEffects2> photoColoring(@Body RequestBody body);

    /**
     * 图像增强 - 老照片修复 异步接口
     */
    @POST("/api/v4/sub/upload/image/photo-repair/async")
    Observable<TaskIdResult> photoColoringAsync(@Body RequestBody body);

    /**
     * 图像增强 - 智清色彩 同步接口
     */
    @POST("/api/v4/sub/upload/image/photo-colour-repair")
    Observable<ResultDataWithPictureEffects2> photoClear(@Body RequestBody body);

    /**
     * 图像增强 - 智清色彩 异步接口
     */
    @POST("/api/v4/sub/upload/image/photo-colour-repair/async")
    Observable<TaskIdResult> photoClearAsync(@Body RequestBody body);

    /**
     * 图像增强 - 高清质量
     */
    @POST("/api/v4/sub/image/enhance/definition")
    Observable<ResultDataWithPictureEffects2> imageNoiseReduction(@Body MultipartBody body);

    /**
     * 图像增强 - 逆光修复
     */
    @POST("/api/v4/sub/image/enhance/contrast")
    Observable<ResultDataWithPictureEffects2> overexposureRepair(@Body MultipartBody body);

    /**
     * 图像增强 - 图像去雾
     */
    @POST("/api/v4/sub/image/enhance/dehaze")
    Observable<ResultDataWithPictureEffects2> pictureDefogging(@Body MultipartBody body);

    /////////////////////////////////////      新V4   图像增强系列

    /////////////////////////////////////      新V4   年龄 性别系列
    /**
     * 性别转换
     */
    @POST("/api/v4/sub/upload/image/swap-gender")
    Observable<ResultDataWithPictureEffects> genderChange(@Body MultipartBody body);

    /**
     * 性别转换异步
     */
    @POST("/api/v4/sub/ae-task/gender-change")
    Observable<TaskIdResult> genderChange(@Body RequestBody body);

    /**
     * 无损放大
     */
    @POST("/api/v4/sub/upload/image/magnify")
    Observable<ResultDataWithPictureEffects> losslessZoom(@QueryMap TreeMap<String, Object> map, @Body RequestBody body);

    /**
     * 年龄转换
     */
    @POST("/api/v4/sub/upload/image/change-age")
    Observable<ResultDataWithPictureEffects> ageChange(@Body MultipartBody body);

    /////////////////////////////////////      新V4   年龄 性别系列

    /////////////////////////////////////      新V4   AI绘图 AI视频
    /**
     * MAC  文本转语音
     */
    @POST("/api/v4/sub/ae-task/mac/text-to-voice")
    Observable<TaskIdResult> macTextToVoice(@Body RequestBody body);

    /**
     * MAC  语音转文本
     */
    @POST("/api/v4/sub/ae-task/mac/voice-to-text")
    Observable<TaskIdResult> macVoiceToText(@Body RequestBody body);

    /**
     * MAC  翻译/Voice
     */
    @POST("/api/v4/sub/ae-task/mac/translate")
    Observable<TaskIdResult> transfor(@Body RequestBody body);
    /**
     * 人脸替换— 循环抽帧
     */

    @POST("/api/v4/sub/ae-task/face-replace")
    Observable<TaskIdResult> mergeFaceRoop(@Body RequestBody body);
    /////////////////////////////////////      新V4   AI绘图

    /////////////////////////////////////      新V4   国内AI绘图系列
    /**
     * 国内AI绘图 - 分类列表
     */
    @POST("/api/v4/sub/ai-draw/category")
    Observable<ResultAiDrawCategory> aiDrawCategory(@Body RequestBody body);

    /**
     * 国内AI绘图 - 模板列表
     */
    @POST("/api/v4/sub/ai-draw/template")
    Observable<ResultAiDrawTemplate> aiDrawTemplate(@Body RequestBody body);

    /**
     * 国内AI绘图 - 查询结果
     * <p>
     * Dynamic url，请求的url直接使用传入的地址
     */
    @GET
    Observable<ResultAiDrawApply> aiDrawResult(@Url String file);
    /////////////////////////////////////      新V4   国内AI绘图系列

    // 其他效果任务：效果名在路径中，参数为JSON
    @POST("/api/v4/sub/ae-task/{effect}")
    Observable<TaskIdResult> aeTask(@Path("effect") String effect, @Body RequestBody body);

    // 其他效果任务：带图片文件的表单
    @POST("/api/v4/sub/ae-task/{effect}")
    Observable<TaskIdResult> aeTaskForm(@Path("effect") String effect, @Body MultipartBody body);
}
