/*
 * Holds the three views of an animation layout (a Lottie animation view, its LinearLayout and a
 * text label) as final fields that subclasses fill from their mapped bindings array.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AnimationBaseBinding extends ViewDataBinding {

    public final com.airbnb.lottie.LottieAnimationView animationView;
    public final android.widget.LinearLayout root;
    public final TextView label;


public AnimationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView animationView
        , android.widget.LinearLayout root
        , TextView label
        ) {
        // The views are stored exactly as passed, without checks.
        super(_bindingComponent, _root, _localFieldCount);
            this.animationView = animationView;
            this.root = root;
            this.label = label;
    }
}
