/*
 * Stands in for the MNN kit (com.alibaba.android.mnnkit), which can't be had here: one detected
 * face (its box and 106 key points, x/y pairs in image pixels, and its id, kept across the frames of
 * a video-mode detector).
 */
package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

public class FaceDetectionReport {
    /**
     * Only three fields here, while the MNN kit's report also carries a score and pose angles.
     */
    public Rect rect;
    public float[] keyPoints;
    public int faceID;
}
