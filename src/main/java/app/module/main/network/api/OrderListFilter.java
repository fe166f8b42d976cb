/*
 * Works as an RxJava mapping step that turns an OrderInfo response into the next request. On
 * success it removes unusable entries from the order list and stores the result in OrderState as
 * the current order. It then chains a print-order list call through the SizeAdapter's OrderApi2.
 * On failure it returns an error result instead.
 */
package app.module.main.network.api;

import android.text.TextUtils;

import app.util.text.TextHelper;
import app.photo.core.ui.order.OrderState;
import app.photo.core.util.LoginManager;

import com.bravotra.aicapture.model.order.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class OrderListFilter implements Function {

   public final SizeAdapter sizeAdapter;

   public OrderListFilter(SizeAdapter sizeAdapter) {
      this.sizeAdapter = sizeAdapter;
   }

   @Override
   public Object apply(Object o) throws Exception {
      // The cast is unchecked, so any other upstream type fails here with a ClassCastException.
      OrderInfo info = (OrderInfo) o;
      if(info.isSuccess()) {
         List orderlist = info.getOrderlist();
         if(orderlist != null) {
            // Drop spec "0" orders whose first photo has no image
            ArrayList toRemove = new ArrayList();
            if(!orderlist.isEmpty()) {
               int i;
               for(i = 0; i < orderlist.size(); ++i) {
                  // An order with spec "0" and an empty or null photo list is dropped as well.
                  List photos = ((OrderInfo.OrderlistBean) orderlist.get(i)).getPhotos();
                  if(TextUtils.equals(((OrderInfo.OrderlistBean) orderlist.get(i)).getPhoto_spec(), "0") && (photos == null || photos.isEmpty() || TextUtils.isEmpty(((OrderInfo.OrderlistBean.PhotosBean) photos.get(0)).getPhoto_image()))) {
                     toRemove.add(orderlist.get(i));
                  }
               }
            }
            // Entries are collected during the loop and removed afterwards, so indices stay valid
            // while scanning; for [A spec "0" without photos, B spec "1"] the list becomes [B].
            orderlist.removeAll(toRemove);
         }
         info.setOrderlist(orderlist);
         // Stored before the follow-up call, so OrderState holds the filtered list even though the
         // returned Flowable carries a different response.
         OrderState.getInstance().currentOrder = info;
         // The filtered OrderInfo is not passed downstream; the chain continues with the logged-in
         // user's print orders, querytype "0", ifname "2", pagesize 99.
         return this.sizeAdapter.orderApi.listPrintOrdersBySize(LoginManager.instance.getUserInfo().getUsername(),
                 LoginManager.instance.getUserInfo().getUsertoken(),
                 "0", "2", 99);
      } else {
         return TextHelper.errorResult("get order failed");
      }

   }
}
