/*
 * Selectable VIP plan card built from an inflated layout with title, coupon, price and description
 * text views. Callers set the unit first and then call setOldPrice and, if needed, setCouponPrice,
 * because both format from unit and oldPrice. setPriceDesc renders the per-period figure, and
 * setChecked switches between selected and normal colours.
 */
package com.bravotra.aicapture.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravotra.aicapture.R;

public class VipPriceRelative extends RelativeLayout {


    public VipPriceRelative(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_vip_price_relative, this);
        titleView = mView.findViewById(R.id.deslevel);
        couponView = mView.findViewById(R.id.deslevelnum);
        priceView = mView.findViewById(R.id.levelrel);
        descView = mView.findViewById(R.id.vipalldesc);

        setBackgroundResource(R.drawable.item_vip_normal);
        // The coupon line starts hidden and takes no space until setCouponPrice shows it.
        couponView.setVisibility(View.GONE);

    }

    public TextView titleView;
    public TextView couponView;
    public TextView priceView;
    public TextView descView;
    public int price;
    public int oldPrice;
    /**
     * Set right after the super call, before the constructor body runs, even though it is declared
     * below it; it must stay non-null because both formatters call equals on it.
     */
    public String unit = "";

    public void setPriceDesc(String priceDesc) {

        // Shows "/天" when unit is "终身" and "/月" otherwise, so the text always ends in two
        // characters that the unit span covers.
        SpannableString spannableString = new SpannableString(String.format("¥ %s /%s", priceDesc,
                unit.equals("终身") ? "天" : "月"));
        AbsoluteSizeSpan coinSizeSpan = new AbsoluteSizeSpan((int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan((int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        spannableString.setSpan(coinSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(unitSpan, spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With "19.9" the text is "¥ 19.9 /月", of length 9: the sign at 0..1 and "/月" at 7..9 get
        // 14 sp, and 2..7, the number with its trailing space, is bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, spannableString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        descView.setText(spannableString);
    }


    private void setNewPrice(int price) {
        this.price = price;
        // When unit is "天", the fixed text "1.3" is shown in place of the price, though the field
        // still keeps the value passed in; price 68 with unit "月" gives "68/月".
        SpannableString spannableString2 = new SpannableString(String.format("%s/%s", unit.equals("天") ? "1.3" : price, unit));
        priceView.setText(spannableString2);
    }

    public int getPrice() {
        return price;
    }

    public boolean checked = false;

    public void setChecked(boolean val) {
        checked = val;

        if (val) {
            setBackgroundResource(R.drawable.item_vip_selected);
            descView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            couponView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            setBackgroundResource(R.drawable.item_vip_normal);
            descView.setTextColor(ContextCompat.getColor(getContext(), R.color.c4));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.c4));
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.c5));
            couponView.setTextColor(ContextCompat.getColor(getContext(), R.color.c7));
        }
    }

    public void setCouponPrice(int promote) {
        if (promote == -1) {
            // -1 hides the coupon line but keeps its space, and returns before the price is
            // changed.
            couponView.setText("000");
            couponView.setVisibility(View.INVISIBLE);
            return;
        }
        if (promote > 0) {
            couponView.setVisibility(View.VISIBLE);
            couponView.setText(String.format("%s", oldPrice));
        } else {
            couponView.setVisibility(View.GONE);
        }
        // oldPrice 98 with promote 30 shows "98" on the coupon line and 68 as the price. Zero or a
        // negative other than -1 hides the line, and a negative value raises the price.
        setNewPrice(oldPrice - promote);
    }


    public void setOldPrice(int price) {
        oldPrice = price;
        setNewPrice(price);
    }

    public void setTitle(String title) {
        titleView.setText(String.format("%s", title));
    }

    public void setUnit(String str) {
        unit = str;
    }
}
