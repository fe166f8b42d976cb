/*
 * Declares form-encoded POST endpoints for listing, saving and deleting a user's addresses; every
 * call sends account and usertoken first to identify the user, and each result arrives as a
 * Flowable.
 */
package app.module.main.network.api;

import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.BaseResp;

import io.reactivex.Flowable;

public interface AddressApi {

    /**
     * Only the two identity fields are sent, and the reply is parsed as an AddressBaseBean.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address")
    Flowable<AddressBaseBean> getAddresses(@Field("account") String account,
                                              @Field("usertoken") String usertoken);

    /**
     * Shares its path with updateAddressById and sends the same fields except address_id, so
     * callers pick this form when they have no address id to name.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/update")
    Flowable<BaseResp> updateAddress(@Field("account") String account,
                                       @Field("usertoken") String usertoken,
                                       @Field("contact_name") String contact_name,
                                       @Field("contact_mobile") String contact_mobile,
                                       @Field("address_city") String address_city,
                                       @Field("address_detail") String address_detail,
                                       @Field("is_default") int is_default);

    /**
     * Same fields as updateAddress plus address_id, which names the stored address that the
     * contact and location fields apply to.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/update")
    Flowable<BaseResp> updateAddressById(@Field("account") String account,
                                          @Field("usertoken") String usertoken,
                                          @Field("contact_name") String contact_name,
                                          @Field("contact_mobile") String contact_mobile,
                                          @Field("address_city") String address_city,
                                          @Field("address_detail") String address_detail,
                                          @Field("is_default") int is_default,
                                          @Field("address_id") int id);

    /**
     * Identifies the address to remove by address_id alone, after the identity fields; the reply
     * is a generic BaseResp.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/delete")
    Flowable<BaseResp> deleteAddress(@Field("account") String account,
                                       @Field("usertoken") String usertoken,
                                       @Field("address_id") int id);
}
