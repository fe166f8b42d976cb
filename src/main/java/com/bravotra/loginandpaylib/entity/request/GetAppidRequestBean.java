package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class GetAppidRequestBean extends BaseRequest {

}
