/*
 * Signed request whose only extra field is usertoken, which is omitted when null or empty.
 */
package com.bravotra.loginandpaylib.entity.request;

public class PersonalReq extends BaseRequest {
    public String usertoken;

}
