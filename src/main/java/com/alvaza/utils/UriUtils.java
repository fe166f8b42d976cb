package com.alvaza.utils;

public final class UriUtils {
}
