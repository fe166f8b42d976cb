package com.alvaza.internal.speed.curve;

public final class SpeedCurveCodec {
}
