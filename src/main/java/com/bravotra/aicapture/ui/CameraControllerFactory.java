/*
 * Supplies a new camera preview fragment to a lazy holder. The shared INSTANCE serves as the
 * initializer, so the fragment is created on first access.
 */
package com.bravotra.aicapture.ui;

import app.photo.core.ui.camera.CameraPreviewFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the camera preview fragment lazily for {@link CameraMainActivity}.
 */
public final class CameraControllerFactory extends Lambda implements Function0 {

  public static final CameraControllerFactory INSTANCE = new CameraControllerFactory();

  @Override
  public Object invoke() {
    return new CameraPreviewFragment();
  }

  public CameraControllerFactory() {
    super(0);
  }
}
