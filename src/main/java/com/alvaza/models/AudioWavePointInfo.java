package com.alvaza.models;

public class AudioWavePointInfo {
}
