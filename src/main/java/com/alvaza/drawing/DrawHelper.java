package com.alvaza.drawing;

public final class DrawHelper {
}
