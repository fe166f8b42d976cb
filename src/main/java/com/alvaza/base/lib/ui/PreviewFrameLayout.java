package com.alvaza.base.lib.ui;

public class PreviewFrameLayout {
}
