package com.alvaza.models;

public class SpeedCurvePoint {
}
