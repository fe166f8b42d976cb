package com.module.imageeffect.service;

/**
 * Effect kinds handled by image effect calls. Some share endpoints, for example YOUNG and AGED.
 */
public enum EffectType {
    CARTOON,       //卡通化
    YOUNG,         //智能年轻
    AGED,          //智能老化
    GENDER,        //性别转化
    PHOTOCLEAR,    //智清色彩
    PHOTOCOLORING, //老照片修复
    NOISEREDUCTION, //图像降噪
    OVEREXPOSUREREPAIR, //逆光修复
    PICTUREDEFOGGING //图像去雾
}
