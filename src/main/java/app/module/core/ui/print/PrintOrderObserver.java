/*
 * Fills the print order detail screen each time a new order item is observed. It stores the order
 * on the activity first, so click handlers that read activity.order see the latest one, then
 * writes the contact, shipping, payment, time and photo views from it. Paid state picks between
 * two view sets, and express status refines the paid layout. The overdue flag is applied last, so
 * its texts and icon win.
 */
package app.module.core.ui.print;

import app.util.text.TextHelper;
import app.common.base.core.util.AppUtils2;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.http.bean.PrintOrderItem;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;

public class PrintOrderObserver implements Observer<PrintOrderItem> {
    public final PrintOrderDetailActivity detailActivity;

    @Override
    public void onChanged(PrintOrderItem printOrderItem) {
        // Assigned first because every later step reads it through the activity. The address and
        // express getters are used without checks, so a null address throws here, and a null
        // express throws for any status other than 1.
        detailActivity.order = printOrderItem.getOrder();
        // Name and mobile are joined by two spaces, while city and detail are joined with none, so
        // city X and detail Y give XY.
        detailActivity.binding.nameText.setText(String.format("%s  %s", new Object[]{detailActivity.order.getAddress().getContact_name(), detailActivity.order.getAddress().getContact_mobile()}));
        detailActivity.binding.titleText.setText(String.format("%s%s", new Object[]{detailActivity.order.getAddress().getAddress_city(), detailActivity.order.getAddress().getAddress_detail()}));
        // Status 1 is the unpaid state used below; it hides the bottom layout and divider.
        if (detailActivity.order.getStatus() == 1) {
            detailActivity.binding.bottomLayout.setVisibility(View.GONE);
            detailActivity.binding.footerDivider.setVisibility(View.GONE);
        } else {
            detailActivity.binding.bottomLayout.setVisibility(View.VISIBLE);
            detailActivity.binding.footerDivider.setVisibility(View.VISIBLE);
            // Express status 0 hides the shipping block and shows the estimated sending time.
            // Status 1 and 2 show the tracking number in totalText; 1 enables the blue action
            // button and 2 greys and disables it. Any other value leaves these views as they were.
            if (detailActivity.order.getExpress().getExpress_status() == 0) {
                detailActivity.binding.addressLayout.setVisibility(View.GONE);
                detailActivity.binding.createTimeText.setText(detailActivity.getString(R.string.text_estimated_sending_time));
                detailActivity.binding.orderNoText.setVisibility(View.GONE);
            } else if (detailActivity.order.getExpress().getExpress_status() == 1) {
                detailActivity.binding.addressLayout.setVisibility(View.VISIBLE);
                detailActivity.binding.createTimeText.setText(detailActivity.getString(R.string.text_order_sending_time));
                detailActivity.binding.totalText.setText(detailActivity.order.getExpress().getExpress_no());
                detailActivity.binding.orderNoText.setVisibility(View.VISIBLE);
                detailActivity.binding.actionButton.setEnabled(true);
                detailActivity.binding.actionButton.setBackgroundResource(R.drawable.bg_blue_corner30);
            } else if (detailActivity.order.getExpress().getExpress_status() == 2) {
                detailActivity.binding.addressLayout.setVisibility(View.VISIBLE);
                detailActivity.binding.createTimeText.setText(detailActivity.getString(R.string.text_order_sending_time));
                detailActivity.binding.totalText.setText(detailActivity.order.getExpress().getExpress_no());
                detailActivity.binding.orderNoText.setVisibility(View.VISIBLE);
                detailActivity.binding.actionButton.setText(detailActivity.getString(R.string.text_order_sending));
                detailActivity.binding.actionButton.setEnabled(false);
                detailActivity.binding.actionButton.setBackgroundResource(R.drawable.bg_gray_corners30);
            }
        }
        detailActivity.refreshAmountText();
        // Any pay method other than exactly alipay, including null, gets the other payment label,
        // since TextUtils.equals accepts null.
        if (TextUtils.equals(detailActivity.order.getPaymethod(), "alipay")) {
            detailActivity.binding.dateText.setText("支付宝支付");
        } else {
            detailActivity.binding.dateText.setText("微信支付");
        }
        detailActivity.binding.detailDivider.setText(detailActivity.order.getOrderno());
        // The numeric order time is turned into a string by concatenation before formatting, and
        // the result goes into priceText.
        detailActivity.binding.priceText.setText(AppUtils2.formatDateTime("" + detailActivity.order.getOrdertime(), ""));
        // The adapter list is cleared and refilled in place, then a full data change is signalled
        // so the list redraws from the new photos.
        detailActivity.photoAdapter.clearItems();
        detailActivity.photoAdapter.items.addAll(detailActivity.order.getPhotos());
        detailActivity.photoAdapter.notifyDataSetChanged();
        // Same unpaid test as above. Unpaid shows the red pending label and a pay button text;
        // paid hides the pay button and dims the note.
        if (detailActivity.order.getStatus() == 1) {
            detailActivity.binding.discountText.setText("此订单待支付");
            TextHelper.setTextColorRes(detailActivity, R.color.wipe_red, detailActivity.binding.discountText);
            detailActivity.binding.statusIcon.setImageResource(R.drawable.icon_no_pay);
            detailActivity.binding.payButton.setText("立即支付");
            detailActivity.binding.noteText.setTextColor(detailActivity.getResources().getColor(R.color.black));
        } else {
            detailActivity.binding.discountText.setText("此订单已付款");
            TextHelper.setTextColorRes(detailActivity, R.color.black, detailActivity.binding.discountText);
            detailActivity.binding.statusIcon.setImageResource(R.drawable.icon_paid);
            detailActivity.binding.payButton.setVisibility(View.GONE);
            detailActivity.binding.noteText.setTextColor(detailActivity.getResources().getColor(R.color.dark_gray));
        }
        // Runs after the paid check, so an overdue order replaces the label, icon, button text and
        // note. The note becomes the amount in black HTML: if formatAmount returns 12.00, it reads
        // ¥12.00.
        if (detailActivity.order.getIs_overdue() == 1) {
            detailActivity.binding.discountText.setText("此订单已过期");
            TextHelper.setTextColorRes(detailActivity, R.color.black, detailActivity.binding.discountText);
            detailActivity.binding.statusIcon.setImageResource(R.drawable.icon_overtime);
            detailActivity.binding.payButton.setText("重新下单");
            detailActivity.binding.noteText.setText(Html.fromHtml(TextHelper.newBuilderOf("<font color=#000000>").append(String.format("¥%s", new Object[]{AppUtils2.formatAmount(detailActivity.order.getAmount())})).append("</font>").toString()));
            TextHelper.setTextColorRes(detailActivity, R.color.black, detailActivity.binding.noteText);
        }
    }

    public PrintOrderObserver(PrintOrderDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }
}
