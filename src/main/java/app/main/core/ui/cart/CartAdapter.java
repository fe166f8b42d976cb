/*
 * Drives a shopping-cart list whose backing items list holds a placeholder object at the first
 * position, CartPrintItem rows in between, and a placeholder at the last position. getItemViewType
 * classifies each position, and getLayoutId maps that type to a layout. bindItem then fills
 * whichever binding class it receives, and wires the click handlers. Those handlers edit
 * selectedItems and each entry's printCount through updateQuantity, then call back into the host,
 * which must be a CartActivity, to refresh the selection state and the totals. Whether every row
 * counts as selected depends on hasSelectionLimit, which getItemViewType sets as a side effect.
 */
package app.main.core.ui.cart;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.ui.adapter.LayoutIdAdapter;
import com.braviro.app.data.cart.CartPrintItem;
import app.main.ui.databinding.TitleTextBinding;
import app.main.ui.databinding.RelativeImageBinding;
import app.main.ui.databinding.ItemSelectBinding;
import app.main.ui.databinding.DetailPanelBinding;
import app.common.ui.view.WebLinkSpan;
import app.module.core.ui.print.CartHolder;
import app.module.core.ui.print.DialogDismissListener;
import app.image.loader.ImageLoader;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.print.CartActivity;

import java.util.ArrayList;

/**
 * Items are typed Object because the header and footer rows are plain placeholders; only positions
 * strictly between the first and last hold CartPrintItem.
 */
public class CartAdapter extends LayoutIdAdapter<Object> {
    /**
     * View type codes only need to differ from one another; getLayoutId compares them with ==.
     */
    public int headerViewType = 10001;
    public int itemViewType = 10002;// 未选中的商品
    public int selectedItemViewType = 10004;// 选中的商品
    public int footerViewType = 10003;
    /**
     * Every use casts this to CartActivity, so assigning any other CartListener implementation
     * fails with ClassCastException on the first click or bind.
     */
    public CartListener listener;
    public Context context;

    public CartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Entries the user has ticked, kept in tick order; getTotalQuantity sums over these, and
     * updateQuantity writes counts into them.
     */
    public ArrayList<CartPrintItem> selectedItems = new ArrayList<>();
    /**
     * Set to true by getItemViewType when it meets a selected entry and reset to false by the
     * rebuild in the selected-item click; when true, the "all ticked" test subtracts one more row
     * from the item count.
     */
    public boolean hasSelectionLimit = false;
    /**
     * Read only when binding the RelativeImageBinding row, to hide or show its container.
     */
    public boolean hideFooter = false;

    @Override
    public int getLayoutId(int itemViewType) {
        // Any type that is not header, footer or the plain item type falls through to the selected
        // layout, so selectedItemViewType needs no branch of its own.
        if (itemViewType == headerViewType) {
            return R.layout.head_item;
        } else if (itemViewType == footerViewType) {
            return R.layout.cart_footer;
        } else if (itemViewType == this.itemViewType) {
            return R.layout.cart_item;
        } else {
            return R.layout.selected_cart_item;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a list of size one reports the header type, not the
        // footer.
        if (position == 0) {
            return headerViewType;
        } else if (items.size() - 1 == position) {
            return footerViewType;
        }
        // Assumes every middle entry is a CartPrintItem; a placeholder in the middle would throw
        // ClassCastException here.
        CartPrintItem item = (CartPrintItem) items.get(position);
        if (item.isSelected){
            // Once flagged, the flag stays true across later calls until the rebuild clears it.
            hasSelectionLimit = true;
            return selectedItemViewType;
        }
        return itemViewType;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object data, int position) {
        if (binding instanceof RelativeImageBinding) {
            RelativeImageBinding viewDataBinding = (RelativeImageBinding) binding;
            viewDataBinding.title.setVisibility(View.VISIBLE);
            // The dialog opens only when AppUtils2.isLoggedIn() is true; otherwise the tap does
            // nothing.
            viewDataBinding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils2.isLoggedIn()) {
                        ((CartActivity)listener).showCustomDialog();
                    }
                }
            });
            // Visibility is set in both branches because a recycled view keeps its previous state.
            if (hideFooter){
                viewDataBinding.container.setVisibility(View.GONE);
            }else {
                viewDataBinding.container.setVisibility(View.VISIBLE);
            }
        }else if(binding instanceof TitleTextBinding){
            TitleTextBinding footerBinding = (TitleTextBinding)binding;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("购买前请先点击阅读");

            // The first span gets the URL from getAvailableUrl with false and the second with
            // true; each span covers its whole padded label, spaces included.
            String protocolUrl = DomainConfig.INSTANCE.getAvailableUrl(context, false);
            SpannableString protocolSpan = new SpannableString(" 用户协议 ");
            protocolSpan.setSpan(
                    new WebLinkSpan(protocolUrl, "用户协议"),
                    0,
                    protocolSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            builder.append(protocolSpan);

            builder.append("和");

            String protocolUrl2 = DomainConfig.INSTANCE.getAvailableUrl(context, true);
            SpannableString protocolSpan2 = new SpannableString(" 隐私政策 ");
            protocolSpan2.setSpan(
                    new WebLinkSpan(protocolUrl2, "隐私政策"),
                    0,
                    protocolSpan2.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            builder.append(protocolSpan2);

            // Without LinkMovementMethod, a TextView does not route taps to the clickable spans
            // inside its text.
            footerBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            footerBinding.titleText.setText(builder);

        }else if (binding instanceof DetailPanelBinding){
            DetailPanelBinding selectedcartItemBinding = (DetailPanelBinding) binding;
            CartPrintItem item = (CartPrintItem) items.get(position);
            selectedcartItemBinding.statusText.setText(item.idSize.id);
            selectedcartItemBinding.titleText.setText(item.currentBgColor);
            selectedcartItemBinding.labelText.setText(item.idSize.unit);
            selectedcartItemBinding.subtitleText.setText(item.idSize.code);
            // The price template is filled with the item's quantity field, printCount.
            selectedcartItemBinding.valueText.setText(String.format(context.getResources().getString(R.string.price), item.printCount));
            // The image is looked up by currentBgColor in images, or in dressingImages when
            // isVisible is true; a missing key gives null to the loader.
            String head = item.images.get(item.currentBgColor);
            if (item.isVisible) head = item.dressingImages.get(item.currentBgColor);

            ImageLoader.with(selectedcartItemBinding.iconView).load(head).into(selectedcartItemBinding.iconView);
            selectedcartItemBinding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local named context shadows the field; it is the host activity, reached
                    // by casting listener.
                    CartActivity context = (CartActivity)listener;
                    // The list is rebuilt as placeholder, every CartHolder selected item,
                    // placeholder. This keeps the rule that the first and last positions hold
                    // non-CartPrintItem objects.
                    context.cartAdapter.clearItems();
                    context.cartAdapter.hasSelectionLimit = false;
                    context.cartAdapter.items.add(new Object());
                    context.cartAdapter.notifyItemInserted(context.cartAdapter.items.size() - 1);
                    // Clearing isSelected here means that on the next pass getItemViewType gives
                    // these rows the plain item type.
                    for (CartPrintItem item : CartHolder.getInstance().selectedItems){
                        item.isSelected = false;
                        context.cartAdapter.items.add(item);
                        context.cartAdapter.notifyItemInserted(context.cartAdapter.items.size() - 1);
                    }
                    context.cartAdapter.items.add(new Object());
                    context.cartAdapter.notifyItemInserted(context.cartAdapter.items.size() - 1);
                    context.cartAdapter.selectedItems.clear();
                    // Every entry had isSelected set to false just above, so this loop copies all
                    // CartHolder selected items into selectedItems. The rebuilt list therefore
                    // starts with every row ticked.
                    for (int i =0;i<CartHolder.getInstance().selectedItems.size();i++){
                        CartPrintItem item = CartHolder.getInstance().selectedItems.get(i);
                        if (!item.isSelected){
                            context.cartAdapter.selectedItems.add(item);
                        }
                    }
                    // The per-row notifyItemInserted calls are followed by a full refresh, so
                    // every visible row is rebound against the new selection.
                    context.cartAdapter.notifyDataSetChanged();
                }
            });
        }
        else {
            ItemSelectBinding itemSelectBinding = (ItemSelectBinding) binding;
            CartPrintItem item = (CartPrintItem) items.get(position);
            // The image URL chosen here also serves as the identity key when matching this row
            // against selectedItems below.
            String head_img = item.images.get(item.currentBgColor);
            Log.e("yl","head_img:"+head_img);
            if (item.isVisible) head_img = item.dressingImages.get(item.currentBgColor);
            Log.e("yl","head_img:"+head_img);

            ImageLoader.with(itemSelectBinding.arrowImage).load(head_img).into(itemSelectBinding.arrowImage);
            itemSelectBinding.tagText.setText(item.idSize.id);
            itemSelectBinding.titleText.setText(item.currentBgColor);
            itemSelectBinding.descText.setText(item.idSize.unit);
            itemSelectBinding.subtitleText.setText(item.idSize.code);
            itemSelectBinding.priceText.setText(String.format(context.getResources().getString(R.string.price), item.printCount));
            itemSelectBinding.extraText.setText("" + item.printCount);
            itemSelectBinding.countText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview uses the compose image maps, not the thumbnail maps used for the
                    // row itself.
                    String previewUrl = item.composeImages.get(item.currentBgColor);
                    if (item.isVisible) previewUrl = item.dressingComposeImages.get(item.currentBgColor);
                    showCustomDialog(previewUrl);
                }
            });
            // The test is whether every CartPrintItem row is ticked. Example: header, four items,
            // footer gives size 6, so all are ticked when selectedItems holds 4 = 6 - 2, or 3 = 6
            // - 3 when hasSelectionLimit is true.
            if ((hasSelectionLimit && selectedItems.size() == items.size() - 3)
            || (!hasSelectionLimit && selectedItems.size() == items.size() - 2))
            {
                ((CartActivity)listener).onSelectionChanged(true);
                itemSelectBinding.selectCheckBox.setChecked(true);
            }else{
                // Otherwise the box is ticked if some selected entry has the same image URL. If
                // the loop reaches the last index with no match, it clears the box.
                if (selectedItems.isEmpty()){
                    itemSelectBinding.selectCheckBox.setChecked(false);
                }else {
                    for (int i=0;i< selectedItems.size();i++){
                        CartPrintItem selectedItem = selectedItems.get(i);
                        String selected_head_img = selectedItem.images.get(selectedItem.currentBgColor);
                        // The dressing map of the selected entry is chosen by this row's isVisible
                        // flag, not by the selected entry's own flag.
                        if (item.isVisible) selected_head_img = selectedItem.dressingImages.get(selectedItem.currentBgColor);
                        if (TextUtils.equals(head_img,selected_head_img)){
                            itemSelectBinding.selectCheckBox.setChecked(true);
                            break;
                        }else if (i == selectedItems.size()-1){
                            itemSelectBinding.selectCheckBox.setChecked(false);
                        }
                    }
                }
            }
            // The count is read back from the text just set from printCount, so this text must
            // always hold a plain integer.
            int count = Integer.parseInt(itemSelectBinding.extraText.getText().toString());
            // Example: printCount 3 shows the active decrease icon; 1 shows the off icon.
            if (count > 1) {
                itemSelectBinding.thumbImage.setImageResource(R.mipmap.ic_decrease);
            } else {
                itemSelectBinding.thumbImage.setImageResource(R.mipmap.ic_decrease_off);
            }
            itemSelectBinding.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping decrease on an unticked row first ticks it and adds it to
                    // selectedItems, then applies the decrement.
                    if (!itemSelectBinding.selectCheckBox.isChecked()) {
                        selectedItems.add(item);
                        itemSelectBinding.selectCheckBox.setChecked(true);
                        if (hasSelectionLimit && selectedItems.size() == items.size()-3) {
                            ((CartActivity)listener).onSelectionChanged(true);
                        } else if (!hasSelectionLimit && selectedItems.size() == items.size()-2)
                        {
                            ((CartActivity)listener).onSelectionChanged(true);
                        }else{
                            ((CartActivity)listener).onSelectionChanged(false);
                        }
                        itemSelectBinding.selectCheckBox.isChecked();
                        ((CartActivity)listener).updateTotal();
                    }
                    // From 3 the count becomes 2 and takes the first branch; from 2 it becomes 1
                    // and takes the second branch. From 1 it becomes 0, matches neither branch,
                    // and leaves the text and counts unchanged, so 1 is the floor.
                    int count = Integer.parseInt(itemSelectBinding.extraText.getText().toString());
                    count--;
                    if (count > 1) {
                        itemSelectBinding.extraText.setText("" + count);
                        itemSelectBinding.thumbImage.setImageResource(R.mipmap.ic_decrease);
                        String previewUrl = item.images.get(item.currentBgColor);
                        if (item.isVisible) previewUrl = item.dressingImages.get(item.currentBgColor);
                        // The quantity is stored only in selectedItems entries whose image URL
                        // matches; the item was just added above if it was not ticked, so a match
                        // exists.
                        updateQuantity(CartAdapter.this,previewUrl,item.isVisible,count);
                        ((CartActivity)listener).updateTotal();
                    } else if (count == 1){
                        itemSelectBinding.extraText.setText("" + count);
                        itemSelectBinding.thumbImage.setImageResource(R.mipmap.ic_decrease_off);
                        String previewUrl = item.images.get(item.currentBgColor);
                        if (item.isVisible) previewUrl = item.dressingImages.get(item.currentBgColor);
                        updateQuantity(CartAdapter.this,previewUrl,item.isVisible,count);
                        ((CartActivity)listener).updateTotal();
                    }
                }
            });
            itemSelectBinding.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the decrease handler, tapping increase ticks an unticked row before
                    // counting up; there is no upper bound.
                    if (!itemSelectBinding.selectCheckBox.isChecked()){
                        selectedItems.add(item);
                        itemSelectBinding.selectCheckBox.setChecked(true);
                        if (hasSelectionLimit && selectedItems.size() == items.size()-3) {
                            ((CartActivity)listener).onSelectionChanged(true);
                        } else if (!hasSelectionLimit && selectedItems.size() == items.size()-2)
                        {
                            ((CartActivity)listener).onSelectionChanged(true);
                        } else {
                            ((CartActivity)listener).onSelectionChanged(false);
                        }
                        itemSelectBinding.selectCheckBox.isChecked();
                        ((CartActivity)listener).updateTotal();
                    }
                    int count = Integer.parseInt(itemSelectBinding.extraText.getText().toString());
                    count++;
                    // The text is updated before updateQuantity so the row shows the new count
                    // even if no selected entry matches.
                    itemSelectBinding.extraText.setText("" + count);
                    itemSelectBinding.thumbImage.setImageResource(R.mipmap.ic_decrease);
                    String previewUrl = item.images.get(item.currentBgColor);
                    if (item.isVisible) previewUrl = item.dressingImages.get(item.currentBgColor);
                    updateQuantity(CartAdapter.this,previewUrl,item.isVisible,count);
                    getTotalQuantity();
                    ((CartActivity)listener).updateTotal();
                }
            });
            itemSelectBinding.selectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled its state when onClick runs, so isChecked
                    // gives the new state.
                    if (itemSelectBinding.selectCheckBox.isChecked()){
                        selectedItems.add(item);
                        if (hasSelectionLimit && selectedItems.size() == items.size()-3) {
                            ((CartActivity)listener).onSelectionChanged(true);
                        } else if (!hasSelectionLimit && selectedItems.size() == items.size()-2)
                        {
                            ((CartActivity)listener).onSelectionChanged(true);
                        } else {
                            ((CartActivity)listener).onSelectionChanged(false);
                        }
                    }else{
                        // remove takes out the first entry equal to item. An entry that was added
                        // twice by different handlers leaves one copy behind.
                        selectedItems.remove(item);
                        ((CartActivity)listener).onSelectionChanged(false);
                    }
                    itemSelectBinding.selectCheckBox.isChecked();
                    ((CartActivity)listener).updateTotal();
                }
            });
            // Items.size() - 2 is the last CartPrintItem row, so totals are refreshed once each
            // time binding reaches the end of the list.
            if (position == items.size()-2){
                getTotalQuantity();
                ((CartActivity)listener).updateTotal();
            }
        }

    }

    // 预览大图弹窗
    private void showCustomDialog(String previewUrl) {
        // Builds a cancelable, centered dialog that shows the preview image as a bitmap; the close
        // image dismisses it through DialogDismissListener.
        View dialogView = LayoutInflater.from(context).inflate(2131492981, null);
        Dialog dialog = new Dialog(context, 2131820813);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        ImageView closeImage = (ImageView) dialogView.findViewById(2131296519);
        ImageView previewImage = (ImageView) dialogView.findViewById(2131297082);
        closeImage.setOnClickListener(new DialogDismissListener(this, dialog));
        ImageLoader.with(previewImage).asBitmap().load(previewUrl).into(previewImage);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width comes from a dimension resource and the height wraps its content;
        // setAttributes must follow the edits for them to apply.
        attributes.width = context.getResources().getDimensionPixelSize(2131165563);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Sums printCount over selected entries only; returns 0 when nothing is selected.
     */
    public final int getTotalQuantity(){
        int total = 0;
        for (int i=0;i<selectedItems.size();i++){
            total += selectedItems.get(i).printCount;
        }
        return total;
    }

    /**
     * Sets count on every selected entry whose image for its currentBgColor equals previewUrl. The
     * dressingImages map is used when isDressing is true, otherwise images. Duplicates all receive
     * the count, and nothing changes if no entry matches.
     */
    public static void updateQuantity(CartAdapter adapter,String previewUrl,boolean isDressing,int count) {

        for (int i=0;i<adapter.selectedItems.size();i++){
            CartPrintItem selectedItem = adapter.selectedItems.get(i);
            String selected_head_img = selectedItem.images.get(selectedItem.currentBgColor);
            if (isDressing) selected_head_img = selectedItem.dressingImages.get(selectedItem.currentBgColor);
            // TextUtils.equals treats two nulls as equal, so a null previewUrl matches entries
            // that have no image for their colour.
            if (TextUtils.equals(previewUrl,selected_head_img)){
                selectedItem.printCount = count;
            }
        }
    }

    /**
     * Declares no methods; the adapter reaches its host only by casting listener to CartActivity.
     */
    public interface CartListener {

    }
}
