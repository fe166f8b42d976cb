/*
 * Declares the size-specification endpoints as a Retrofit interface: two fetch spec lists as
 * SizeResp and one reports a spec click, each sending its request object as the body through the
 * client's converter.
 */
package app.module.main.network.api;

import com.bravotra.aicapture.model.http.bean.HotSizeRequestBean;
import com.bravotra.aicapture.model.http.bean.HotSizeResp;
import com.bravotra.aicapture.model.http.bean.SizeRequestBean;
import com.bravotra.aicapture.model.http.bean.SizeResp;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SizeSpecService {
    @POST("/api/v4/idphoto/photo-uniform-specs")
    Flowable<SizeResp> getHotSpecs(@Body HotSizeRequestBean hotsizeBean);

    @POST("/api/v4/idphoto/sensors/spec-clicks")
    Flowable<HotSizeResp> reportSpecClick(@Body HotSizeRequestBean hotsizeBean);

    @POST("/api/v4/idphoto/photo-specs")
    Flowable<SizeResp> getSpecs(@Body SizeRequestBean hotsizeBean);
}
