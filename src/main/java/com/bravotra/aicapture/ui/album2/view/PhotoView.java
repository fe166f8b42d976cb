/*
 * Creates an image view that scales its picture to fit inside it, keeping the aspect ratio, so no
 * part of it is cropped.
 */
package com.bravotra.aicapture.ui.album2.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One page of the preview for an image whose size is unknown: the whole picture, fitted to the
 * page.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
