/*
 * Base for items whose picture is painted by subclass code on a Canvas instead of coming from
 * media. The constructor backs the item with a one-pixel image of getDrawColor. prepare stretches
 * the item over the whole output. Integer time is scaled into the float passed to the abstract
 * draw. Setting image bytes later is refused.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class CustomDrawM extends ImageObject {
    public final float unitScale = 1E8f;

    public CustomDrawM() {
    }

    public CustomDrawM(int duration) {
        // The colour is packed little-endian, the same byte order as ImageObject.intToBytes. It
        // goes to super.setImageBytes directly because this class's own setImageBytes override
        // throws.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.rewind();
        byteBuffer.putInt(getDrawColor());
        super.setImageBytes(byteBuffer.array(), 1, 1);
        setDuration(duration);
        setStartPosition(1 - 1);
        setAnimation(AnimationType2.STATIC);
        setFlagTwo(true);
    }

    @Override
    public int getType() {
        return 8;
    }

    public final CustomDrawM setMediaSourceBytes(byte[] mediaSource, int width, int height) {
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public void prepare(int width, int height, EnhanceVideoEditor editor) {
        super.prepare(width, height, editor);
        // super.prepare first fits bounds according to fitMode. The lines after it replace that
        // result, so the drawing spans the full output width and height.
        setWidth(width);
        setHeight(height);
        bounds.set(0, 0, width, height);
    }

    /** The colour of the one-pixel image under the custom drawing: transparent. */
    public int getDrawColor() {
        return 0;
    }

    public abstract void draw(Canvas canvas, float current);

    public final void draw(Canvas canvas, int current) {
        // Integer time is divided by unitScale, so 50,000,000 becomes 0.5f.
        draw(canvas, current / unitScale);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public ImageObject setImageBytes(byte[] mediaSource, int width, int height) {
        return setMediaSourceBytes(mediaSource, width, height);
    }

    private int startPosition;

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
