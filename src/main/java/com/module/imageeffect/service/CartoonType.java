package com.module.imageeffect.service;

/**
 * Constant names are lowercase and can be used directly as request strings through name().
 */
public enum CartoonType {
    anime,        //日漫风格
    animeHead,    //卡通IP头像
    animeSegment  //卡通位抠图
}
