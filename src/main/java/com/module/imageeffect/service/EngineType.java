package com.module.imageeffect.service;

/**
 * Face swap engines; the choice is expressed only through the constant.
 */
public enum EngineType {
    ROOP,        // 人脸融合
    SIMSWAP,     // SimSwap
    FACEDANCER   // FaceDancer
}
