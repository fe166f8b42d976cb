package com.module.imageeffect.service;

/**
 * Kinds of animation effect, as named in the comments.
 */
public enum DynamicType {
    DynamicPhoto,   //人像动起来
    Ants,           //蚁群动效
    OnlyYou,        //动物
    AiEyes          //瞳孔再现
}
