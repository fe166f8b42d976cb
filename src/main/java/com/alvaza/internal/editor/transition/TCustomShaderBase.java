/*
 * Holds the shader id and duration that every preset transition fixes at construction; the
 * duration goes through setDuration. reverse starts false and changes only through setOption or
 * direct assignment.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;

/**
 * A transition drawn by one of the renderer's transition shaders, named by its id. It lasts
 * duration ms; reversed, it runs from the right group back to the left one.
 */
public class TCustomShaderBase extends T {
    public final int shaderId;
    public boolean reverse;

    public TCustomShaderBase(MGroup left, MGroup right, int shaderId, int duration) {
        super(left, right);
        this.shaderId = shaderId;
        setDuration(duration);
    }

    public void setOption(boolean reverse) {
        this.reverse = reverse;
    }
}
