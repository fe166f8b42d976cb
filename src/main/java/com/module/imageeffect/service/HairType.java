package com.module.imageeffect.service;

/**
 * Two kinds: hairstyle and hair colour style.
 */
public enum HairType {
    HAIRSTYLE,HAIRCOLORSTYLE //发色 发型
}
