package com.alvaza.base.gallery;

public final class Util {
}
