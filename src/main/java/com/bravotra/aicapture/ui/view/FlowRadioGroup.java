/*
 * Combines radio-group selection with a flow layout. onViewAdded walks each added child for
 * RadioButtons, gives them ids and hooks their click and checked-change listeners. check and the
 * checked-change hook keep checkedId and the buttons' states in step, and updateCheckedId tells
 * both listener kinds. Measuring and layout share one wrapping rule. The layout-params overrides
 * ensure that every child carries MarginLayoutParams, which both passes cast to.
 */
package com.bravotra.aicapture.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import app.core.main.ui.widget.RadioItemClickListener;

/**
 * Radio group whose RadioButtons may sit anywhere below it, also inside nested layouts, and which
 * lays its children out in rows, starting a new row when the next child no longer fits.
 * At most one of its RadioButtons is checked; checkedId is -1 while none is.
 */
public class FlowRadioGroup extends ViewGroup {
    public int checkedId = -1;
    // Set while a child is being unchecked; clicks that come in meanwhile are ignored.
    public boolean updatingChecks;
    public OnCheckedChangeListener onCheckedChangeListener;
    public OnModeChangeListener onModeChangeListener;
    private final RadioItemClickListener itemClickListener = new RadioItemClickListener(this);

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }

    public interface OnModeChangeListener {
        void onModeChanged(FlowRadioGroup group, int checkedId);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * This overload takes the mode listener; because both listener interfaces have the same method
     * shape, a lambda passed to either overload must be cast to pick which field it sets.
     */
    public void setOnCheckedChangeListener(OnModeChangeListener listener) {
        this.onModeChangeListener = listener;
    }

    /** Records the checked id and tells the listeners. */
    public static void updateCheckedId(FlowRadioGroup group, int id) {
        group.checkedId = id;
        if (group.onCheckedChangeListener != null) {
            group.onCheckedChangeListener.onCheckedChanged(group, id);
        }
        if (group.onModeChangeListener != null) {
            group.onModeChangeListener.onModeChanged(group, id);
        }
    }

    public void setChildChecked(int id, boolean checked) {
        View child = findViewById(id);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setChecked(checked);
        }
    }

    /** Checks the RadioButton with the given id (-1 clears the selection) and unchecks the old one. */
    public void check(int id) {
        // Checking the current id again returns before any listener fires, while check(-1) with
        // nothing checked still notifies with -1.
        if (id != -1 && id == checkedId) {
            return;
        }
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }
        if (id != -1) {
            // Checking the new button also fires the checked-change hook from attachButtons, which
            // sets checkedId to it; updateCheckedId then records it again and notifies the
            // listeners.
            setChildChecked(id, true);
        }
        updateCheckedId(this, id);
    }

    public void checkById(int id) {
        check(id);
    }

    public void selectButton(int id) {
        check(id);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attachButtons(child);
    }

    // Every RadioButton below the group reports its clicks to the group; one checked in the layout
    // becomes the group's checked button.
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            // Buttons without an id get a generated one, because the group tracks selection by id
            // and finds buttons again with findViewById.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            view.setOnClickListener(itemClickListener);
            // A button checked by code (setChecked) becomes the checked one too, as in RadioGroup.
            ((RadioButton) view).setOnCheckedChangeListener((button, isChecked) -> {
                // updatingChecks is held while the previous button is unchecked, so callbacks
                // fired during that change are ignored. This path sets checkedId directly and,
                // unlike check, does not notify the listeners.
                if (isChecked && !updatingChecks && checkedId != button.getId()) {
                    updatingChecks = true;
                    setChildChecked(checkedId, false);
                    updatingChecks = false;
                    checkedId = button.getId();
                }
            });
            // When several buttons arrive already checked, the last one walked wins and the one
            // recorded before it is unchecked.
            if (((RadioButton) view).isChecked()) {
                if (checkedId != -1 && checkedId != view.getId()) {
                    setChildChecked(checkedId, false);
                }
                checkedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            // Nested layouts are searched recursively, but only at the moment they are added to
            // the group; buttons placed into them later are not hooked.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all children stay on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured with no space marked as used by its siblings, since rows are
            // decided only after measuring.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds something, so a child wider than
            // maxRowWidth still gets a row of its own. Example: maxRowWidth 300 and three children
            // 120 wide with margins give rows of 240 and 120, so usedWidth is 240 and usedHeight
            // is the two row heights added.
            if (rowWidth > 0 && rowWidth + w > maxRowWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is never closed inside the loop, so it is added here; resolveSize then caps
        // the totals by an AT_MOST limit or replaces them with an EXACTLY size.
        usedWidth = Math.max(usedWidth, rowWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to the group, so the usable right edge is its width minus the
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, so children land on the rows that were measured; the x
            // > left padding test keeps an oversized child on its own row without an empty row
            // before it.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params that fail this test are converted by generateLayoutParams(LayoutParams), which keeps
     * the casts in onMeasure and onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
