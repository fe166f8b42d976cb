package app.core.main.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Same as SingleSpanLookup, but both overrides return -1 instead of 1.
 */
public class FullSpanLookup extends LinearSmoothScroller {
        public FullSpanLookup(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return -1;
        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }
    }
