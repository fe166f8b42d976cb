/*
 * Runs the home screen: it builds the camera preview on demand, wires the click handlers, and
 * keeps the chosen ID size and edit positions in the shared EditManager. The preview fragment
 * comes from a lazy holder and is only attached by initCamera. That happens when all permissions
 * are held at create time, or when a size selection arrives before the camera is shown. Capturing
 * hides the controls; the fragment's result callback posts the saved path to the main thread,
 * restores the controls and opens the editor. Photo and print order responses both feed
 * onOrderLoaded, whose count and list onResume resets.
 */
package com.bravotra.aicapture.ui;

import app.photo.core.util.LoginManager;
import photo.app.common.tracking.cashier.PaymentState;
import app.core.lib.option.mode.OpenMode;
import app.core.lib.common.Settings2;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.common.base.core.util.PermissionHelper;
import app.main.ui.databinding.PhotoEditBinding;
import app.main.core.data.size.SizePageState;
import app.capture.core.ui.AlbumOpenAction;
import app.capture.core.ui.HideDemoCallback;
import app.capture.core.ui.LaunchCoroutineAction;
import app.capture.core.ui.CameraFlashLambda;
import app.capture.core.ui.IdSizeLaunchAction;
import app.capture.core.ui.ProfileEntryAction;
import com.capture.app.ui.OnOpenUesClick;
import app.capture.core.ui.OrderListAction;
import com.capture.app.ui.OnPermissionDenied;
import app.capture.core.ui.CameraLaunchAction;
import app.capture.core.ui.FlashToggleAction;
import app.capture.core.ui.CaptureButtonAction;
import app.capture.core.ui.ToolOpenAction;
import app.capture.core.ui.TutorialAction;
import app.photo.core.ui.camera.CameraPreviewFragment;
import idphoto.core.app.feature.edit.EditManager;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.config.VipType;
import com.google.gson.Gson;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.widget.ShapeLinearLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import common.immersion.statusbar.BarFlag;
import common.immersion.statusbar.StatusBarHelper;
import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * Home screen: camera preview, ID size selection, guides and unfinished order tips.
 */
public final class CameraMainActivity extends BaseActivity<PhotoEditBinding, MainViewModel> {

  /**
   * Set to true by each updatePosition call and never cleared in this class.
   */
  public boolean hasPositionSet;
  /**
   * Becomes true once initCamera attaches the preview; onIdSizeSelected checks it, so a size
   * selection starts the camera at most once.
   */
  public boolean cameraShown;
  /**
   * Time in milliseconds of the last back press that showed the exit toast; onKeyDown measures the
   * next press against it.
   */
  public long lastBackPressTime;
  /**
   * Number of order responses handled since the last onResume; the tip visibility is first set
   * when it reaches 2, which with the photo and print observers each delivering once is after both
   * lists are merged.
   */
  public int orderLoadCount;
  /**
   * Creates the preview fragment on the first getCameraController call and returns that same
   * instance afterwards, so initCamera, capture, resume and destroy all act on one fragment.
   */
  public final Lazy cameraHolder = LazyKt.lazy(CameraControllerFactory.INSTANCE);
  /**
   * Main-thread handler for the capture result; onDestroy clears its queue so a pending editor
   * launch is dropped.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Size used for guides and edits; loaded in the constructor and replaced when a size page
   * selection arrives.
   */
  public IDSize currentIdSize;
  /**
   * Paid, unexpired orders collected from every load since the last onResume.
   */
  public List<OrderInfo.OrderlistBean> orderList;

  public CameraMainActivity() {
    // Runs before onCreate, so only the cache and Gson are used here. The cached size is JSON; an
    // empty value, or one Gson cannot parse, falls back to createDefaultIdSize.
    String defaultIDSizeString = CacheUtils.getString("DEFAULT_ID_SIZE");
    LogHelper.log("defaultIDSizeString = " + defaultIDSizeString);
    IDSize size;
    if (!TextUtils.isEmpty(defaultIDSizeString)) {
      try {
        size = new Gson().fromJson(defaultIDSizeString, IDSize.class);
      } catch (Exception e) {
        e.printStackTrace();
        size = createDefaultIdSize();
      }
    } else {
      size = createDefaultIdSize();
    }
    currentIdSize = size;
    orderList = new ArrayList<>();
  }

  public static final void updateFlashMode(CameraMainActivity activity, OpenMode mode) {
    // Icon and tracking label are chosen by the enum's ordinal: 0 and 3 each have their own label,
    // while any other ordinal reuses the ordinal-0 icon with an empty label.
    int ordinal = mode.ordinal();
    String label;
    if (ordinal != 0) {
      if (ordinal != 3) {
        activity.binding.infoImage.setImageResource(2131624012);
        label = "";
      } else {
        activity.binding.infoImage.setImageResource(2131624027);
        label = "\u95ea\u5149\u706f-\u6253\u5f00";
      }
    } else {
      activity.binding.infoImage.setImageResource(2131624012);
      label = "\u95ea\u5149\u706f-\u5173\u95ed";
    }
    AppUtils2.trackClick("", "\u9996\u9875", "", "", label);
    // The stored number comes from getModeIndex, and getFlashMode$default reads it back when bit 1
    // of its mask is set.
    CacheUtils.putInt("CAMERA_LIGHT_MODE", mode.getModeIndex(mode));
  }

  public static final void openVipPage(int pageId, CameraMainActivity activity) {
    // Page id 0 also sets the price tip; any other id, including the -1 used when the intent has
    // no pageId, only sets the title.
    if (pageId == 0) {
      PaymentState.getInstance().setTitle();
      PaymentState.priceTip = "\u4f4e\u81f30.1\u5143/\u6708";
    } else {
      PaymentState.getInstance().setTitle();
    }
    // Opened for a result with request code 17 and source tag main.
    ActivityNavigator.getInstance().startActivityForResult(activity, VipPaymentActivity.class, "main", 17);
  }

  public static final void showMainViews(CameraMainActivity activity) {
    // Counterpart of the hiding in takePhoto$default: the same seven controls are made visible
    // again, either after a capture does not go ahead or when the editor is opened.
    PhotoEditBinding binding = activity.binding;
    LinearLayout llTakePhoto = binding.actionBar;
    AppUtils2.setVisibleOrInvisible(llTakePhoto, true);
    ConstraintLayout layoutMine = binding.headerLayout;
    AppUtils2.setVisibleOrInvisible(layoutMine, true);
    LinearLayout layoutTools = binding.buttonRow;
    AppUtils2.setVisibleOrInvisible(layoutTools, true);
    RelativeLayout layoutSwitch = binding.titleLayout;
    AppUtils2.setVisibleOrInvisible(layoutSwitch, true);
    LinearLayout layoutAlbum = binding.toolsLayout;
    AppUtils2.setVisibleOrInvisible(layoutAlbum, true);
    TextView tvTutorial = binding.captionText;
    AppUtils2.setVisibleOrInvisible(tvTutorial, true);
    ShapeLinearLayout llIdSize = binding.shapeLayout;
    AppUtils2.setVisibleOrInvisible(llIdSize, true);
  }

  public static final void checkPermission(CameraMainActivity activity) {
    // What happens on each permission outcome lives in the two handlers passed here:
    // CameraLaunchAction bound to this activity and the shared OnPermissionDenied.
    PermissionHelper.requestPermissions(PermissionHelper.INSTANCE, activity, new CameraLaunchAction(activity),
        OnPermissionDenied.INSTANCE, false, 8);
  }

  public static void takePhoto$default(CameraMainActivity activity, int type, ArrayList list, int mask) {
    int typeDefault = mask & 1;
    if ((mask & 2) != 0) {
      new ArrayList<>();
    }
    // The seven controls are hidden first; on a successful shot they stay hidden until
    // ResultCallback.openEdit calls showMainViews.
    PhotoEditBinding binding = activity.binding;
    LinearLayout llTakePhoto = binding.actionBar;
    AppUtils2.setVisibleOrInvisible(llTakePhoto, false);
    ConstraintLayout layoutMine = binding.headerLayout;
    AppUtils2.setVisibleOrInvisible(layoutMine, false);
    LinearLayout layoutTools = binding.buttonRow;
    AppUtils2.setVisibleOrInvisible(layoutTools, false);
    RelativeLayout layoutSwitch = binding.titleLayout;
    AppUtils2.setVisibleOrInvisible(layoutSwitch, false);
    LinearLayout layoutAlbum = binding.toolsLayout;
    AppUtils2.setVisibleOrInvisible(layoutAlbum, false);
    TextView tvTutorial = binding.captionText;
    AppUtils2.setVisibleOrInvisible(tvTutorial, false);
    ShapeLinearLayout llIdSize = binding.shapeLayout;
    AppUtils2.setVisibleOrInvisible(llIdSize, false);
    CameraPreviewFragment controller = activity.getCameraController();
    // A missing camera or missing parameters skips the shot, and any exception is printed; in
    // both cases the controls are shown again.
    try {
      if (controller.camera != null) {
        Camera camera = controller.camera;
        if (camera.getParameters() != null) {
          Camera pictureCamera = controller.camera;
          // Android passes the JPEG bytes to the third callback, and the shutter and raw callbacks
          // are null here; the bytes go to the fragment's processPicture together with the camera.
          pictureCamera.takePicture(null, null,
              (data, shotCamera) -> controller.processPicture(data, shotCamera));
          // Returning here leaves the controls hidden; the editor path restores them.
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    showMainViews(activity);
  }

  public static final void onIdSizeSelected(CameraMainActivity activity, SizePageState state) {
    LogHelper.log(new Gson().toJson(state));
    // If the preview is not yet attached, it is attached first and positions are reset with
    // defaults (tab 1, title 0, reset true), before the state's own values are applied below.
    if (!activity.cameraShown) {
      activity.initCamera();
      updatePosition$default(activity, 0, 0, false, 7);
    }
    IDSize idSize = state.selected;
    // The new size is stored before updatePosition so EditManager receives it; the default call
    // above ran with the previous size.
    activity.currentIdSize = idSize;
    EditManager.getInstance().customHeightPx = state.customHeightPx;
    EditManager.getInstance().customWidthPx = state.customWidthPx;
    activity.updatePosition(state.pageSize, state.pageIndex, state.hasMore);
    String title = activity.currentIdSize.id;
    String marryTitle = activity.getString(R.string.tools_marry);
    // Case-sensitive substring test: a size whose id contains the tools_marry text also logs a
    // page view under that text.
    if (StringsKt.contains(title, marryTitle, false)) {
      AppUtils2.trackPageView(activity.getString(R.string.tools_marry), "");
    }
  }

  public static OpenMode getFlashMode$default(CameraMainActivity activity, int value, int mask) {
    // Bit 1 of the mask replaces the passed value with the cached CAMERA_LIGHT_MODE, defaulting to
    // 0.
    if ((mask & 1) != 0) {
      value = CacheUtils.getInt("CAMERA_LIGHT_MODE", 0);
    }
    // Maps 0 to CLOSE, 1 to OPEN, 2 to AUTO and 3 to ALWAYS; any other number stays CLOSE, so a
    // cached 2 yields AUTO and a cached 7 yields CLOSE.
    OpenMode mode = OpenMode.CLOSE;
    if (value != 0) {
      if (value != 1) {
        if (value != 2) {
          if (value == 3) {
            mode = OpenMode.ALWAYS;
          }
        } else {
          mode = OpenMode.AUTO;
        }
      } else {
        mode = OpenMode.OPEN;
      }
    }
    return mode;
  }

  public final void onOrderLoaded(OrderInfo info) {
    // Both the photo and print order observers land here; the count is per resume because onResume
    // zeroes it and clears the list.
    orderLoadCount++;
    Iterable orderlist = info.getOrderlist();
    ArrayList validOrders = new ArrayList<>();
    for (Object item : orderlist) {
      OrderInfo.OrderlistBean bean = (OrderInfo.OrderlistBean) item;
      // only orders that are paid and not yet expired
      if (bean.getIs_overdue() != 1 && bean.getStatus() == 1) {
        validOrders.add(item);
      }
    }
    // Orders accumulate across calls rather than replacing earlier ones.
    orderList.addAll(validOrders);
    // On the first response the tip is left untouched; from the second on it shows when any
    // collected order exists and is gone otherwise. Example: the photo list gives 0 valid orders
    // and the print list gives 2, so after the second call the list holds 2 and the tip shows.
    if (orderLoadCount >= 2) {
      PhotoEditBinding binding = this.binding;
      if (binding != null) {
        ConstraintLayout ctlOrderTips = binding.bannerLayout;
        if (ctlOrderTips != null) {
          AppUtils2.setVisibleOrGone(ctlOrderTips, !orderList.isEmpty());
        }
      }
    }
  }

  /**
   * Fallback size: 295 x 413 px with a 25 x 35 mm ratio. The pixel and millimetre fields are set
   * after construction as well as held in the text arguments.
   */
  public final IDSize createDefaultIdSize() {
    LogHelper.log("----");
    // Eleven color names, in this order, become the first constructor argument.
    ArrayList<String> colors = new ArrayList<>();
    colors.add("\u767d");
    colors.add("\u84dd");
    colors.add("\u7ea2");
    colors.add("\u84dd\u8272\u6e10\u53d8");
    colors.add("\u7ea2\u8272\u6e10\u53d8");
    colors.add("\u7070\u8272\u6e10\u53d8");
    colors.add("\u85cf\u9752");
    colors.add("\u58a8\u7eff");
    colors.add("\u96fe\u973e\u84dd");
    colors.add("\u9999\u69df\u8272");
    colors.add("\u6731\u7ea2");
    IDSize size = new IDSize(colors, "1", "10", "px: 295 x 413", "", "mm: 25 x 35", new ArrayList(), "\u4e00\u5bf8",
        "\u70ed\u95e8\u5c3a\u5bf8");
    size.height = 413;
    size.width = 295;
    size.heightMm = 35;
    size.widthMm = 25;
    return size;
  }

  public final void initGuides() {
    // Called from onResume and updatePosition, each time only when all permissions are held.
    LogHelper.log("initGuides");
    PhotoEditBinding binding = this.binding;
    ShapeLinearLayout llIdSize = binding.shapeLayout;
    // The size chip is shown and labelled with the current size id.
    AppUtils2.setVisibleOrGone(llIdSize, true);
    binding.descriptionText.setText(currentIdSize.id);
    String title = currentIdSize.id;
    String marryTitle = getString(R.string.tools_marry);
    // Exactly one guide image ends up visible: arrowImage for ids containing the tools_marry text,
    // iconImage otherwise.
    if (StringsKt.contains(title, marryTitle, false)) {
      LogHelper.log("------111------");
      ImageView ivGuides = binding.iconImage;
      AppUtils2.setVisibleOrGone(ivGuides, false);
      ImageView ivGuidesMarry = binding.arrowImage;
      AppUtils2.setVisibleOrGone(ivGuidesMarry, true);
    } else {
      LogHelper.log("------222------");
      ImageView ivGuides = binding.iconImage;
      AppUtils2.setVisibleOrGone(ivGuides, true);
      ImageView ivGuidesMarry = binding.arrowImage;
      AppUtils2.setVisibleOrGone(ivGuidesMarry, false);
    }
    LogHelper.log("------visibility = " + binding.iconImage.getVisibility() + "------");
    // The demo row follows the cached isShowDemo flag, which defaults to true, so it shows until
    // that key is stored as false.
    boolean showDemo = CacheUtils.getBoolean("isShowDemo", true);
    LinearLayout llDemo = this.binding.tabRow;
    AppUtils2.setVisibleOrGone(llDemo, showDemo);
  }

  public final void initCamera() {
    // Shows the preview frame and hides the permission layout, the reverse of what onResume does
    // when permissions are missing; both views are null-checked.
    PhotoEditBinding binding = this.binding;
    if (binding != null) {
      FrameLayout flCamera = binding.overlayFrame;
      if (flCamera != null) {
        AppUtils2.setVisibleOrGone(flCamera, true);
      }
    }
    PhotoEditBinding permissionBinding = this.binding;
    if (permissionBinding != null) {
      ConstraintLayout layoutPermission = permissionBinding.bottomLayout;
      if (layoutPermission != null) {
        AppUtils2.setVisibleOrGone(layoutPermission, false);
      }
    }
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    // Replace puts the lazily held fragment into the container in place of whatever the container
    // held.
    transaction.replace(2131296676, getCameraController());
    transaction.commit();
    // receives the saved photo path and opens the editor on the main thread
    final class ResultCallback extends Lambda implements Function1 {
      /**
       * Restores the controls, then stores the saved path and the capture source in EditManager
       * before starting EditActivity2. cameraId 1 counts as front, so cameraId 0 records
       * BackCamera.
       */
      public void openEdit(CameraMainActivity activity, String imagePath) {
        CameraMainActivity.showMainViews(activity);
        EditManager.getInstance().originalPath = imagePath;
        int isFront = activity.getCameraController().cameraId != 1 ? 0 : 1;
        EditManager.getInstance().captureSource = isFront != 0
            ? Settings2.CaptureSource.FontCamera
            : Settings2.CaptureSource.BackCamera;
        ActivityNavigator.getInstance().startActivity(activity, EditActivity2.class);
      }

      @Override
      public Object invoke(Object o) {
        String imagePath = (String) o;
        // Posting to mainHandler runs openEdit on the main thread whatever thread invokes the
        // callback, and lets onDestroy drop it if still pending.
        CameraMainActivity activity = CameraMainActivity.this;
        activity.mainHandler.post(() -> openEdit(activity, imagePath));
        return Unit.INSTANCE;
      }

      public ResultCallback() {
        super(1);
      }
    }
    // The callbacks are set on the fragment object itself, so they are in place whenever it
    // produces a result; onDestroy nulls resultCallback again.
    getCameraController().resultCallback = new ResultCallback();
    // Size changes reported by the preview are accepted and ignored.
    getCameraController().sizeChangedCallback = NoOpIntConsumer.INSTANCE;
    cameraShown = true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Makes the status bar translucent, with the header as title bar and the navigation bar
    // hidden; apply puts these settings into effect.
    StatusBarHelper immersionBar = StatusBarHelper.with(this);
    ConstraintLayout headerLayout = this.binding.contentLayout;
    if (headerLayout != null) {
      immersionBar.titleBar(headerLayout);
    }
    immersionBar.addFlag(BarFlag.FLAG_HIDE_NAVIGATION_BAR);
    immersionBar.setTranslucent(true, 0.0F);
    immersionBar.barParams.fitSystemWindow = false;
    immersionBar.apply();
    // Tracking failures are printed and do not stop the rest of setup.
    try {
      SensorsTrackerFactory.getSensorsTracker().trackActivity("SENSORS_CHANNEL", new HdContextProperties());
      AppUtils2.trackPageView("首页", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    PhotoEditBinding binding = this.binding;
    TextView tvOpenUes = binding.valueText;
    AppUtils2.setOnSingleClick(tvOpenUes, new OnOpenUesClick(this));
    LinearLayout layoutTools = binding.buttonRow;
    AppUtils2.setOnSingleClick(layoutTools, new ToolOpenAction(this));
    ConstraintLayout layoutMine = binding.headerLayout;
    AppUtils2.setOnSingleClick(layoutMine, new ProfileEntryAction(this));
    TextView tvTutorial = binding.captionText;
    AppUtils2.setOnSingleClick(tvTutorial, new TutorialAction(this));
    LinearLayout layoutAlbum = binding.toolsLayout;
    AppUtils2.setOnSingleClick(layoutAlbum, new AlbumOpenAction(this));
    RelativeLayout layoutSwitch = binding.titleLayout;
    AppUtils2.setOnSingleClick(layoutSwitch, new FlashToggleAction(this));
    LinearLayout llTakePhoto = binding.actionBar;
    AppUtils2.setOnSingleClick(llTakePhoto, new CaptureButtonAction(this));
    ImageView ivFlash = binding.infoImage;
    AppUtils2.setOnSingleClick(ivFlash, new CameraFlashLambda(this));
    ShapeLinearLayout llIdSize = binding.shapeLayout;
    AppUtils2.setOnSingleClick(llIdSize, new IdSizeLaunchAction(this));
    ConstraintLayout ctlOrderTips = binding.bannerLayout;
    AppUtils2.setOnSingleClick(ctlOrderTips, new OrderListAction(this));
    // The VIP page opens 500 ms later, and only when the intent asks for it and the user lacks the
    // FOREVER VIP type; pageId is -1 when absent.
    boolean showVipPage = getIntent().getBooleanExtra("isShowVipPage", false);
    boolean hasPageId = getIntent().hasExtra("pageId");
    int pageId = -1;
    if (hasPageId) {
      pageId = getIntent().getIntExtra("pageId", -1);
    }
    if (showVipPage && !LoginManager.INSTANCE.hasVip(VipType.FOREVER)) {
      Looper looper = Looper.myLooper();
      int delayedPageId = pageId;
      new Handler(looper).postDelayed(() -> openVipPage(delayedPageId, this), 500L);
    }
    ImageButton btnCloseDemo = binding.closeButton;
    AppUtils2.setOnSingleClick(btnCloseDemo, new HideDemoCallback(binding));
    CardView btnDemo = binding.cardView;
    AppUtils2.setOnSingleClick(btnDemo, new LaunchCoroutineAction(this));
    // Requests the hot-size list and four size pages; hot-size results go to onHotSizeLoaded.
    viewModel.getHotSize();
    viewModel.getSize(2);
    viewModel.getSize(3);
    viewModel.getSize(4);
    viewModel.getSize(5);
    viewModel.idHotSizeLiveData.observe(this, CameraMainActivity::onHotSizeLoaded);
    // Sticky observation delivers the last posted selection even if it was posted before this
    // activity started observing.
    LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class)
        .observeSticky(this, state -> onIdSizeSelected(this, state));
    // With permissions already granted, the camera starts now with the default position (1, 0,
    // reset); otherwise it waits for a later initCamera call.
    if (PermissionHelper.INSTANCE.hasAllPermissions(this)) {
      initCamera();
      updatePosition$default(this, 0, 0, false, 7);
      EditManager.getInstance().clearSelection();
    }
    viewModel.mEPhotoListData.observe(this, info -> onPhotoOrders(this, info));
    viewModel.mPrintListData.observe(this, info -> onPrintOrders(this, info));
  }

  @Override
  public void onDestroy() {
    // Clearing resultCallback stops the fragment from reaching this destroyed activity, and
    // removing queued posts drops any pending editor launch.
    super.onDestroy();
    getCameraController().resultCallback = null;
    mainHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    LogHelper.log("-----onResume------");
    // With permissions, this refreshes the guides, clears the edit selection and resets order
    // tracking so fresh responses rebuild the tip. Without them, it hides the preview and shows
    // the permission layout.
    if (PermissionHelper.INSTANCE.hasAllPermissions(this)) {
      initGuides();
      EditManager.getInstance().clearSelection();
      orderLoadCount = 0;
      orderList.clear();
      if (LoginManager.INSTANCE.isLogin()) {
        viewModel.refreshUserInfo();
      }
      // Settings2.enabled requests one camera switch on resume; clearing it afterwards keeps the
      // switch from repeating on the next resume.
      if (Settings2.enabled) {
        getCameraController().switchCamera(true);
        Settings2.enabled = false;
        Log.e("sam", "main onResume resetBackCamera...");
      }
    } else {
      PhotoEditBinding binding = this.binding;
      if (binding != null) {
        FrameLayout flCamera = binding.overlayFrame;
        if (flCamera != null) {
          AppUtils2.setVisibleOrGone(flCamera, false);
        }
      }
      PhotoEditBinding permissionBinding = this.binding;
      if (permissionBinding != null) {
        ConstraintLayout layoutPermission = permissionBinding.bottomLayout;
        if (layoutPermission != null) {
          AppUtils2.setVisibleOrGone(layoutPermission, true);
        }
      }
    }
  }

  public final void updatePosition(int currentPosition, int currentPositionTitle, boolean reset) {
    hasPositionSet = true;
    // Reset clears EditManager first, so the size and positions written next are not wiped.
    if (reset) {
      EditManager.getInstance().reset();
    }
    EditManager.getInstance().idSize = currentIdSize;
    EditManager.getInstance().sizeTab = currentPosition;
    EditManager.getInstance().sizePosition = currentPositionTitle;
    LogHelper.log("currentPosition = " + EditManager.getInstance().sizePosition);
    // Guides only update with all permissions held, matching onResume.
    if (PermissionHelper.INSTANCE.hasAllPermissions(this)) {
      initGuides();
    }
  }

  public static final void onHotSizeLoaded(List list) {}

  public static void updatePosition$default(CameraMainActivity activity, int currentPosition,
      int currentPositionTitle, boolean reset, int mask) {
    // Each mask bit swaps in a default: bit 1 gives position 1, bit 2 gives title 0, bit 4 gives
    // reset true. Mask 7, as used in this class, gives updatePosition(1, 0, true) whatever values
    // were passed.
    activity.updatePosition((mask & 1) != 0 ? 1 : currentPosition, (mask & 2) != 0 ? 0 : currentPositionTitle,
        (mask & 4) != 0 ? true : reset);
  }

  public static final void onPrintOrders(CameraMainActivity activity, OrderInfo info) {
    activity.onOrderLoaded(info);
  }

  /**
   * Static forwarders for callers that hold only an activity reference.
   */
  public static final CameraPreviewFragment access$getCameraController(CameraMainActivity activity) {
    return activity.getCameraController();
  }

  public static final void access$initCamera(CameraMainActivity activity) {
    activity.initCamera();
  }

  /** Lets the camera go (CameraCloseAction). */
  public static final void closeCamera(CameraMainActivity activity) {
    activity.getCameraController().releaseCamera();
  }

  public static final void onPhotoOrders(CameraMainActivity activity, OrderInfo info) {
    activity.onOrderLoaded(info);
  }

  public void initView() {}

  @Override
  public int getLayoutId() {
    return 2131492921;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // A second back press within 2000 ms of the toast goes to the home screen instead of
      // finishing; otherwise the toast shows and the time is recorded. Example: toast at 10000 ms,
      // press at 11500 ms, difference 1500, so home opens. The back key is always consumed.
      if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
        Toast.makeText(this, getString(2131755444), Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
      } else {
        Intent home = new Intent();
        home.setAction("android.intent.action.MAIN");
        home.addCategory("android.intent.category.HOME");
        startActivity(home);
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onNewIntent(Intent intent) {
    Log.e("alex", "onNewIntent\u88ab\u8c03\u7528");
    super.onNewIntent(intent);
    // Keeps getIntent current; the VIP extras are read only in onCreate, so a new intent does not
    // reopen the payment page through that code.
    setIntent(intent);
  }

  public final CameraPreviewFragment getCameraController() {
    // The first call runs CameraControllerFactory; every later call returns the same fragment.
    return (CameraPreviewFragment) cameraHolder.getValue();
  }
}
