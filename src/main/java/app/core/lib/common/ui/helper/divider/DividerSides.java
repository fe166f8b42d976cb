/*
 * Holds the four per-side styles that DividerDecoration reads for one item; none may be null,
 * because each side's enabled flag is read directly.
 */
package app.core.lib.common.ui.helper.divider;

public class DividerSides {

    public DividerStyle left;
    public DividerStyle top;
    public DividerStyle right;
    public DividerStyle bottom;

    public DividerSides(DividerStyle left, DividerStyle top, DividerStyle right, DividerStyle bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
