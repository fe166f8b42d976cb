/*
 * Lists the kinds of scene transition; Transition stores the ordinal in its parcel, so the order
 * of these constants matters.
 */
package com.alvaza.models;

public enum TransitionType {
    TRANSITION_NULL,
    TRANSITION_OVERLAP,
    TRANSITION_TO_UP,
    TRANSITION_TO_DOWN,
    TRANSITION_TO_LEFT,
    TRANSITION_TO_RIGHT,
    TRANSITION_BLINK_WHITE,
    TRANSITION_BLINK_BLACK,
    TRANSITION_GRAY,
    /**
     * 使用另一个Vecore环境下Filter id作为转场
     */
    TRANSITION_CUSTOM_FILTER_ID,
}
