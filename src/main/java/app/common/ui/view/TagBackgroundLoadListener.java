package app.common.ui.view;

import FenveVel.rvQfBtsCJ.gkuqaIATi.dBAgjkqGs_2;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.BjeUsh.CzFPexyx;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.TyDSnONRr.MaxAlehFCq;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

/**
 * After layout, loads the drawable with a transformation at the view's measured size. It sets the
 * background only if the view's tag still equals this tag.
 */
public class TagBackgroundLoadListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    public final String tag;

    public TagBackgroundLoadListener(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // One-shot listener: it unregisters before starting the load, so later layouts do not
        // reload.
        view.removeOnLayoutChangeListener(this);
        dBAgjkqGs_2<Drawable> requestBuilder = FenveVel.rvQfBtsCJ.gkuqaIATi.MaxAlehFCq.zHIUD(view)
                .CynoTor()
                .ekqWSxBA(drawable)
                .TgVZNpxNo(new FenveVel.rvQfBtsCJ.gkuqaIATi.TyDSnONRr.DEJvg.CzFPexyx.dBAgjkqGs_2(), true);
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
