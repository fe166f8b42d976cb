/*
 * Item decoration that lets a subclass give each RecyclerView position its own divider on any of
 * four sides. getItemOffsets reserves the size of each enabled side around the item. onDraw then
 * paints a rectangle in that side's color into the reserved band, just outside the child's
 * margins. Both ask getDividerSides for the item's layout position, so the subclass must answer
 * the same way each time for a given position. Sizes and offsets are given in dp and converted
 * with AppUtils2.dp2px on every pass. Because the dividers are drawn in onDraw, they lie under the
 * item views.
 */
package app.core.lib.common.ui.helper.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.common.base.core.util.AppUtils2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DividerDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;

    public Context context;

    public DividerDecoration(Context context) {
        this.context = context;
        // One paint is shared by all sides, and its color is reset before each rectangle is drawn.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {


        int childCount = parent.getChildCount();


        // A non-positive offset lets the divider run past the child by its own size at that end.
        for (int i = 0; i < childCount; i++) {


            View child = parent.getChildAt(i);

            int index = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();


            DividerSides sides = getDividerSides(index);


            if (sides.left.enabled) {


                int size = AppUtils2.dp2px(context, sides.left.size);
                int startOffset = AppUtils2.dp2px(context, sides.left.startOffset);
                int endOffset = AppUtils2.dp2px(context, sides.left.endOffset);
                int color = sides.left.color;


                // A positive offset instead insets that end by its value. With a size of 2px, a
                // startOffset of 0 gives top = child top - top margin - 2 and an endOffset of 0
                // gives bottom + bottom margin + 2, while an endOffset of 8px gives bottom +
                // bottom margin - 8.
                if (startOffset <= 0) startOffset = -size;
                if (endOffset <= 0) endOffset = size;
                else endOffset = -endOffset;


                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getTop() - lp.topMargin + startOffset;
                int bottom = child.getBottom() + lp.bottomMargin + endOffset;
                int left = child.getLeft() - lp.leftMargin;
                // The band runs leftward from the left margin edge, so right is less than left and
                // drawRect receives them in that order.
                int right = left - size;

                paint.setColor(color);

                c.drawRect(right, top, left, bottom, paint);


            }


            if (sides.top.enabled) {


                int size = AppUtils2.dp2px(context, sides.top.size);
                int startOffset = AppUtils2.dp2px(context, sides.top.startOffset);
                int endOffset = AppUtils2.dp2px(context, sides.top.endOffset);
                int color = sides.top.color;


                if (startOffset <= 0) startOffset = -size;
                if (endOffset <= 0) endOffset = size;
                else endOffset = -endOffset;


                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getLeft() - lp.leftMargin + startOffset;
                int right = child.getRight() + lp.rightMargin + endOffset;
                int top = child.getTop() - lp.topMargin;
                // The band grows upward from the top margin edge, so bottom lies above top and the
                // two are swapped in drawRect.
                int bottom = top - size;

                paint.setColor(color);

                c.drawRect(left, bottom, right, top, paint);


            }


            if (sides.right.enabled) {


                int size = AppUtils2.dp2px(context, sides.right.size);
                int startOffset = AppUtils2.dp2px(context, sides.right.startOffset);
                int endOffset = AppUtils2.dp2px(context, sides.right.endOffset);
                int color = sides.right.color;


                if (startOffset <= 0) startOffset = -size;
                if (endOffset <= 0) endOffset = size;
                else endOffset = -endOffset;


                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getTop() - lp.topMargin + startOffset;
                int bottom = child.getBottom() + lp.bottomMargin + endOffset;
                int left = child.getRight() + lp.rightMargin;
                int right = left + size;

                paint.setColor(color);

                c.drawRect(left, top, right, bottom, paint);


            }


            if (sides.bottom.enabled) {


                int size = AppUtils2.dp2px(context, sides.bottom.size);
                int startOffset = AppUtils2.dp2px(context, sides.bottom.startOffset);
                int endOffset = AppUtils2.dp2px(context, sides.bottom.endOffset);
                int color = sides.bottom.color;


                if (startOffset <= 0) startOffset = -size;
                if (endOffset <= 0) endOffset = size;
                else endOffset = -endOffset;


                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getLeft() - lp.leftMargin + startOffset;
                int right = child.getRight() + lp.rightMargin + endOffset;
                int top = child.getBottom() + lp.bottomMargin;
                int bottom = top + size;

                paint.setColor(color);

                c.drawRect(left, top, right, bottom, paint);


            }


        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A disabled side reserves no space. An enabled side of 4dp reserves dp2px(4) on that
        // edge, which is the same width onDraw fills.
        int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        DividerSides sides = getDividerSides(index);
        outRect.set(
                sides.left.enabled ? AppUtils2.dp2px(context, sides.left.size) : 0,
                sides.top.enabled ? AppUtils2.dp2px(context, sides.top.size) : 0,
                sides.right.enabled ? AppUtils2.dp2px(context, sides.right.size) : 0,
                sides.bottom.enabled ? AppUtils2.dp2px(context, sides.bottom.size) : 0
        );
    }


    /**
     * This is called for every visible child on each draw and on each offset pass. All four
     * DividerSides fields must be non-null, since their enabled flags are read directly.
     */
    public abstract DividerSides getDividerSides(int index);

}
