/*
 * Smooth scroller that, when scrolling a target into view, lines up the target's end edge with the
 * RecyclerView's end edge in both orientations.
 */
package app.core.main.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Both overrides return SNAP_TO_END. FullSpanLookup returns SNAP_TO_START instead.
 */
public class SingleSpanLookup extends LinearSmoothScroller {
        public SingleSpanLookup(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_END;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_END;
        }
    }
