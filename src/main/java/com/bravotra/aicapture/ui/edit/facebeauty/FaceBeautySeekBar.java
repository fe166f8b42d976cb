/*
 * A plain seek bar subclass with the two usual constructors: one for creating it in code, and one
 * taking the attributes when it is inflated from a layout.
 */
package com.bravotra.aicapture.ui.edit.facebeauty;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the face beauty panel; its progress (0..100) is the strength of the chosen effect.
 */
public class FaceBeautySeekBar extends AppCompatSeekBar {

    public FaceBeautySeekBar(Context context) {
        super(context);
    }

    public FaceBeautySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
