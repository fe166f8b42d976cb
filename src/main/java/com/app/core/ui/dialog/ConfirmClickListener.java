/*
 * When the color dialog's confirm button is tapped, this listener closes the dialog and, if a
 * color listener is set, reworks the shared cart list held by CartHolder. It finds the currently
 * selected item. If an unselected item already has the chosen background color, the entered count
 * is added to that item. Otherwise a new item is built from the first cart item with the chosen
 * color. The selected item is then removed, the activity's adapter is rebuilt with a placeholder
 * row at each end, and the total is refreshed.
 */
package com.app.core.ui.dialog;

import app.module.core.ui.print.CartHolder;
import com.braviro.app.data.cart.CartPrintItem;

import android.text.TextUtils;
import android.view.View;

import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确定按钮点击监听器
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final IdPhotoColorDialog dialog;

    public ConfirmClickListener(IdPhotoColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        IdPhotoColorDialog.ColorSelectListener colorSelectListener = dialog.colorListener;
        if (colorSelectListener != null) {
            String selectedColor = dialog.selectedColor;
            int selectedIndex = dialog.selectedIndex;
            // The count is the number shown in the dialog's title text. Integer.parseInt throws
            // NumberFormatException if that text is not a plain integer.
            int count = Integer.parseInt(dialog.binding.titleText.getText().toString());
            // The cast throws ClassCastException if the listener is any other ColorSelectListener
            // implementation.
            CartActivity.ColorSelectCallback callback = (CartActivity.ColorSelectCallback) colorSelectListener;
            // 确定按钮的回调

            int size = CartHolder.getInstance().selectedItems.size();
            // This is a fallback object that is in no list, so if no item is selected, the later
            // remove call removes nothing.
            CartPrintItem cartPrintItem = new CartPrintItem();
            // This full scan finds the last selected item before the merge loop below, which may
            // break out early and stop scanning.
            for (CartPrintItem item : CartHolder.getInstance().selectedItems) {
                if (item.isSelected) {
                    cartPrintItem = item;
                }
            }
            // Example: items are [red (selected), blue, white] and blue is chosen. At i=1 blue
            // matches, so blue's count grows and the loop breaks. If instead green is chosen,
            // nothing matches and i=2 appends a green item. An empty list skips the loop, so
            // nothing is added.
            for (int i=0;i<size;i++){
                CartPrintItem printItem = CartHolder.getInstance().selectedItems.get(i);
                if (printItem.isSelected) {
                    cartPrintItem = printItem;
                }
                // Only unselected items can absorb the count, so picking the selected item's own
                // color creates a new item instead of merging.
                if (TextUtils.equals(printItem.currentBgColor, selectedColor)&&!printItem.isSelected){
                    //当前列表中存在相同颜色的底板
                    printItem.printCount+=count;

                    // The adapter keeps its own list, so the first adapter item with this color
                    // gets the merged count copied onto it.
                    for (int n=0;n<callback.activity.cartAdapter.selectedItems.size();n++){
                        final CartPrintItem item = callback.activity.cartAdapter.selectedItems.get(n);
                        if (TextUtils.equals(item.currentBgColor, selectedColor)){
                            item.printCount = printItem.printCount;
                            break;
                        }
                    }
                    break;
                }

                // This branch is reached only when no earlier item merged. If the last item itself
                // matched, the break above stops the loop first.
                if (i == size - 1 ){
                    //当前列表中不存在相同颜色的底板，生成新item
                    final CartPrintItem defaultItem = CartHolder.getInstance().selectedItems.get(0);
                    // Apart from color, color index and count, every attribute comes from the
                    // first cart item, even when that item is the one about to be removed.
                    CartPrintItem newItem = new CartPrintItem();

                    newItem.currentBgColor = selectedColor;
                    newItem.idSize = defaultItem.idSize;
                    newItem.isVisible = defaultItem.isVisible;
                    newItem.currentBgColorIndex = selectedIndex;
                    newItem.printCount = count;
                    newItem.price = defaultItem.price;
                    newItem.title = defaultItem.title;
                    newItem.images = defaultItem.images;
                    newItem.composeImages = defaultItem.composeImages;
                    newItem.dressingImages = defaultItem.dressingImages;
                    newItem.dressingComposeImages = defaultItem.dressingComposeImages;
                    CartHolder.getInstance().selectedItems.add(newItem);
                    // The new item goes into both the holder list and the adapter list so the two
                    // stay in step.
                    callback.activity.cartAdapter.selectedItems.add(newItem);
                    break;
                }
            }
            //移除旧的item
            CartHolder.getInstance().selectedItems.remove(cartPrintItem);
            //刷新列表
            callback.activity.cartAdapter.clearItems();
            // The adapter is cleared first, then refilled with a placeholder, every remaining
            // holder item in order, and a second placeholder.
            callback.activity.cartAdapter.hasSelectionLimit = false;
            // 添加占位项
            callback.activity.cartAdapter.items.add(new Object());
            callback.activity.cartAdapter.notifyItemInserted(callback.activity.cartAdapter.items.size());
            for (CartPrintItem item :CartHolder.getInstance().selectedItems){
                callback.activity.cartAdapter.addItem(item);
            }
            // 添加占位项
            callback.activity.cartAdapter.items.add(new Object());
            callback.activity.cartAdapter.notifyItemInserted(callback.activity.cartAdapter.items.size());
            // A full data-set refresh follows the single-insert notices, so every row is redrawn.
            callback.activity.cartAdapter.notifyDataSetChanged();
            //刷新底部金额
            callback.activity.updateTotal();
            }
        // The click is tracked even when no color listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
