package app.core.main.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Same as SingleSpanLookup, but both overrides return SNAP_TO_START instead of SNAP_TO_END.
 */
public class FullSpanLookup extends LinearSmoothScroller {
        public FullSpanLookup(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
