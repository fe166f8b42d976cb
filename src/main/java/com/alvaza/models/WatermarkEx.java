package com.alvaza.models;

/**
 * A watermark.
 */
public class WatermarkEx {
}
