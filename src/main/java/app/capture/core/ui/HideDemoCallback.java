/*
 * Serves as a no-argument Kotlin callback that hides the demo row of the photo edit layout. It
 * also persists the isShowDemo flag as false.
 */
package app.capture.core.ui;

import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.PhotoEditBinding;

import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideDemoCallback extends Lambda<Unit> implements Function0<Unit> {

    public final PhotoEditBinding binding;

    public HideDemoCallback(PhotoEditBinding binding) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.binding = binding;
    }

    @Override
    public Unit invoke() {
        LinearLayout linearLayout = this.binding.tabRow;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "llDemo");
        AppUtils2.setViewVisible(linearLayout, false);
        // Saved after hiding, so the stored flag stays false even when the view change happens
        // first.
        CacheUtils.saveBoolean("isShowDemo", false);
        return Unit.INSTANCE;
    }
}
