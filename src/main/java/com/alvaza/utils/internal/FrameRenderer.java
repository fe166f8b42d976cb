package com.alvaza.utils.internal;

public final class FrameRenderer {
}
