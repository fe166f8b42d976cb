/*
 * Mutable holder for grid spacing values that GridDividerDecoration fills in getItemOffsets and
 * reads in onDraw. The constructor sets paddingWidth equal to parentWidth; the computed fields
 * stay zero until then.
 */
package app.core.main.ui.widget;

public class GridState {
        public int paddingWidth;
        public int parentWidth;
        //分隔线的宽度
        public int dividerWidth;

        //总的分隔间隔宽度
        public int totalSpace;
        //每列分摊的间隔宽度
        public int columnWidth;
        //第一个Item的左边距
        public int firstLeft;
        //最后一个Item的左边距
        public int lastLeft;
        //Item左边距的变化步进
        public int itemStep;
        //当前Item的左右偏移
        public int[] columnOffsets = new int[2];

        //每行显示的item个数,也就是列数
        public int columnNum;

        public GridState(int dividerWidth, int parentWidth) {
            this.dividerWidth = dividerWidth;
            this.parentWidth = parentWidth;
            this.paddingWidth = parentWidth;
        }
    }
