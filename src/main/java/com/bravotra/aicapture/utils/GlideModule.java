package com.bravotra.aicapture.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass; all behaviour comes from AppGlideModule.
 */
public class GlideModule extends AppGlideModule {
}
