/*
 * Image or video kind of a media file, stored by ordinal, so the order is fixed.
 */
package com.alvaza.models;

/**
 * The kind of a media file. Stored by ordinal.
 */
public enum MediaType {
    MEDIA_IMAGE_TYPE,
    MEDIA_VIDEO_TYPE
}
