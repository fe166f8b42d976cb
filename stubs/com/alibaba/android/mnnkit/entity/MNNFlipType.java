/*
 * Stands in for the MNN kit (com.alibaba.android.mnnkit), which can't be had here: how detection
 * results are mirrored on output.
 */
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    FLIP_NONE, FLIP_X, FLIP_Y, FLIP_XY
}
