/*
 * Holds paging state for AI drawing lists: the current page, the total count and a flag stored as
 * an int that tells whether another page exists.
 */
package com.module.imageeffect.entity;

public class AiDrawPage {
    public int current; // 第几页
    public int count; // 总数
    public int more; // 是否有下一页

    public AiDrawPage() {
        // The default current page is -1, with a count of 0 and no further page.
        this(-1, 0, 0);
    }

    public AiDrawPage(int current, int count, int more) {
        this.current = current;
        this.count = count;
        this.more = more;
    }

    public final int getCount() {
        return count;
    }

    public final int getCurrent() {
        return current;
    }

    public final int getMore() {
        return more;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCurrent(int current) {
        this.current = current;
    }

    public final void setMore(int more) {
        this.more = more;
    }

}
