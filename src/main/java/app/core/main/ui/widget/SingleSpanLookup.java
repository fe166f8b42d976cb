package app.core.main.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Both overrides return 1. FullSpanLookup returns -1 instead.
 */
public class SingleSpanLookup extends LinearSmoothScroller {
        public SingleSpanLookup(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return 1;
        }

        @Override
        public int getVerticalSnapPreference() {
            return 1;
        }
    }
