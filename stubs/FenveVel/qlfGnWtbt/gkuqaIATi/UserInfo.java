/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The user info API of a
 * token.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi;

import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.QQToken;
import FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel.BaseApi;

public class UserInfo extends BaseApi {
    public UserInfo(QQToken token) {
        super(token);
    }
}
