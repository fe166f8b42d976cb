/*
 * Subclasses Android's path and gives each instance a distinct number.
 */
package com.alvaza.graphics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The engine's path: an Android path, with the handle by which the editor's native side names it.
 */
public class Path extends android.graphics.Path {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    /**
     * Taken from a shared atomic counter, so the numbers start at 1, increase and stay unique
     * across threads. A copied path gets a new number, not its source's.
     */
    public final long nativePtr = NEXT_HANDLE.incrementAndGet();

    public Path() {
        super();
    }

    public Path(android.graphics.Path src) {
        super(src);
    }
}
