package app.common.ui.view;

import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.BjeUsh.CzFPexyx;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.TyDSnONRr.MaxAlehFCq;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Load target that sets the loaded drawable as the view's background, not as image content.
 */
public class ViewDrawableTarget extends CzFPexyx {
    public final View view;

    public ViewDrawableTarget(View view) {
        this.view = view;
    }

    @Override
    public void MaxAlehFCq(Object resource, MaxAlehFCq transition) {
        Drawable drawable = (Drawable)resource;
        view.setBackground(drawable);
    }

    @Override
    public void ndLWbLU(Drawable placeholder) {

    }
}
