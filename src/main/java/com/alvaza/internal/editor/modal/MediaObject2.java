package com.alvaza.internal.editor.modal;

/**
 * A plain media description by size.
 */
public class MediaObject2 {
}
