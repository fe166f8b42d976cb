/*
 * Holds layout settings for an on-screen display view that subclasses build and refresh. The
 * settings are either a gravity or a pair of normalized rectangles; updateRect copies one of the
 * two into the rect fields. setOSDRect stores both rectangles, applies the shown one and switches
 * to rect mode, while setOSDGravity switches back to gravity mode. A Handler bound to the main
 * looper is created at construction, and hideRunnable sets the layout to VISIBLE when one is set.
 */
package com.alvaza.recorder.api;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.alvaza.base.lib.ui.RotateRelativeLayout;

@Deprecated
public abstract class OSDBuilder {
    public final String tag = "OSDBuilder";
    public int gravity = Gravity.BOTTOM | Gravity.LEFT;

    public float rectLeft = 0.1f;
    public float rectTop = 0.9f;
    public float rectRight = 1.0f;
    public float rectBottom = 1.0f;

    public int scaleX;
    public int scaleY;
    public int rotationScaleX;
    public int rotationScaleY;
    public int paddingX;
    public int paddingY;

    public boolean hasVisibilityState = true;
    public final int fixedSize = 480;

    public int visibility = View.VISIBLE;

    public boolean useRect = false;

    public RectF showRect = new RectF(0.25f, 0.4f, 0.75f, 0.6f);
    public RectF hideRect = new RectF(0.4f, 0.25f, 0.6f, 0.75f);

    public Context context;
    public RotateRelativeLayout layout;
    public Handler handler;

    public OSDBuilder(Context context) {
        scaleX = 1;
        scaleY = 1;
        rotationScaleX = 1;
        rotationScaleY = 1;
        paddingX = 1;
        paddingY = 1;

        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void updateRect(boolean visibility) {
        RectF rect;
        if (visibility) {
            rect = showRect;
        } else {
            rect = hideRect;
        }

        if (rect != null) {
            // Each edge is clamped to 0..1, so a left of -0.2 becomes 0 and a bottom of 1.3
            // becomes 1.
            rectLeft = Math.max(0f, Math.min(1f, rect.left));
            rectTop = Math.max(0f, Math.min(1f, rect.top));
            rectRight = Math.max(0f, Math.min(1f, rect.right));
            rectBottom = Math.max(0f, Math.min(1f, rect.bottom));
        } else {
            // Without a rectangle, the fields fall back to the area from the center (0.5, 0.5) to
            // the corner (1, 1).
            rectLeft = 0.5f;
            rectTop = 0.5f;
            rectRight = 1.f;
            rectBottom = 1.f;
        }
    }

    public abstract View getOSDView(Context context);

    public abstract void onRefreshOSDView(View view);

    public void onOriChange(View view) {
        if (view != null) {
            // By default an orientation change hides the view but keeps its layout space, because
            // it uses INVISIBLE rather than GONE.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        }
    };

    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    public abstract void cleanUp();

    @Deprecated
    public void setOSDGravity(int gravity) {
        this.gravity = gravity;
        useRect = false;
    }

    public void setOSDRect(RectF visible, RectF container) {
        this.showRect = visible;
        this.hideRect = container;
        // The visible rectangle is applied immediately, and the container rectangle is kept as
        // hideRect.
        updateRect(true);
        useRect = true;
    }

    public void setOSDVisible(int visible) {
        this.visibility = visible;
    }

}
