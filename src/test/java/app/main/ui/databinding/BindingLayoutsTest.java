/*
 * Inflates every listed binding and checks it against its layout. Data bindings are built by
 * reflection through their (DataBindingComponent, View) constructor on a freshly inflated layout,
 * after the layout's resource id is compared with the number recorded in the table. View bindings
 * are built through their static inflate method instead. For both kinds, assertViewsFound walks
 * the class chain and requires every public final View field to be non-null. checked counts the
 * bindings that were built.
 */
package app.main.ui.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.bravotra.aicapture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    // layout, its id in app.main.databinding.LayoutBinderMapper, the binding the mapper makes for it
    private static final String[][] DATA_BINDINGS = {
            {"activity_ab_test_pay", "2131492892", "app.main.ui.databinding.OptionSettingsBinding"},
            {"activity_about_app", "2131492893", "app.main.ui.databinding.OrderItemBinding"},
            {"activity_addaddress", "2131492894", "app.main.ui.databinding.AddAddressBindingImpl"},
            {"activity_addresslist", "2131492895", "app.main.ui.databinding.EditAddressBindingImpl"},
            {"activity_album_page2", "2131492896", "app.main.ui.databinding.AlbumEditBinding"},
            {"activity_c", "2131492899", "app.main.ui.databinding.CameraPageBinding"},
            {"activity_camera_face", "2131492900", "app.main.ui.databinding.CameraLayoutBindingImpl"},
            {"camera_layout1", "2131492901", "app.main.ui.databinding.CropToolbarBinding"},
            {"activity_cart", "2131492902", "app.main.ui.databinding.PrintCartBinding"},
            {"activity_compress", "2131492905", "app.main.ui.databinding.TouchSeekBarBindingImpl"},
            {"activity_compress_suc", "2131492906", "app.main.ui.databinding.LoadingBinding"},
            {"activity_edit", "2131492910", "app.main.ui.databinding.EditPageBinding"},
            {"activity_edit2", "2131492911", "app.main.ui.databinding.EditFragmentBindingImpl"},
            {"activity_ephoto_detail", "2131492914", "app.main.ui.databinding.PhotoDetailBindingImpl"},
            {"activity_radio_filter", "2131492915", "app.main.ui.databinding.RadioProgressBindingImpl"},
            {"activity_guide", "2131492916", "app.main.ui.databinding.ViewPagerBindingImpl"},
            {"activity_id_size_select", "2131492917", "app.main.ui.databinding.TabPagerBinding"},
            {"activity_logout", "2131492919", "app.main.ui.databinding.LogoutBinding"},
            {"activity_main", "2131492920", "app.main.ui.databinding.MainBindingImpl"},
            {"activity_main_camera", "2131492921", "app.main.ui.databinding.MainContentBindingImpl"},
            {"frame_layout", "2131492922", "app.main.ui.databinding.FrameBinding2"},
            {"activity_photo_mask_parallel_result", "2131492923", "app.main.ui.databinding.CardPanelBinding"},
            {"activity_preview_new", "2131492924", "app.main.ui.databinding.PreviewSettingsBinding"},
            {"activity_print_order_detail", "2131492925", "app.main.ui.databinding.PrintOrderDetailBinding"},
            {"activity_search", "2131492927", "app.main.ui.databinding.SearchBinding"},
            {"activity_setting", "2131492928", "app.main.ui.databinding.ProgressLayoutBinding"},
            {"activity_sys_permission", "2131492930", "common.core.app.databinding.ActivitySysPermissionBindingImpl"},
            {"activity_tutorial", "2131492932", "app.main.ui.databinding.ScrollBinding"},
            {"activity_vip_payment", "2131492933", "app.main.ui.databinding.HomeFragmentBinding"},
            {"activity_web", "2131492934", "app.main.ui.databinding.WebPageBinding2"},
            {"address_edit_recycleview_content", "2131492935", "app.main.ui.databinding.SettingsItemBinding2"},
            {"album_fragment_image_list", "2131492936", "app.main.ui.databinding.RecyclerPanelBindingImpl"},
            {"album_fragment_image_preview", "2131492937", "app.main.ui.databinding.CityPickerBinding"},
            {"album_pop", "2131492938", "app.main.ui.databinding.RecyclerItemBindingImpl"},
            {"album_vm", "2131492939", "app.main.ui.databinding.ConstraintImageBinding"},
            {"album_vm_check", "2131492940", "app.main.ui.databinding.ShapeImageBinding"},
            {"album_vm_media", "2131492941", "app.main.ui.databinding.AlbumGridBinding"},
            {"dialog_ab_test_leave", "2131492965", "app.main.ui.databinding.AnimationBindingImpl"},
            {"dialog_add_print", "2131492966", "app.main.ui.databinding.SettingsBinding"},
            {"dialog_alert", "2131492968", "app.main.ui.databinding.ButtonPanelBinding"},
            {"dialog_cancelorder", "2131492970", "app.main.ui.databinding.CancelOrderBinding"},
            {"checkout2", "2131492971", "app.main.ui.databinding.CheckoutBinding"},
            {"dialog_common", "2131492973", "app.main.ui.databinding.LottieAnimBinding"},
            {"dialog_common_changeclothes", "2131492974", "app.main.ui.databinding.LottieBindingImpl"},
            {"dialog_customsize", "2131492975", "app.main.ui.databinding.TabFormBinding"},
            {"lottie_overlay_layout", "2131492977", "app.main.ui.databinding.LottieOverlayBindingImpl"},
            {"dialog_pb_preview", "2131492981", "app.main.ui.databinding.ImagePairBinding"},
            {"dialog_permission_explain", "2131492982", "app.main.ui.databinding.TextListBinding"},
            {"dialog_retain", "2131492983", "app.main.ui.databinding.RadioOptionsBindingImpl"},
            {"dialog_ai_draw_result", "2131492987", "app.main.ui.databinding.BannerHolderBinding"},
            {"aicapture_fragment_stickers", "2131492990", "app.main.ui.databinding.BackgroundEditBinding"},
            {"fragment_clothes", "2131492991", "app.main.ui.databinding.DressingBinding2"},
            {"face_beauty", "2131492992", "app.main.ui.databinding.SeekBarTabBinding"},
            {"fragment_main", "2131492993", "app.main.ui.databinding.BannerLoadingBinding"},
            {"fragment_more_size", "2131492994", "app.main.ui.databinding.LoadingListBinding"},
            {"order_main_content", "2131492995", "app.main.ui.databinding.HomeTabBinding"},
            {"item_setting", "2131492996", "app.main.ui.databinding.ItemSettingBindingImpl"},
            {"fragment_profile", "2131492997", "app.main.ui.databinding.ProfileBindingImpl"},
            {"recycler_tab", "2131492998", "app.main.ui.databinding.DressingBinding"},
            {"home_fragment2", "2131493000", "app.main.ui.databinding.CameraSettingsBinding"},
            {"fragment_vip_sub", "2131493001", "app.main.ui.databinding.TitleBarBinding"},
            {"grid_item_main", "2131493002", "app.main.ui.databinding.TitleItemBindingImpl"},
            {"grid_item_main1", "2131493003", "app.main.ui.databinding.BaseInfoRowBindingImpl"},
            {"item_ab_test_pay", "2131493005", "app.main.ui.databinding.ImageItemBinding"},
            {"item_header", "2131493009", "app.main.ui.databinding.MenuBinding"},
            {"item_history", "2131493010", "app.main.ui.databinding.ContentItemBindingImpl"},
            {"item_hot", "2131493011", "app.main.ui.databinding.ContentTextBindingImpl"},
            {"two_text", "2131493012", "app.main.ui.databinding.TextPairBinding"},
            {"item_main_top_fun", "2131493013", "app.main.ui.databinding.TwoImageBindingImpl"},
            {"check_box_item", "2131493014", "app.main.ui.databinding.CheckItemBindingImpl"},
            {"item_order_list", "2131493015", "app.main.ui.databinding.ProfileBindingImpl2"},
            {"item_permission_explain", "2131493016", "app.main.ui.databinding.ItemPhotoBindingImpl"},
            {"item_profile", "2131493017", "app.main.ui.databinding.RelativeContentBinding"},
            {"image_row", "2131493029", "app.main.ui.databinding.ImageLayoutBinding"},
            {"list_item_main_splict", "2131493030", "app.main.ui.databinding.SingleTextBindingImpl"},
            {"list_item_more_size", "2131493031", "app.main.ui.databinding.PriceInfoBinding"},
            {"list_item_order", "2131493032", "app.main.ui.databinding.OrderDetailBinding"},
            {"item_preview", "2131493033", "app.main.ui.databinding.TitleBarBinding2"},
            {"order_recycleview_item", "2131493095", "app.main.ui.databinding.ProfileBinding"},
            {"permission_denied_layout", "2131493096", "app.main.ui.databinding.ContentDialogBinding"},
            {"print_order_detail", "2131493102", "app.main.ui.databinding.PhotoSpecListBinding"},
            {"cart_item", "2131493103", "app.main.ui.databinding.CheckItemBinding"},
            {"selected_cart_item", "2131493104", "app.main.ui.databinding.SettingsItemBinding"},
            {"cart_footer", "2131493105", "app.main.ui.databinding.SingleTextRowBinding"},
            {"head_item", "2131493106", "app.main.ui.databinding.RelativeTextBinding"},
            {"updata_recycleview_item", "2131493138", "app.main.ui.databinding.TextDividerBindingImpl"},
            {"view_expland_menu", "2131493145", "app.main.ui.databinding.CardBinding"},
            {"view_tab_item", "2131493146", "app.main.ui.databinding.AnimationBinding2"},
    };
    // view bindings of the libraries, each inflating its own layout
    private static final String[] VIEW_BINDINGS = {
            "com.bravotra.loginandpaylib.databinding.ActivityTempBinding",
            "com.bravotra.loginandpaylib.databinding.AuthsdkDialogLayoutBinding",
            "com.bravotra.loginandpaylib.databinding.AuthsdkLoadingDialogLayoutBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibActivityPhoneLoginBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibActivityThirdLoginBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibActivityWebBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibDialogLoadingBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibDialogPrivacyBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibOneKeyLoginBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibOtherLoginMethodBinding",
            "com.bravotra.loginandpaylib.databinding.LoginlibPrivacyCbAnimPopBinding",
            "com.bravotra.loginandpaylib.databinding.WidgetPnsActionBarBinding",
            "com.bravotra.loginandpaylib.databinding.WidgetPnsOptionalViewgroupBinding",
            "com.bravotra.loginandpaylib.databinding.WidgetPnsProtocolBinding",
            "com.hd.rectificationlib.databinding.ActivityRectificationEditDataBinding",
            "com.hd.rectificationlib.databinding.RectificationCommItemViewBinding",
            "com.hd.rectificationlib.databinding.RectificationDialogBirthdayBinding",
            "com.hd.rectificationlib.databinding.RectificationDialogGenderBinding",
            "com.hd.rectificationlib.databinding.RectificationDialogLoadingLayoutBinding",
            "com.hd.rectificationlib.databinding.RectificationDialogNameRenameBinding",
            "com.hd.rectificationlib.databinding.RectificationDialogPhotoBinding",
            "com.hd.rectificationlib.databinding.RectificationDialogRulesLayoutBinding",
    };

    /**
     * Themed with AppTheme so layouts that use theme attributes or appcompat widgets inflate as
     * they would in the app.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    // Bindings that are not in the build yet are passed over; each one that is must inflate from its
    // layout, under the id the mapper knows it by, and find every view it declares.
    @Test
    public void eachBindingInflatesFromItsLayoutAndFindsItsViews() throws Exception {
        // Counts the bindings actually built across both tables.
        int checked = 0;
        for (String[] entry : DATA_BINDINGS) {
            // entry[2] is the binding's class name; classOrNull returns null when that class
            // cannot be loaded.
            Class<?> type = classOrNull(entry[2]);
            if (type == null) {
                continue;
            }
            // getIdentifier looks the layout up by name in the app's package. It returns 0 if
            // there is no such layout, which then fails the comparison below.
            int layoutId = context.getResources().getIdentifier(entry[0], "layout", context.getPackageName());
            // The recorded number is parsed and compared with the id just looked up. The layout
            // name is the failure message, so a renumbered resource shows which entry moved.
            assertEquals(entry[0], Integer.parseInt(entry[1]), layoutId);
            // Inflated with no parent and not attached, so root is the layout's top view, which is
            // what the binding constructor receives.
            View root = LayoutInflater.from(context).inflate(layoutId, null, false);
            // null is passed for the DataBindingComponent. newInstance wraps any failure thrown by
            // the constructor in an InvocationTargetException, which fails the test.
            ViewDataBinding binding = (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(null, root);
            // The binding must keep the view it was given as its root.
            assertSame(root, binding.getRoot());
            // Building the binding must have tagged the root, so a lookup from the view finds this
            // same binding.
            assertSame(binding, DataBindingUtil.getBinding(root));
            // Runs pending bindings now, so binding expressions are evaluated against the inflated
            // views before the fields are checked.
            binding.executePendingBindings();
            // Stops at ViewDataBinding, so only fields declared by the generated classes are
            // examined, not the base class's own.
            assertViewsFound(entry[0], binding, ViewDataBinding.class);
            // Incremented only after every check for the entry has passed.
            checked++;
        }
        // View bindings have no constructor taking a root, so their static inflate(LayoutInflater,
        // ViewGroup, boolean) is used, with no parent and no attach.
        for (String name : VIEW_BINDINGS) {
            Class<?> type = classOrNull(name);
            if (type == null) {
                continue;
            }
            // invoke with a null target calls the static method. A method that cannot be found, or
            // an inflate that throws, fails the test.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), null, false);
            // With Object.class as the stop, every class in the chain below Object is examined.
            assertViewsFound(name, binding, Object.class);
            checked++;
        }
        // Fails if every entry in both tables was passed over, since the test would otherwise pass
        // without checking anything.
        assertTrue(checked > 0);
    }

    /**
     * Starts at the binding's runtime class and climbs superclasses until it reaches stop, so
     * generated subclasses and the classes they extend are both covered. stop must be a superclass
     * of the binding's class, or the loop climbs past Object to null.
     */
    private static void assertViewsFound(String layout, Object binding, Class<?> stop) throws IllegalAccessException {
        for (Class<?> c = binding.getClass(); c != stop; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only public, final, non-static fields of a View type count, which is how
                // generated bindings expose their views. Static and non-view fields are ignored.
                if (Modifier.isPublic(mod) && Modifier.isFinal(mod) && !Modifier.isStatic(mod)
                        && View.class.isAssignableFrom(field.getType())) {
                    // The failure message joins the layout or class name with the field name, so
                    // it points at the exact view that came back null.
                    assertNotNull(layout + ": " + field.getName(), field.get(binding));
                }
            }
        }
    }

    /**
     * Returns null instead of throwing, which turns a class that cannot be loaded into a skip.
     * Class.forName also initialises the class it loads.
     */
    private static Class<?> classOrNull(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught; any other loading error still fails the test.
            return null;
        }
    }
}
