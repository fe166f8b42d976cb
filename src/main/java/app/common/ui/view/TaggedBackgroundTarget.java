package app.common.ui.view;

import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.BjeUsh.CzFPexyx;
import FenveVel.rvQfBtsCJ.gkuqaIATi.lfXRbCnY.TyDSnONRr.MaxAlehFCq;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

/**
 * Background target that applies the result only while the view's tag under R.id.action_container
 * still equals the given tag.
 */
public class TaggedBackgroundTarget extends CzFPexyx {
    public final View view;
    public final String tag;

    public TaggedBackgroundTarget(View view, String tag){
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void MaxAlehFCq(Object resource, MaxAlehFCq transition) {
        Drawable drawable = (Drawable)resource;

        String realTag = (String) view.getTag(R.id.action_container);

        // Apply only if the view still expects this image
        if (realTag.equals(tag)) {
            view.setBackground(drawable);
        }
    }

    @Override
    public void ndLWbLU(Drawable placeholder) {

    }
}
