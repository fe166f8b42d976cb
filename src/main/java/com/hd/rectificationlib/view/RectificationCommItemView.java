/*
 * Inflates its row layout into itself and caches the five child views. It then applies the
 * styleable attributes: title text, right-hand text (empty when unset), icon and divider
 * visibility. The icon view is hidden when no icon is given, and the divider is shown unless
 * turned off. After creation, itemRight() and setItem_right read and replace the right-hand text.
 */
package com.hd.rectificationlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.rectificationlib.R;

/**
 * One row of the edit screen (rectification_comm_item_view): an icon, a title, the current value
 * on the right and an arrow. Title, value, icon and the divider come from the layout's attributes.
 */
public class RectificationCommItemView extends FrameLayout {

    public ImageView itemImage;
    public TextView itemTitle;
    public TextView itemRight;
    public ImageView imgNav;
    public View cutOffRule;

    /**
     * Both shorter constructors chain to the three-argument one, so every creation path inflates
     * the layout and reads attributes.
     */
    public RectificationCommItemView(Context context) {
        this(context, null);
    }

    public RectificationCommItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectificationCommItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the inflated views children of this FrameLayout, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.rectification_comm_item_view, this, true);
        itemImage = findViewById(R.id.item_image);
        itemTitle = findViewById(R.id.item_title);
        itemRight = findViewById(R.id.item_right);
        imgNav = findViewById(R.id.img_nav);
        cutOffRule = findViewById(R.id.cut_off_rule);

        // With null attrs, as when built in code, every attribute is unset: no title, empty right
        // text, hidden icon and a visible divider.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectificationCommItemView);
        itemTitle.setText(a.getString(R.styleable.RectificationCommItemView_rectification_item_title));
        String right = a.getString(R.styleable.RectificationCommItemView_rectification_item_right);
        itemRight.setText(right == null ? "" : right);
        Drawable image = a.getDrawable(R.styleable.RectificationCommItemView_rectification_item_image);
        if (image != null) {
            itemImage.setImageDrawable(image);
        } else {
            itemImage.setVisibility(GONE);
        }
        cutOffRule.setVisibility(a.getBoolean(R.styleable.RectificationCommItemView_rectification_item_divider, true) ? VISIBLE : GONE);
        // Recycled after the last read; any further attribute read must come before this line.
        a.recycle();
    }

    /**
     * 右侧显示的内容
     */
    public String itemRight() {
        // Returns the text currently shown, an empty string if none was set.
        return itemRight.getText().toString();
    }

    public void setItem_right(String text) {
        itemRight.setText(text);
    }
}
