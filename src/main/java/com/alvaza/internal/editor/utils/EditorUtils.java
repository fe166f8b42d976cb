package com.alvaza.internal.editor.utils;

public final class EditorUtils {
}
