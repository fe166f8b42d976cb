/*
 * Holds final references to nine named views of one layout: a button, three image views, a spacer,
 * a linear content layout, a RecyclerView, a relative header layout and a title text.
 * RecyclerPanelBindingImpl fills them from a mapped views array.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

    public final Button actionButton;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final Space spacer;

    public final LinearLayout contentLayout;

    public final RecyclerView recyclerView;

    public final RelativeLayout headerLayout;

    public final TextView titleText;

    /**
     * RecyclerPanelBindingImpl passes views[6], [5], [2], [9], [7], [3], [8], [1] and [4] in this
     * parameter order, so reordering the parameters here means reordering those casts too.
     */
    public RecyclerPanelBinding(Object obj, View view, int localFieldCount, Button actionButton,
                                 ImageView firstImage, ImageView secondImage, ImageView thirdImage,
                                 Space spacer, LinearLayout contentLayout, RecyclerView recyclerView,
                                 RelativeLayout headerLayout, TextView titleText) {
        super(obj, view, localFieldCount);
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }
}
