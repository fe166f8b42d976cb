package com.alvaza.internal.impl.data;

public class AudioWavePointData {
}
