/*
 * Recycler adapter for the cashier screen's tip rows, which picks a layout and a binding by each
 * item's type. Types 0 and 1 share one layout and differ only in whether the title block shows and
 * which image loads. Type 2 uses its own layout and shows the user-tips string with its bracketed
 * agreement title made clickable. Tapping that link goes through onAgreementClick, which opens the
 * agreement in a web view.
 */
package app.main.core.ui.pay;

import app.image.loader.ImageLoader;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.bravotra.aicapture.ui.view.CompoundText;
import com.lljjcoder.style.citypickerview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CashierTipProvider extends BaseMultiItemQuickAdapter<ItemTypeHolder, BaseViewHolder> {
    public CashierTipProvider() {
        super();
        // Types 0 and 1 share this layout, so convert alone tells them apart by toggling the title
        // and swapping the image.
        addItemType(0, 2131493001);
        addItemType(1, 2131493001);
        addItemType(2, 2131493006);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemTypeHolder item) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        int value = item.getItemType();
        // The nested checks route types 0, 1 and 2; any other type leaves the row as inflated,
        // with nothing bound.
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    return;
                }
                CompoundText compoundText = (CompoundText) baseViewHolder.getView(2131297554);
                String string = getContext().getString(2131755627);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.str_cashier_user_tips)");
                // The string is set first and the text is then read back from the view, so the
                // indexes below are computed on the text the view actually displays.
                compoundText.setCompoundText(string);
                String text = compoundText.getText().toString();
                // Make the text between the book-title marks a clickable link
                String openMark = "《";
                // The range runs from the opening mark up to and including the closing mark. For
                // example, with marks at 3 and 8, characters 3 to 8 are clickable. If a mark is
                // missing, indexOf can return -1 and the range is off.
                int start = text.indexOf(openMark);
                String closeMark = "》";
                // The lambda routes taps to the static onAgreementClick with this adapter, which
                // gives it a context to navigate from.
                compoundText.setClickableRange(start, text.indexOf(closeMark) + 1, ContextCompat.getColor(getContext(), 2131099722), false, view -> onAgreementClick(this, view));
            } else {
                // Type 1 shows the title block and loads its own image into the shared image view.
                AppUtils2.toggleView(baseViewHolder.getView(R.id.ll_title), true);
                ImageLoader.with(getContext()).load(2131624259).into((ImageView) baseViewHolder.getView(2131296797));
            }
        } else {
            // Type 0 hides the title block and loads a different image into the same view.
            AppUtils2.toggleView(baseViewHolder.getView(R.id.ll_title), false);
            ImageLoader.with(getContext()).load(2131624215).into((ImageView) baseViewHolder.getView(2131296797));
        }
    }

    /**
     * Follows the same guard-then-navigate flow as the payment screen's agreement listener, but
     * takes its context from the adapter; every path still reports the click.
     */
    @SensorsDataInstrumented
    public static final void onAgreementClick(CashierTipProvider adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        if (!AppUtils2.isNotFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
            return;
        }
        ActivityNavigator.getInstance().navigate(adapter.getContext(), WebViewActivity.class, new WebConfig("用户协议", DomainConfig.INSTANCE.getAvailableUrl(adapter.getContext(), false)));
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
