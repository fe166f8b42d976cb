/*
 * Binds each photo of a print order to a list row. For each row it loads the image and finds the
 * size spec by comparing the photo's spec, as text, with each entry's index in sizeList. It then
 * fills the row's text views from that size and from the photo's background and print count.
 * Photos with the custom-size name instead get a size built from their own pixel dimensions.
 * sizeList is filled by OrderListObserver. The subtitle click calls viewModel, so viewModel must
 * be set before any row can be clicked.
 */
package app.module.core.ui.print;

import app.common.base.core.ui.adapter.LayoutIdAdapter;
import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.BaseItemBinding;
import app.photo.core.util.BitmapHelper;
import app.image.loader.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.print.PrintOrderDetailViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderPhotoAdapter extends LayoutIdAdapter<Object> {
    /**
     * Lookup table for specs, filled from outside; until it is filled, rows that are not custom
     * size find no match and show blank text.
     */
    public List<IDSize> sizeList = new ArrayList<>();
    public PrintOrderDetailViewModel viewModel;
    public Context context;

    @Override // app.common.base.core.ui.adapter.LayoutIdAdapter
    public int getLayoutId(int viewType) {
        return 2131493102;
    }

    @Override // app.common.base.core.ui.adapter.LayoutIdAdapter
    public void bindItem(ViewDataBinding viewDataBinding, Object item, final int position) {
        BaseItemBinding binding = (BaseItemBinding) viewDataBinding;
        try {
            // Items are held untyped; an item that is not a PhotosBean throws ClassCastException,
            // which the catch below absorbs.
            final OrderInfo.OrderlistBean.PhotosBean photosBean = (OrderInfo.OrderlistBean.PhotosBean) this.items.get(position);
            ImageLoader.with(binding.iconView).load(photosBean.getPhoto_image()).into(binding.iconView);
            // Appending an empty string turns the spec into text so it can be compared with the
            // string index, e.g. a spec of 3 becomes "3".
            String photo_spec = photosBean.getPhoto_spec() + "";
            Iterator<IDSize> it = this.sizeList.iterator();
            IDSize iDSize = null;
            // Linear search that stops at the first size whose index equals the spec; iDSize stays
            // null if none match.
            while (true) {
                if (it.hasNext()) {
                    IDSize next = it.next();
                    if (photo_spec.equals(next.index)) {
                        iDSize = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            // Custom-size photos replace any match found in the list with a size built from the
            // photo's own width and height.
            if (TextUtils.equals(photosBean.getPhoto_name(), "自定义尺寸")) {
                ArrayList arrayList = new ArrayList();
                arrayList.add("白");
                arrayList.add("蓝");
                arrayList.add("红");
                arrayList.add("蓝色渐变");
                arrayList.add("红色渐变");
                arrayList.add("灰色渐变");
                arrayList.add("藏青");
                arrayList.add("墨绿");
                arrayList.add("雾霾蓝");
                arrayList.add("香槟色");
                arrayList.add("朱红");
                // Millimetres come from dividing pixels by 11.811 and rounding, so 295*413 px
                // gives 25*35 mm; the index is "0" and the background list is fixed.
                iDSize = new IDSize(arrayList, "0", "" + AppUtils2.getSizeName(photosBean.getPhoto_width(), photosBean.getPhoto_height()), photosBean.getPhoto_width() + "*" + photosBean.getPhoto_height() + " px", "", Math.round(photosBean.getPhoto_width() / 11.811f) + "*" + Math.round(photosBean.getPhoto_height() / 11.811f) + " mm", new ArrayList(), photosBean.getPhoto_name(), "");
            }
            // Without a matching size the text views are cleared and the subtitle is hidden.
            if (iDSize != null) {
                binding.countView.setText(iDSize.id);
                binding.statusView.setText(iDSize.unit);
                binding.dateView.setText(iDSize.code);
                // The background text comes from the photo's own background value, converted by
                // BitmapHelper, not from the matched size.
                binding.titleView.setText(BitmapHelper.toChineseColorName(photosBean.getPhoto_bk()));
                binding.priceView.setText(String.format(this.context.getString(2131755780), iDSize.description));
                binding.footerView.setText(String.format(this.context.getString(2131755782), Integer.valueOf(photosBean.getPhoto_print())));
                // The subtitle is offered only when the photo has an id, since that id is what its
                // click sends to the view model.
                if (TextUtils.isEmpty(photosBean.getPhoto_id())) {
                    binding.subtitleView.setVisibility(View.GONE);
                } else {
                    binding.subtitleView.setVisibility(View.VISIBLE);
                }
                // Setting the listener on every bind replaces any listener left from a photo this
                // row showed before.
                binding.subtitleView.setOnClickListener(new View.OnClickListener() { // from class: app.module.core.ui.print.OrderPhotoAdapter.1
                    @Override // android.view.View.OnClickListener
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        OrderPhotoAdapter.this.viewModel.getPrintPhotoData(photosBean.getPhoto_id());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                binding.countView.setText("");
                binding.statusView.setText("");
                binding.dateView.setText("");
                binding.titleView.setText("");
                binding.priceView.setText("");
                binding.footerView.setText("");
                binding.subtitleView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception stops binding for this row only, leaving whatever fields were already
            // set; other rows still bind.
            Log.e("", "");
        }
    }

    /**
     * The context supplies the format strings used for the price and footer text.
     */
    public OrderPhotoAdapter(Context context) {
        this.context = context;
    }
}
