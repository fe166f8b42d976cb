/*
 * Six file kinds: photo, MP3, MP4, text, audio and watermark images.
 */
package com.module.imageeffect.entity;

public enum FileType {
    Photo,
    MP3,
    MP4,
    TXT,
    // 音频（背景音、配乐）
    Audio,
    // 水印图
    Watermark
}
