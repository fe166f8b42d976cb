package com.alvaza.utils.internal.caption;

public interface VisualCallback {
}
