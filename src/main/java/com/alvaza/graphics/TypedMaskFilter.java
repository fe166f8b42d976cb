/*
 * Subclasses Android's MaskFilter only to carry a filter type and its parameters; it does no
 * filtering by itself.
 */
package com.alvaza.graphics;

/**
 * A mask filter of the engine's renderer chosen by its filter id (for example 65560 a chroma key,
 * 65561 a key on black), with the filter's parameters as the engine builds them.
 */
public class TypedMaskFilter extends android.graphics.MaskFilter {

    public final int type;
    /**
     * May be null, as it is after the one-argument constructor.
     */
    public final Object params;

    public TypedMaskFilter(int type) {
        this(type, null);
    }

    public TypedMaskFilter(int type, Object params) {
        this.type = type;
        this.params = params;
    }
}
