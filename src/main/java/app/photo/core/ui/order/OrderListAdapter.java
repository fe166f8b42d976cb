/*
 * Binds one order row per OrderInfo.OrderlistBean in a BaseQuickAdapter with load-more support.
 * For each row it resolves a size description in one of two ways: by matching the order's photo
 * spec against the sizes list, or by building one from the first photo's pixel dimensions. It then
 * fills in the picture, size texts, background colour names, price and a status badge. Finally it
 * attaches three click listeners that each receive this adapter and the row's bean.
 */
package app.photo.core.ui.order;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.text.TextHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;

import app.common.base.core.util.AppUtils2;
import app.photo.core.util.BitmapHelper;
import app.photo.core.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter
        implements LoadMoreModule {

    /**
     * Nothing in this class adds to this list, so rows can match only the sizes put here before
     * binding.
     */
    public final List<IDSize> sizes = new ArrayList<>();
    public boolean multiSelect;
    public OrderActionListener actionListener;

    public OrderListAdapter() {
        // The layout resource given here supplies each row's views, including every view id looked
        // up in convert.
        super(2131493015, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        // Items must be OrderlistBean instances with at least one photo, because the first photo
        // is read unconditionally below.
        OrderInfo.OrderlistBean item = (OrderInfo.OrderlistBean) o;
        String photoSpec = item.getPhoto_spec();
        IDSize customSize = null;
        // The first size whose index equals the photo spec wins. TextUtils.equals treats two nulls
        // as equal.
        for (IDSize size : sizes) {
            if (TextUtils.equals(size.index, photoSpec)) {
                customSize = size;
                break;
            }
        }
        // A first photo with this fixed name replaces any matched size, so the custom branch takes
        // priority over the sizes list.
        if (TextUtils.equals(item.getPhotos().get(0).getPhoto_name(), "自定义尺寸")) {
            // convert pixels to millimetres
            String remarks = TextHelper.newBuilderOf("mm: ").append(Math.round(item.getPhotos().get(0).getPhoto_width() / 11.811f))
                    .append(" x ").append(Math.round(item.getPhotos().get(0).getPhoto_height() / 11.811f)).toString();
            // Worked example for the mm text above: a 413 x 579 px photo gives round(34.97) = 35
            // and round(49.02) = 49. The row then reads "mm: 35 x 49" beside "px: 413 x 579".
            String size = TextHelper.newBuilderOf("px: ").append(item.getPhotos().get(0).getPhoto_width())
                    .append(" x ").append(item.getPhotos().get(0).getPhoto_height()).toString();
            ArrayList<String> bks = new ArrayList<>();
            bks.add("白");
            bks.add("蓝");
            bks.add("红");
            bks.add("蓝色渐变");
            bks.add("红色渐变");
            bks.add("灰色渐变");
            bks.add("藏青");
            bks.add("墨绿");
            bks.add("雾霾蓝");
            bks.add("香槟色");
            bks.add("朱红");
            // This size is built fresh on every bind and never added to sizes, so each custom row
            // is recomputed whenever it scrolls into view.
            customSize = new IDSize(bks, "0", "5", size, "", remarks, new ArrayList<>(), item.getPhotos().get(0).getPhoto_name(), "");
        }
        // Rows with no matching size and no custom size bind with blank size texts.
        if (customSize == null) {
            customSize = new IDSize(new ArrayList<>(), "", "", "", "", "", new ArrayList<>(), "", "");
        }

        ImageView imageView = holder.getView(R.id.iv_order_picture);
        Glide.with(imageView).load(item.getPhoto_image()).into(imageView);
        // The id, unit and code of the resolved size fill the name, px and mm texts. For the blank
        // fallback all three are empty.
        holder.setText(R.id.tv_order_name, customSize.id);
        holder.setText(R.id.tv_order_px, customSize.unit);
        holder.setText(R.id.tv_order_mm, customSize.code);

        StringBuilder bkBuilder = new StringBuilder();
        // With several photos, each photo's background is converted to a colour name and joined
        // with a full-width comma, with none after the last; three photos give A，B，C. With one
        // photo, the order-level background is used instead of the photo's own.
        if (item.getPhotos().size() > 1) {
            for (int i = 0; i < item.getPhotos().size(); i++) {
                bkBuilder.append(i == item.getPhotos().size() - 1
                        ? BitmapHelper.toChineseColorName(item.getPhotos().get(i).getPhoto_bk())
                        : BitmapHelper.toChineseColorName(item.getPhotos().get(i).getPhoto_bk()) + "，");
            }
        } else {
            bkBuilder = new StringBuilder(BitmapHelper.toChineseColorName(item.getPhoto_bk()));
        }
        holder.setText(R.id.tv_order_color, String.format("背景：%s", bkBuilder));
        // VIP pricing applies only to order type 3; every other type shows amount and hides the
        // old price. Rows are recycled, so every branch sets the old-price visibility explicitly.
        if (3 == item.getOrder_type()) {
            // For VIP orders, a non-VIP user sees amountOrigin alone. A VIP user sees amount, with
            // amountOrigin struck through beside it.
            if (item.isOrder_vip()) {
                if (!LoginManager.instance.isVip()) {
                    holder.setText(R.id.tv_order_price, String.format("¥ %s", AppUtils2.formatAmount(item.getAmountOrigin())));
                    holder.getView(R.id.tv_order_price_old).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.tv_order_price, String.format("VIP:¥ %s", AppUtils2.formatAmount(item.getAmount())));
                    TextView oldPriceView = holder.getView(R.id.tv_order_price_old);
                    oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    oldPriceView.setText(String.format("¥ %s", AppUtils2.formatAmount(item.getAmountOrigin())));
                    oldPriceView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!LoginManager.instance.isVip()) {
                    holder.setText(R.id.tv_order_price, String.format("¥ %s", AppUtils2.formatAmount(item.getAmount())));
                    holder.getView(R.id.tv_order_price_old).setVisibility(View.GONE);
                } else {
                    // For non-VIP orders, a VIP user sees a flat 5 taken off amount; an amount of
                    // 25 is shown through formatAmount(20). The struck-through price is
                    // amountOrigin, not amount.
                    holder.setText(R.id.tv_order_price, String.format("VIP:¥ %s", AppUtils2.formatAmount(item.getAmount() - 5f)));
                    TextView oldPriceView = holder.getView(R.id.tv_order_price_old);
                    oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    oldPriceView.setText(String.format("¥ %s", AppUtils2.formatAmount(item.getAmountOrigin())));
                    oldPriceView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.setText(R.id.tv_order_price, String.format("¥ %s", AppUtils2.formatAmount(item.getAmount())));
            holder.getView(R.id.tv_order_price_old).setVisibility(View.GONE);
        }

        // Overdue is checked before status, so an expired order shows the expired badge and
        // re-order button even when its status is 1.
        if (item.getIs_overdue() == 1) {
            holder.setText(R.id.tv_order_status, "已失效");
            holder.setTextColor(R.id.tv_order_status, this.getContext().getResources().getColor(2131099795));
            holder.setBackgroundResource(R.id.tv_order_status, 2131231098);
            holder.setText(R.id.tv_order_pay, "重新下单");
            holder.setVisible(R.id.tv_order_pay, true);
        } else if (item.getStatus() == 1) {
            holder.setText(R.id.tv_order_status, "待付款");
            holder.setTextColor(R.id.tv_order_status, this.getContext().getResources().getColor(2131099816));
            holder.setBackgroundResource(R.id.tv_order_status, 2131231100);
            holder.setText(R.id.tv_order_pay, "去支付");
            holder.setVisible(R.id.tv_order_pay, true);
        } else {
            holder.setText(R.id.tv_order_status, "已完成");
            holder.setTextColor(R.id.tv_order_status, this.getContext().getResources().getColor(2131099782));
            holder.setBackgroundResource(R.id.tv_order_status, 2131231099);
            // Completed rows hide the pay button. Because rows are recycled, each branch sets that
            // button's visibility.
            holder.setVisible(R.id.tv_order_pay, false);
        }
        // New listeners are created on every bind, so each holds the bean currently shown in the
        // recycled row.
        holder.itemView.setOnClickListener(new OrderClickListener(this, item));
        holder.getView(R.id.iv_cancel_order).setOnClickListener(new BeanOrderClickListener(this, item));
        holder.getView(R.id.tv_order_pay).setOnClickListener(new OrderNoClickListener(this, item));
    }

    /**
     * Callbacks that the row listeners report to; OrderActionHandler implements them on behalf of
     * OrderFragment.
     */
    public interface OrderActionListener {
        void onSizeChosen(String orderNo, boolean isCopyOrder, float amount, boolean isPrintVersion);

        void onOrderChosen(OrderInfo.OrderlistBean holder, boolean isCopyOrder, float amount, boolean isPrintVersion);

        void onPrintClick(int position);
    }
}
