/*
 * Six portrait style choices as plain constants with no data.
 */
package com.module.imageeffect.service;

public enum PorTraitstType {
    ANIME,
    GAME_STYLE,
    FUNNY_STYLE,
    CARTOON,
    HAND_DRAWN,
    THREE_3D,
}
