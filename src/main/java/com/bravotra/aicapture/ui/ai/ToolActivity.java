/*
 * Screen with four tool entries, three of which record a tracking event, store a tool code in
 * toolType and request a permission through PermissionHelper with a media picker launch as the
 * action. The fourth entry asks ToolsViewModel for sizes through getMarrySize. The LiveData
 * observer registered in onCreate hands each emitted IDSize to forwardIdSizeToHome, which posts it
 * on the event bus and closes the screen. The close icon finishes the activity. The banner opens
 * VipPaymentActivity after filling PayTracker fields, unless the user already holds a forever VIP.
 * The click handlers are static and take the activity as an argument, so state flows through its
 * toolType and viewModel fields.
 */
package com.bravotra.aicapture.ui.ai;

import app.main.ui.databinding.HomeFragmentBinding2;
import app.main.core.data.size.SizePageState;
import app.photo.core.util.CameraHelper;
import app.photo.core.util.LoginManager;
import app.common.core.manager.pay.PayTracker;
import lib.core.album.common.picker.MediaPicker;
import app.base.core.ui.actions.ToolPickResultHandler;
import app.common.core.util.AppFlags;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.common.base.core.util.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.BaseBottomActivity;
import com.bravotra.aicapture.ui.ToolsViewModel;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.config.VipType;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class ToolActivity extends BaseBottomActivity<HomeFragmentBinding2, ToolsViewModel> {
   /**
    * Tool code written by the click handlers just before startPicker: 0 from onFormatConvertClick,
    * 1 from onCompressClick, 2 from onSharpenClick.
    */
   public int toolType;

   @Override
   public int getLayoutId() {
      return 2131493000;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppUtils2.trackPageView("工具", "");
      HomeFragmentBinding2 viewBinding = binding;
      ImageView ivClose = viewBinding.imageSecond;
      final class CloseAction extends Lambda implements Function0 {
         public CloseAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            ToolActivity.this.finish();
            return Unit.INSTANCE;
         }
      }
      AppUtils2.setOnClick(ivClose, new CloseAction());
      ImageView ivBanner4 = viewBinding.imageFirst;
      final class UnlockVipAction extends Lambda implements Function0 {
         public UnlockVipAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            // A forever VIP only sees a toast; every other user is tracked and sent to the payment
            // page.
            if (LoginManager.INSTANCE.hasVip(VipType.FOREVER)) {
               AppUtils2.showToast("您已经是终身Vip了哦");
            } else {
               AppUtils2.trackEvent("", "工具", "", "", "工具箱-解锁VIP");
               // the pay tracker has to be set up before the payment page opens
               if (PayTracker.getInstance() == null) {
                  throw null;
               }
               // Source and page are written to the static PayTracker fields before
               // session.start() runs, so the session starts with both values in place.
               PayTracker.source = "工具箱-解锁VIP";
               if (PayTracker.session == null) {
                  throw null;
               }
               PayTracker.page = "工具";
               PayTracker.session.start();
               ActivityNavigator navigator = ActivityNavigator.getInstance();
               navigator.startActivity(ToolActivity.this, VipPaymentActivity.class);
            }
            return Unit.INSTANCE;
         }
      }
      AppUtils2.setOnClick(ivBanner4, new UnlockVipAction());
      // Each layout is bound to a static handler that receives this activity explicitly, since the
      // handlers work through its toolType and viewModel.
      binding.layoutThird.setOnClickListener(view -> onSizeClick(this, view));
      binding.layoutSecond.setOnClickListener(view -> onFormatConvertClick(this, view));
      binding.layoutFirst.setOnClickListener(view -> onCompressClick(this, view));
      binding.layoutFourth.setOnClickListener(view -> onSharpenClick(this, view));
      // Registered in onCreate, before any click can happen, so the IDSize produced by
      // getMarrySize in onSizeClick has a receiver; LiveData ties the observer to this activity's
      // lifecycle.
      viewModel.mMarryIDSize.observe(this, idSize -> forwardIdSizeToHome(this, idSize));
      // Set after every listener is wired; nothing in this class resets it.
      AppFlags.toolPageOpened = true;
   }

   public final void startPicker() {
      final class PickImageAction extends Lambda implements Function0 {
         public PickImageAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            // toolType is read when the action runs, not when it is built, so the code stored by
            // the latest click handler applies.
            ToolActivity activity = ToolActivity.this;
            // With toolType 2 the sixth argument is true; with codes 0 and 1 it is false. If no
            // activity can handle the launch, the exception is caught and only printed, so the
            // click has no visible effect.
            try {
               // compressing allows up to nine photos, the other tools take one
               MediaPicker.INSTANCE.launch(activity.toolType != 1 ? 1 : 9, activity, new ArrayList<>(), 1, true,
                       activity.toolType == 2, null, null, 0, new ToolPickResultHandler(activity));
            } catch (ActivityNotFoundException e) {
               e.printStackTrace();
            }
            return Unit.INSTANCE;
         }
      }
      // PickImageAction is the action that opens the picker, and NoOpAction1 fills the second
      // callback, so nothing runs there.
      PermissionHelper.INSTANCE.requestPermission(this, new PickImageAction(), NoOpAction1.INSTANCE, false);
   }

   @SensorsDataInstrumented
   public static final void onSharpenClick(ToolActivity activity, View view) {
      AppUtils2.trackEvent("", "工具", "", "", "模糊变高清");
      // Sharpening uses code 2, the only code that sets the sixth picker argument to true.
      activity.toolType = 2;
      activity.startPicker();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   @SensorsDataInstrumented
   public static final void onCompressClick(ToolActivity activity, View view) {
      AppUtils2.trackEvent("", "工具", "", "", "压缩证件照");
      // Compression uses code 1, which raises the picker limit from one photo to nine.
      activity.toolType = 1;
      activity.startPicker();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   @SensorsDataInstrumented
   public static final void onSizeClick(ToolActivity activity, View view) {
      // The same string resource serves as the tracking label and as the first argument to
      // getMarrySize.
      AppUtils2.trackEvent("", "工具", "", "", activity.getString(2131755846));
      final class LoadIdSizeAction extends Lambda implements Function0 {
         public LoadIdSizeAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            // This only starts the lookup; the result reaches forwardIdSizeToHome through the
            // mMarryIDSize observer set in onCreate.
            activity.viewModel.getMarrySize(activity.getString(2131755846), 5);
            return Unit.INSTANCE;
         }
      }
      PermissionHelper.requestPermissionAndRun(PermissionHelper.INSTANCE, activity, new LoadIdSizeAction(),
              NoOpAction2.INSTANCE, false, 8);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   @SensorsDataInstrumented
   public static final void onFormatConvertClick(ToolActivity activity, View view) {
      AppUtils2.trackEvent("", "工具", "", "", "证件照格式转换");
      // Format conversion uses code 0, which gives a one-photo picker with the sixth argument
      // false.
      activity.toolType = 0;
      activity.startPicker();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public static final void forwardIdSizeToHome(ToolActivity activity, IDSize idSize) {
      // A null emission throws NullPointerException here, so no event is posted and the activity
      // stays open.
      Intrinsics.checkNotNull(idSize);
      // This only logs camera availability; the value does not change what is posted.
      LogHelper.log(Intrinsics.stringPlus("isCameraUseable = ", CameraHelper.canOpenCamera()));
      // Subscribers to the ID_SIZE_SELECT_TO_HOME key receive a SizePageState carrying the chosen
      // IDSize, with pageSize 1 and pageIndex 0.
      Observable observable = LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class);
      SizePageState event = new SizePageState();
      event.selected = idSize;
      event.pageSize = 1;
      event.pageIndex = 0;
      observable.post(event);
      // The post comes before finish, so the event is sent before this screen closes.
      activity.finish();
   }
}
