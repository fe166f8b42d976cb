package app.common.ui.view;

import FenveVel.rvQfBtsCJ.gkuqaIATi.dBAgjkqGs_2;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.BjeUsh.CzFPexyx;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.TyDSnONRr.MaxAlehFCq;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

/**
 * After layout, loads the drawable with no transformation at the view's measured size. The
 * background is set only if the view's tag still matches.
 */
public class DrawableTagBackgroundListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    public final String tag;

    public DrawableTagBackgroundListener(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistering first makes the load happen once per registration.
        view.removeOnLayoutChangeListener(this);
        dBAgjkqGs_2<Drawable> requestBuilder = FenveVel.rvQfBtsCJ.gkuqaIATi.MaxAlehFCq.zHIUD(view)
                .BjeUsh(drawable);
        requestBuilder = requestBuilder.BjeUsh(view.getMeasuredWidth(), view.getMeasuredHeight());
        requestBuilder.YNwFISjZyH(new CzFPexyx() {

            @Override
            public void MaxAlehFCq(Object resource, MaxAlehFCq transition) {
                Drawable drawable = (Drawable) resource;
                String realTag = (String) view.getTag(R.id.action_container);

                // Apply only if the view still expects this image
                if (realTag.equals(tag)) {
                    view.setBackground(drawable);
                }
            }

            @Override
            public void ndLWbLU(Drawable placeholder) {

            }
        }, null, requestBuilder, FenveVel.rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.sYJqqutR_2.gkuqaIATi);

    }
}
