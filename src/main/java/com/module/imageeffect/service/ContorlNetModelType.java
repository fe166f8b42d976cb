package com.module.imageeffect.service;

/**
 * Names line up with the style comments; CANNY serves the 3D style.
 */
public enum ContorlNetModelType {
    LINEART,    //手绘风
    LINEART_ANIME,  //动漫风
    CANNY, //3D
    SCRIBBLE, //涂鸦绘图
    SCRIBBLE_INTERACTIVE  //涂鸦一致绘图
}
