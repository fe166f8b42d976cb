/*
 * Paints a theme-supplied divider drawable beside or below each attached RecyclerView child and
 * reserves space for it under every item. The constructor checks the orientation and reads the
 * drawable from the theme's listDivider attribute. onDraw then places strips dividerSize pixels
 * thick next to each child's edge plus its margin. getItemOffsets pushes the following item down
 * by the same dividerSize.
 */
package app.address.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Null when the theme does not resolve listDivider; onDraw then paints nothing, but the item
     * offsets are still applied.
     */
    public Drawable divider;
    public int orientation;
    /**
     * Thickness in pixels used both for drawing and for the offsets; the drawable's intrinsic size
     * is ignored.
     */
    public int dividerSize = 2;
    // 是否一直画最后一条分隔线
    public boolean drawLastItem = true;
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public DividerItemDecoration(Context context, int orientation, boolean drawLastItem) {

        // Any value other than the two LinearLayoutManager constants fails here, so onDraw's else
        // branch only ever runs for VERTICAL.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        this.drawLastItem = drawLastItem;

        // The TypedArray is recycled right after index 0 is read, so it must not be used again
        // after that.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left;
        int right;
        int top;
        int bottom;
        // In HORIZONTAL mode the divider is drawn as a vertical strip right of each child, spanning
        // the padded height. drawLastItem is not consulted here.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            top = parent.getPaddingTop();
            bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child with right edge 200 and rightMargin 8 gets a strip from x=208
                // to x=210 at the default size of 2.
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else {
            // In vertical mode each strip spans the parent's measured width minus its left and
            // right padding.
            left = parent.getPaddingLeft();
            right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            // With drawLastItem false the last attached child is skipped, which is the last
            // laid-out view and not necessarily the adapter's final item; with no children the
            // count becomes -1 and the loop does not run.
            if (!drawLastItem) { // 最后一条不画分割线
                childCount = childCount - 1;
            }
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: bottom 100 and bottomMargin 4 give a strip from y=104 to y=106.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

            }
        }
    }

    // 每个条目底部留出分隔线的高度
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();

        outRect.set(0, 0, 0, 0);

        // Every item gets dividerSize pixels of bottom space in either orientation, whatever
        // drawLastItem says; this call replaces the zeroed rect.
        outRect.set(0, 0, 0, dividerSize);
    }


}
