/*
 * Describes one divider side: whether it is drawn, its color, its thickness, and its start and end
 * offsets in dp, which DividerDecoration converts to pixels.
 */
package app.core.lib.common.ui.helper.divider;

public class DividerStyle {

    public int color;

    public float size;

    public float startOffset;

    public float endOffset;

    public boolean enabled = false;

    public DividerStyle(boolean enabled, int color, float size, float startOffset, float endOffset) {
        this.enabled = enabled;
        this.color = color;
        this.size = size;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
