/*
 * Declares the quick-photo endpoints as a Retrofit interface returning RxJava Flowables: fetching
 * clothes, uploading photos, resizing and changing clothes.
 */
package app.module.main.network.api;

import com.bravotra.aicapture.model.http.bean.ChangeClothesRequestBean;
import com.bravotra.aicapture.model.http.bean.ClothesBean;
import com.bravotra.aicapture.model.http.bean.ClothesChangeResult;
import com.bravotra.aicapture.model.http.bean.ResizeRequestBean;
import com.bravotra.aicapture.model.http.bean.ResponseBean;
import com.bravotra.aicapture.model.http.bean.ResponseBeanNew;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface QuickPhotoApi {
    @POST("/api/v4/idphoto/quick-photo/clothes")
    Flowable<ClothesBean> getQuickClothes();

    /**
     * Each map entry becomes a form-data part named by its key, sent alongside the single file
     * part, which must carry its own name and filename.
     */
    @POST("/api/v4/idphoto/quick-photo/upload")
    @Multipart
    Flowable<ResponseBeanNew> uploadQuickPhoto(@PartMap Map<String, RequestBody> buildMap, @Part MultipartBody.Part descriptor);

    @POST("/api/v4/idphoto/custom-photo/upload")
    @Multipart
    Flowable<ResponseBeanNew> uploadCustomPhoto(@PartMap Map<String, RequestBody> buildMap, @Part MultipartBody.Part descriptor);

    /**
     * Sends the caller's RequestBody unchanged, with its own content type, to a path at the host
     * root rather than under /api/v4.
     */
    @POST("/photo-api.php")
    Flowable<ResponseBean> getPhotoByBody(@Body RequestBody requestBody);

    @POST("/api/v4/idphoto/quick-photo/resize")
    Flowable<ResponseBeanNew> resizePhoto(@Body ResizeRequestBean resizeBean);

    @POST("/api/v4/idphoto/quick-photo/dressing")
    Flowable<ClothesChangeResult> changeClothes(@Body ChangeClothesRequestBean body);
}
