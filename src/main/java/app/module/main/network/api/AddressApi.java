package app.module.main.network.api;

import XHZGi.ZURLC.CzFPexyx;
import XHZGi.ZURLC.TzIRuDlp_2;
import XHZGi.ZURLC.sYJqqutR_2;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.BaseResp;

import rvQfBtsCJ.gkuqaIATi.FenveVel_2;

/**
 * Address book calls. Create and edit share one update path; an edit is told apart only by the
 * extra address_id field.
 */
public interface AddressApi {

    @sYJqqutR_2
    @TzIRuDlp_2("/api/v4/idphoto/user-address")
    FenveVel_2<AddressBaseBean> getAddresses(@CzFPexyx("account") String account,
                                              @CzFPexyx("usertoken") String usertoken);

    /**
     * Sends no address_id, so the server has no id to match and must treat this as a new address.
     */
    @sYJqqutR_2
    @TzIRuDlp_2("/api/v4/idphoto/user-address/update")
    FenveVel_2<BaseResp> updateAddress(@CzFPexyx("account") String account,
                                       @CzFPexyx("usertoken") String usertoken,
                                       @CzFPexyx("contact_name") String contact_name,
                                       @CzFPexyx("contact_mobile") String contact_mobile,
                                       @CzFPexyx("address_city") String address_city,
                                       @CzFPexyx("address_detail") String address_detail,
                                       @CzFPexyx("is_default") int is_default);

    /**
     * Same path as updateAddress plus address_id, which names the record to overwrite.
     */
    @sYJqqutR_2
    @TzIRuDlp_2("/api/v4/idphoto/user-address/update")
    FenveVel_2<BaseResp> updateAddressById(@CzFPexyx("account") String account,
                                          @CzFPexyx("usertoken") String usertoken,
                                          @CzFPexyx("contact_name") String contact_name,
                                          @CzFPexyx("contact_mobile") String contact_mobile,
                                          @CzFPexyx("address_city") String address_city,
                                          @CzFPexyx("address_detail") String address_detail,
                                          @CzFPexyx("is_default") int is_default,
                                          @CzFPexyx("address_id") int id);

    @sYJqqutR_2
    @TzIRuDlp_2("/api/v4/idphoto/user-address/delete")
    FenveVel_2<BaseResp> deleteAddress(@CzFPexyx("account") String account,
                                       @CzFPexyx("usertoken") String usertoken,
                                       @CzFPexyx("address_id") int id);
}
