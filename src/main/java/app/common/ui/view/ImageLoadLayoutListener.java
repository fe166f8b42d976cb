package app.common.ui.view;

import FenveVel.rvQfBtsCJ.gkuqaIATi.TyDSnONRr.DEJvg.CzFPexyx.rOcqCbdUS;
import FenveVel.rvQfBtsCJ.gkuqaIATi.dBAgjkqGs_2;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.BjeUsh.CzFPexyx;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.TyDSnONRr.MaxAlehFCq;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

/**
 * Loads the drawable with rounded corners once the view has been laid out, so the request can use
 * its measured size.
 */
public class ImageLoadLayoutListener implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    public final float radius;
    public final String expectedTag;

    public ImageLoadLayoutListener(View view, Drawable drawable, float radius, String expectedTag) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
        this.expectedTag = expectedTag;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the load runs once per registration, not on every later layout pass.
        view.removeOnLayoutChangeListener(this);
        dBAgjkqGs_2<Drawable> requestBuilder = FenveVel.rvQfBtsCJ.gkuqaIATi.MaxAlehFCq.zHIUD(view).BjeUsh(drawable)
                .rOcqCbdUS(new FenveVel.rvQfBtsCJ.gkuqaIATi.TyDSnONRr.DEJvg.CzFPexyx.dBAgjkqGs_2(), new rOcqCbdUS((int)this.radius));
        // Measured size is only meaningful after layout, which is why the load waits for this
        // callback.
        requestBuilder = requestBuilder.BjeUsh(view.getMeasuredWidth(), view.getMeasuredHeight());
        requestBuilder.YNwFISjZyH(new CzFPexyx() {

            @Override
            public void MaxAlehFCq(Object resource, MaxAlehFCq transition) {
                Drawable drawable = (Drawable) resource;
                // The view may have been rebound to another image while this load ran; the tag
                // under R.id.action_container records which one it wants now. A view with no tag
                // there throws NullPointerException.
                String realTag = (String) view.getTag(R.id.action_container);

                // Apply only if the view still expects this image
                if (realTag.equals(expectedTag)) {
                    view.setBackground(drawable);
                }
            }

            @Override
            public void ndLWbLU(Drawable placeholder) {

            }
        }, null, requestBuilder, FenveVel.rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.sYJqqutR_2.gkuqaIATi);
    }
}
