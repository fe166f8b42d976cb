/*
 * Draws grid dividers for a RecyclerView backed by a BaseBindingAdapter and spaces its columns so
 * each gap fits one divider. getItemOffsets splits the column gaps using values cached in a shared
 * GridState. onDraw paints a divider under each visible item, plus one to its right unless the
 * item is in the last column. Adapter positions are shifted by headerCount, and positions failing
 * isValidPosition get no offsets and no dividers.
 */
package app.core.main.ui.widget;

import app.common.base.core.ui.adapter.BaseBindingAdapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public BaseBindingAdapter adapter;
    //分隔线的厚度
    public int dividerHeight=1;
    //分隔线的画笔
    public Paint dividerPaint;

    //上分隔线的边界,该值为paddingTop的缓存值
    public int topBound;
    //下分隔线的边界,该值为height - paddingBottom的缓存值
    public int bottomBound;
    public int dividerColor = Color.parseColor("#dddddd");

    /**
     * Holds the column geometry computed in getItemOffsets; its columnNum stays 0 until a
     * multi-column layout is first measured, and onDraw treats that as a single column.
     */
    public final GridState layoutState;
    public int columnNum = 0;
    /**
     * @param adapter 列表的适配器
     * @param dividerHeight 分隔线的厚度
     * @param columnNum 每行的item个数
     */
    public GridDividerDecoration(BaseBindingAdapter adapter, int dividerHeight, int columnNum){
        this.columnNum = columnNum;
        this.adapter = adapter;
        this.dividerHeight = dividerHeight;
        //parentWidth与paddingWidth初始为0
        layoutState = new GridState(dividerHeight, 0);
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Returns false for an empty adapter, an index outside 0..itemCount-1, or a null item at that
     * index; callers pass the index already shifted by headerCount.
     */
    public boolean isValidPosition(int pos) {
        if(adapter.getItemCount()==0){
            return false;
        }else{
            if (pos < 0 || pos >= adapter.getItemCount()) {
                return false;
            }
            if(adapter.items.get(pos)==null){
                return false;
            }
        }
        return (pos >= 0 && pos < adapter.getItemCount());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight == 0) {
            return;
        }

        // Dividers are clipped to the parent's padded area so they never paint over the top or
        // bottom padding.
        topBound = parent.getPaddingTop();
        bottomBound = parent.getHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        for (int index = 0; index < count; ++index) {
            View itemView = parent.getChildAt(index);
            int itemPos = parent.getChildAdapterPosition(itemView) - adapter.headerCount;
            if (!isValidPosition(itemPos)) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            adapter.getItemCount();

            // 画下分隔线
            int dividerLeft = itemView.getLeft();
            int dividerTop = itemView.getBottom() + params.bottomMargin;
            int dividerRight = itemView.getRight();
            int dividerBottom = dividerTop + dividerHeight;
            if (dividerTop < topBound) {
                dividerTop = topBound;
            }
            if (dividerBottom > bottomBound) {
                dividerBottom = bottomBound;
            }
            if (dividerTop < dividerBottom) {
                c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
            }

            // 画右分隔线,不在最后一行时延伸到下分隔线底部
            int itemTop = itemView.getTop();
            int itemRight = itemView.getRight();
            // Outside the last row, the right divider runs down to the clipped bottom of the
            // bottom divider so the two meet at the corner; in the last row it stops at the item's
            // bottom.
            int itemBottom = dividerBottom;

            if (!isNotInLastRow(itemPos)) {
                itemBottom = itemView.getBottom();
            }
            if (itemTop < topBound) {
                itemTop = topBound;
            }
            if (itemBottom > bottomBound) {
                itemBottom = bottomBound;
            }
            if (itemTop < itemBottom) {
                // With layoutState.columnNum at 0 or 1 every item counts as last column, so
                // single-column lists get no vertical dividers.
                boolean isItemInLastColumn = layoutState.columnNum <= 1 || ((itemPos % layoutState.columnNum) == layoutState.columnNum -1);
                if (!isItemInLastColumn) {
                    c.drawRect(itemRight, itemTop, itemRight + dividerHeight, itemBottom, dividerPaint);
                }
            }
        }
    }

    /**
     * 计算item的偏移
     *
     * @param rect   item的偏移矩形
     * @param view   分隔线所在的item视图
     * @param parent item视图的RecyclerView
     * @param state  RecyclerView的state
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // 第几个Item
        int pos = parent.getChildAdapterPosition(view) - adapter.headerCount;
        if (!isValidPosition(pos)) {
            rect.set(0, 0, 0, 0);
            return;
        }
        if (columnNum < 1) {
            throw new IllegalArgumentException("columnNum must >= 1");
        }
        // columnOffsets is one array inside layoutState that is overwritten on every call, so its
        // values only hold until the next item is measured.
        int[] columnOffsets;
        if (columnNum == 1) {
            columnOffsets = layoutState.columnOffsets;
            columnOffsets[0] = layoutState.parentWidth;
            columnOffsets[1] = layoutState.paddingWidth;
        } else {
            // 列数变化时重新计算各列的偏移参数
            if (layoutState.columnNum != columnNum) {
                if (columnNum < 2) {
                    throw new IllegalArgumentException("columnNum must >= 2");
                }
                // This runs on the first multi-column call and whenever columnNum changes; later
                // calls reuse the cached values.
                layoutState.columnNum = columnNum;
                // Example with parentWidth and paddingWidth 0, dividerWidth 6 and 3 columns:
                // totalSpace 12, columnWidth 4, firstLeft 0, lastLeft 4, itemStep -2.
                layoutState.totalSpace = layoutState.dividerWidth * (columnNum - 1) + (layoutState.parentWidth + layoutState.paddingWidth);
                layoutState.columnWidth = layoutState.totalSpace / columnNum;
                layoutState.firstLeft = layoutState.parentWidth;
                layoutState.lastLeft = layoutState.columnWidth - layoutState.paddingWidth;
                layoutState.itemStep = (layoutState.parentWidth - layoutState.lastLeft) / (columnNum - 1);
                System.out.println(new StringBuilder("firstLeft:")
                        .append(layoutState.firstLeft).append("  lastLeft:").append(layoutState.lastLeft).append("  itemStep:")
                        .append(layoutState.itemStep).append("  itemColumnWidth:").append(layoutState.columnWidth).toString());
            }
            // Continuing the example, columns 0, 1 and 2 get left/right offsets of 0/4, 2/2 and
            // 4/0; each neighbouring right-plus-left pair sums to 6, one divider width, and every
            // item gives up 4 pixels.
            int column = pos % columnNum;
            int left = layoutState.firstLeft - column * layoutState.itemStep;
            int right = layoutState.columnWidth - left;
            columnOffsets = layoutState.columnOffsets;
            columnOffsets[0] = left;
            columnOffsets[1] = right;
        }
        rect.set(columnOffsets[0], 0, columnOffsets[1], 0);
    }


    //Item是否不在最后一行
    public boolean isNotInLastRow(int pos) {

        // True when pos lies before the last row; with 8 items and 3 columns, lastColumn is 7 % 3
        // = 1 and the cut is 7 - 1 = 6, so positions 6 and 7 form the last row.
        if (this.columnNum == 1) {
            return pos < adapter.getItemCount() - 1;
        }
        int lastColumn = (adapter.getItemCount() - 1) % columnNum;

        return pos < adapter.getItemCount() - 1 - lastColumn;
    }
}
