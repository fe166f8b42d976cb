package com.bravotra.loginandpaylib.entity.local;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.local
 */
public class SomeData {
    //判断一键登录获取失败是否显示弹窗
    public static boolean isShowOneKeyFail = false;
}
