/*
 * Gives code typed access to a title text view, a custom seek bar and a tab layout from one
 * layout, each stored once in a final field by the constructor.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.edit.facebeauty.FaceBeautySeekBar;
import com.google.android.material.tabs.TabLayout;

public abstract class FaceBeautyBinding extends ViewDataBinding {
    public final FaceBeautySeekBar beautySeekBar;
    public final TabLayout tabLayout;
    public final TextView titleText;

    /**
     * Argument order differs from field order, and callers pass the views by position.
     */
    public FaceBeautyBinding(Object root, View declaredRoot, int localFieldCount, TextView titleText, FaceBeautySeekBar beautySeekBar, TabLayout tabLayout) {
        super(root, declaredRoot, localFieldCount);
        this.beautySeekBar = beautySeekBar;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }
}
