package com.module.imageeffect.service;

/**
 * AUTO is a third option beside the two explicit genders.
 */
public enum GenderType {
    MALE,
    FEMALE,
    AUTO,
}
