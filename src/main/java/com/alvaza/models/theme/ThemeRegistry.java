package com.alvaza.models.theme;

public final class ThemeRegistry {
}
