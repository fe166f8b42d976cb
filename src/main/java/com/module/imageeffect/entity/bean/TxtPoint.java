/*
 * A plain serializable pair of public int coordinates with no behaviour.
 */
package com.module.imageeffect.entity.bean;

import java.io.Serializable;

/**
 * One corner of a recognised text box, in pixels of the image.
 */
public final class TxtPoint implements Serializable {
    public int x;
    public int y;
}
