package com.alvaza.base.lib.utils;

public final class CpuInfoReader {
}
