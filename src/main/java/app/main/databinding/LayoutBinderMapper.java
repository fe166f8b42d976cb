/*
 * Turns a layout resource id and a root view into the binding object for that layout, and answers
 * the mapper's reverse lookups. layoutIndices compresses each of the 90 resource ids to an index
 * 1..90; getDataBinder requires the view's tag to equal that layout's tag string and constructs
 * the binding, handling 1..50 in its own switch and 51..90 through two private helpers tried in
 * turn. getLayoutId maps a tag string back to the id through LayoutIdMap, and convertBrIdToString
 * reads BrIdMap. The tables are filled once in static initializers, and each layout's constant,
 * index, case and LayoutIdMap entry must agree.
 */
package app.main.databinding;

import app.main.ui.databinding.AnimationBindingImpl;
import app.main.ui.databinding.OrderDetailBinding;
import app.main.ui.databinding.MainBindingImpl;
import app.main.ui.databinding.ProgressLayoutBinding;
import app.main.ui.databinding.CameraSettingsBinding;
import app.main.ui.databinding.BannerLoadingBinding;
import app.main.ui.databinding.SettingsItemBinding;
import app.main.ui.databinding.HomeTabBinding;
import app.main.ui.databinding.HeaderLayoutBinding;
import app.main.ui.databinding.TitleBarBinding;
import app.main.ui.databinding.HomeFragmentBinding;
import app.main.ui.databinding.PriceInfoBinding;
import app.main.ui.databinding.SettingsItemBinding2;
import app.main.ui.databinding.DressingBinding;
import app.main.ui.databinding.CityPickerBinding;
import app.main.ui.databinding.ImageLayoutBinding;
import app.main.ui.databinding.PrintOrderDetailBinding;
import app.main.ui.databinding.CancelOrderBinding;
import app.main.ui.databinding.CheckoutBinding;
import app.main.ui.databinding.ClickableFrameBinding;
import app.main.ui.databinding.RelativeContentBinding;
import app.main.ui.databinding.DressingBinding2;
import app.main.ui.databinding.ItemSettingBindingImpl;
import app.main.ui.databinding.RecyclerPanelBindingImpl;
import app.main.ui.databinding.ProfileBindingImpl;
import app.main.ui.databinding.LoadingBinding;
import app.main.ui.databinding.PreviewSettingsBinding;
import app.main.ui.databinding.CameraLayoutBindingImpl;
import app.main.ui.databinding.ContentItemBindingImpl;
import app.main.ui.databinding.ProfileBindingImpl2;
import app.main.ui.databinding.RecyclerItemBindingImpl;
import app.main.ui.databinding.CheckItemBindingImpl;
import app.main.ui.databinding.AlbumEditBinding;
import app.main.ui.databinding.CropToolbarBinding;
import app.main.ui.databinding.TitleBarBinding2;
import app.main.ui.databinding.PhotoSpecListBinding;
import app.main.ui.databinding.SingleTextRowBinding;
import app.main.ui.databinding.TabPagerBinding;
import app.main.ui.databinding.BannerHolderBinding;
import app.main.ui.databinding.ContentDialogBinding;
import app.main.ui.databinding.ImagePairBinding;
import app.main.ui.databinding.ProfileBinding;
import app.main.ui.databinding.ConstraintImageBinding;
import app.main.ui.databinding.LottieAnimBinding;
import app.main.ui.databinding.AlbumGridBinding;
import app.main.ui.databinding.MenuBinding;
import app.main.ui.databinding.EditPageBinding;
import app.main.ui.databinding.CheckItemBinding;
import app.main.ui.databinding.CameraPageBinding;
import app.main.ui.databinding.LogoutBinding;
import app.main.ui.databinding.BackgroundEditBinding;
import app.main.ui.databinding.TextListBinding;
import app.main.ui.databinding.LottieOverlayBindingImpl;
import app.main.ui.databinding.SearchBinding;
import app.main.ui.databinding.RadioOptionsBindingImpl;
import app.main.ui.databinding.TextDividerBindingImpl;
import app.main.ui.databinding.SingleTextBindingImpl;
import app.main.ui.databinding.ContentTextBindingImpl;
import app.main.ui.databinding.ViewPagerBindingImpl;
import app.main.ui.databinding.RadioProgressBindingImpl;
import app.main.ui.databinding.LottieBindingImpl;
import app.main.ui.databinding.MainContentBindingImpl;
import app.main.ui.databinding.PrintCartBinding;
import app.main.ui.databinding.TabFormBinding;
import app.main.ui.databinding.ImageItemBinding;
import app.main.ui.databinding.WebPageBinding2;
import app.main.ui.databinding.LoadingListBinding;
import app.main.ui.databinding.BaseInfoRowBindingImpl;
import app.main.ui.databinding.TouchSeekBarBindingImpl;
import app.main.ui.databinding.ItemPhotoBindingImpl;
import app.main.ui.databinding.PhotoDetailBindingImpl;
import app.main.ui.databinding.EditFragmentBindingImpl;
import app.main.ui.databinding.TitleItemBindingImpl;
import app.main.ui.databinding.EditAddressBindingImpl;
import app.main.ui.databinding.ButtonPanelBinding;
import app.main.ui.databinding.TwoImageBindingImpl;
import app.main.ui.databinding.SeekBarTabBinding;
import app.main.ui.databinding.ScrollBinding;
import app.main.ui.databinding.RelativeTextBinding;
import app.main.ui.databinding.ShapeImageBinding;
import app.main.ui.databinding.CardPanelBinding;
import app.main.ui.databinding.SettingsBinding;
import app.main.ui.databinding.FrameBinding2;
import app.main.ui.databinding.CardBinding;
import app.main.ui.databinding.AnimationBinding2;
import app.main.ui.databinding.TextPairBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Every override answers from the static tables of this class. An id or tag it does not know gives
 * null or 0 rather than an exception, while a known layout paired with a missing or wrong tag
 * throws. The class has no instance fields, so any number of instances behave identically.
 */
public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Layout resource ids for the 90 layouts this mapper binds, one constant per layout, listed in
     * ascending numeric order. Each value must equal the one stored for the same tag in
     * LayoutIdMap below, because getLayoutId returns that stored value and getDataBinder looks it
     * up in layoutIndices. If the two disagree, a tag resolves to an id that getDataBinder answers
     * with null.
     */
    private static final int LAYOUT_ACTIVITYABTESTPAY = 2131492892;


    /**
     * The first five constants are consecutive ids, 2131492892 to 2131492896, so their indices 1
     * to 5 differ from the ids by a fixed offset. That stops holding at LAYOUT_ACTIVITYC, so no
     * arithmetic on the id can replace the table lookup.
     */
    private static final int LAYOUT_ACTIVITYABOUTAPP = 2131492893;


    private static final int LAYOUT_ACTIVITYADDADDRESS = 2131492894;


    private static final int LAYOUT_ACTIVITYADDRESSLIST = 2131492895;


    private static final int LAYOUT_ACTIVITYALBUM = 2131492896;


    /**
     * The ids are not contiguous: LAYOUT_ACTIVITYALBUM is 2131492896 and this one is 2131492899, a
     * gap of 3, yet their indices are 5 and 6. Gaps like this are why the raw ids are first
     * compressed through layoutIndices before any switch.
     */
    private static final int LAYOUT_ACTIVITYC = 2131492899;


    private static final int LAYOUT_ACTIVITYCAMERAFACE = 2131492900;


    private static final int LAYOUT_ACTIVITYCAMERAPREVIEW = 2131492901;


    private static final int LAYOUT_ACTIVITYCART = 2131492902;


    private static final int LAYOUT_ACTIVITYCOMPRESS = 2131492905;


    private static final int LAYOUT_ACTIVITYCOMPRESSSUC = 2131492906;


    private static final int LAYOUT_ACTIVITYCONVERTSUC = 2131492907;


    /**
     * LAYOUT_ACTIVITYEDIT and LAYOUT_ACTIVITYEDIT2 are separate layouts with separate tags,
     * "layout/activity_edit_0" and "layout/activity_edit2_0". They map to indices 13 and 14 and to
     * different binding classes.
     */
    private static final int LAYOUT_ACTIVITYEDIT = 2131492910;


    private static final int LAYOUT_ACTIVITYEDIT2 = 2131492911;


    private static final int LAYOUT_ACTIVITYEPHOTODETAIL = 2131492914;


    private static final int LAYOUT_ACTIVITYFORMATCONVERT = 2131492915;


    private static final int LAYOUT_ACTIVITYGUIDE = 2131492916;


    private static final int LAYOUT_ACTIVITYIDSIZESELECT = 2131492917;


    private static final int LAYOUT_ACTIVITYLOGOUT = 2131492919;


    /**
     * Used in the worked round trip. getLayoutId("layout/activity_main_0") yields 2131492920,
     * layoutIndices turns that into 20, and case 20 of getDataBinder builds MainBindingImpl.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 2131492920;


    private static final int LAYOUT_ACTIVITYMAINCAMERA = 2131492921;


    private static final int LAYOUT_ACTIVITYMYORDER = 2131492922;


    private static final int LAYOUT_ACTIVITYPHOTOMASKPARALLELRESULT = 2131492923;


    private static final int LAYOUT_ACTIVITYPREVIEWNEW = 2131492924;


    private static final int LAYOUT_ACTIVITYPRINTORDERDETAIL = 2131492925;


    private static final int LAYOUT_ACTIVITYSEARCH = 2131492927;


    private static final int LAYOUT_ACTIVITYSETTING = 2131492928;


    private static final int LAYOUT_ACTIVITYSPLASH = 2131492929;


    private static final int LAYOUT_ACTIVITYSYSPERMISSION = 2131492930;


    private static final int LAYOUT_ACTIVITYTUTORIAL = 2131492932;


    private static final int LAYOUT_ACTIVITYVIPPAYMENT = 2131492933;


    private static final int LAYOUT_ACTIVITYWEB = 2131492934;


    private static final int LAYOUT_ADDRESSEDITRECYCLEVIEWCONTENT = 2131492935;


    private static final int LAYOUT_ALBUMFRAGMENTIMAGELIST = 2131492936;


    private static final int LAYOUT_ALBUMFRAGMENTIMAGEPREVIEW = 2131492937;


    private static final int LAYOUT_ALBUMPOP = 2131492938;


    private static final int LAYOUT_ALBUMVM = 2131492939;


    private static final int LAYOUT_ALBUMVMCHECK = 2131492940;


    private static final int LAYOUT_ALBUMVMMEDIA = 2131492941;


    /**
     * The ids jump here from 2131492941 to 2131492965. Any id in between has no entry in
     * layoutIndices, so getDataBinder returns null for it without reading the view's tag.
     */
    private static final int LAYOUT_DIALOGABTESTLEAVE = 2131492965;


    private static final int LAYOUT_DIALOGADDPRINT = 2131492966;


    private static final int LAYOUT_DIALOGALERT = 2131492968;


    private static final int LAYOUT_DIALOGCANCELORDER = 2131492970;


    private static final int LAYOUT_DIALOGCHECKOUT = 2131492971;


    private static final int LAYOUT_DIALOGCOMMON = 2131492973;


    private static final int LAYOUT_DIALOGCOMMONCHANGECLOTHES = 2131492974;


    private static final int LAYOUT_DIALOGCUSTOMSIZE = 2131492975;


    private static final int LAYOUT_DIALOGDETAINMENT = 2131492977;


    private static final int LAYOUT_DIALOGPBPREVIEW = 2131492981;


    private static final int LAYOUT_DIALOGPSERMISSIONEXPLAIN = 2131492982;


    private static final int LAYOUT_DIALOGRETAIN = 2131492983;


    private static final int LAYOUT_DIALOGTUTORIAL = 2131492987;


    /**
     * Fragment layouts take indices 53 through 63. All of them fall in the second block, so they
     * are resolved by internalGetViewDataBinding1 rather than by the switch in getDataBinder.
     */
    private static final int LAYOUT_FRAGMENTCHOSEBACKGRDOUND = 2131492990;


    private static final int LAYOUT_FRAGMENTDRESSING = 2131492991;


    private static final int LAYOUT_FRAGMENTFACABEAUTY = 2131492992;


    private static final int LAYOUT_FRAGMENTMAIN = 2131492993;


    private static final int LAYOUT_FRAGMENTMORESIZE = 2131492994;


    private static final int LAYOUT_FRAGMENTORDER2 = 2131492995;


    private static final int LAYOUT_FRAGMENTPHOTOS = 2131492996;


    private static final int LAYOUT_FRAGMENTPROFILE = 2131492997;


    private static final int LAYOUT_FRAGMENTSPECIFICATION = 2131492998;


    private static final int LAYOUT_FRAGMENTTOOLS = 2131493000;


    private static final int LAYOUT_FRAGMENTVIPSUB = 2131493001;


    /**
     * LAYOUT_GRIDITEMMAIN and LAYOUT_GRIDITEMMAIN1 are adjacent ids, 2131493002 and 2131493003,
     * mapped to indices 64 and 65. As the matching tag strings show, the trailing 1 belongs to the
     * layout name grid_item_main1, and each layout has its own case.
     */
    private static final int LAYOUT_GRIDITEMMAIN = 2131493002;


    private static final int LAYOUT_GRIDITEMMAIN1 = 2131493003;


    /**
     * Item layouts from here through LAYOUT_ITEMPROFILE take indices 66 to 75.
     * LAYOUT_ITEMABTESTPAY at 2131493005 follows a one-id gap after LAYOUT_GRIDITEMMAIN1, and that
     * skipped id again has no entry.
     */
    private static final int LAYOUT_ITEMABTESTPAY = 2131493005;


    private static final int LAYOUT_ITEMCOMPRESSIMG = 2131493009;


    private static final int LAYOUT_ITEMHISTORY = 2131493010;


    private static final int LAYOUT_ITEMHOT = 2131493011;


    private static final int LAYOUT_ITEMIMGMSG = 2131493012;


    private static final int LAYOUT_ITEMMAINTOPFUN = 2131493013;


    private static final int LAYOUT_ITEMMAKINGPHOTOLOADING = 2131493014;


    private static final int LAYOUT_ITEMORDERLIST = 2131493015;


    private static final int LAYOUT_ITEMPERMISSIONEXPLAIN = 2131493016;


    private static final int LAYOUT_ITEMPROFILE = 2131493017;


    /**
     * List item layouts take indices 76 to 80, and the split between the two helper methods falls
     * inside this group. Indices 76 and 77 are handled by internalGetViewDataBinding1, and 78
     * through 80 by internalGetViewDataBinding2.
     */
    private static final int LAYOUT_LISTITEMCLOTHES = 2131493029;


    private static final int LAYOUT_LISTITEMMAINSPLICT = 2131493030;


    private static final int LAYOUT_LISTITEMMORESIZE = 2131493031;


    private static final int LAYOUT_LISTITEMORDER = 2131493032;


    private static final int LAYOUT_LISTITEMSPECIFICATION = 2131493033;


    /**
     * The largest gap in the table runs from 2131493033 to 2131493095. Ids in that range have no
     * entry, so getDataBinder returns null for them.
     */
    private static final int LAYOUT_ORDERRECYCLEVIEWITEM = 2131493095;


    private static final int LAYOUT_PERMISSIONDENIEDLAYOUT = 2131493096;


    /**
     * LAYOUT_PRINTORDERDETAIL (tag print_order_detail, index 83) is distinct from
     * LAYOUT_ACTIVITYPRINTORDERDETAIL (tag activity_print_orderdetail, index 25). The two have
     * different ids, tags and binding classes.
     */
    private static final int LAYOUT_PRINTORDERDETAIL = 2131493102;


    private static final int LAYOUT_PRINTRECYCLEVIEWCONTENT = 2131493103;


    /**
     * LAYOUT_PRINTRECYCLEVIEWCONTENTZNTJ sits one id after LAYOUT_PRINTRECYCLEVIEWCONTENT. It is a
     * separate layout with its own tag and index, 85 against 84.
     */
    private static final int LAYOUT_PRINTRECYCLEVIEWCONTENTZNTJ = 2131493104;


    private static final int LAYOUT_PRINTRECYCLEVIEWFOOT = 2131493105;


    private static final int LAYOUT_PRINTRECYCLEVIEWHEAD = 2131493106;


    /**
     * Together with the two constants after it, this closes the table. LAYOUT_VIEWTABITEM at
     * 2131493146 is the largest id mapped and receives the largest index, 90.
     */
    private static final int LAYOUT_UPDATARECYCLEVIEWITEM = 2131493138;


    private static final int LAYOUT_VIEWEXPLANDMENU = 2131493145;


    private static final int LAYOUT_VIEWTABITEM = 2131493146;

    // Maps layout resource ids to local binding indices (1..90).
    public static final SparseIntArray layoutIndices = new SparseIntArray(90);

    static {
        // Indices are assigned from 1 in the same ascending order as the ids. Index 0 is never
        // used because SparseIntArray.get returns 0 for a missing key, so getDataBinder's test
        // localizedLayoutId > 0 is what separates known from unknown ids; a layout given 0 would
        // be unreachable. Inserting keys in ascending order also lets each put append to the
        // array's sorted keys instead of shifting entries.
        layoutIndices.put(LAYOUT_ACTIVITYABTESTPAY, 1);


        layoutIndices.put(LAYOUT_ACTIVITYABOUTAPP, 2);


        layoutIndices.put(LAYOUT_ACTIVITYADDADDRESS, 3);


        layoutIndices.put(LAYOUT_ACTIVITYADDRESSLIST, 4);


        layoutIndices.put(LAYOUT_ACTIVITYALBUM, 5);


        // Worked index: LAYOUT_ACTIVITYC (2131492899) is stored as 6. getDataBinder with that
        // layout id and a view tagged "layout/activity_c_0" therefore returns a CameraPageBinding.
        layoutIndices.put(LAYOUT_ACTIVITYC, 6);


        layoutIndices.put(LAYOUT_ACTIVITYCAMERAFACE, 7);


        layoutIndices.put(LAYOUT_ACTIVITYCAMERAPREVIEW, 8);


        layoutIndices.put(LAYOUT_ACTIVITYCART, 9);


        layoutIndices.put(LAYOUT_ACTIVITYCOMPRESS, 10);


        layoutIndices.put(LAYOUT_ACTIVITYCOMPRESSSUC, 11);


        layoutIndices.put(LAYOUT_ACTIVITYCONVERTSUC, 12);


        layoutIndices.put(LAYOUT_ACTIVITYEDIT, 13);


        layoutIndices.put(LAYOUT_ACTIVITYEDIT2, 14);


        layoutIndices.put(LAYOUT_ACTIVITYEPHOTODETAIL, 15);


        layoutIndices.put(LAYOUT_ACTIVITYFORMATCONVERT, 16);


        layoutIndices.put(LAYOUT_ACTIVITYGUIDE, 17);


        layoutIndices.put(LAYOUT_ACTIVITYIDSIZESELECT, 18);


        layoutIndices.put(LAYOUT_ACTIVITYLOGOUT, 19);


        layoutIndices.put(LAYOUT_ACTIVITYMAIN, 20);


        layoutIndices.put(LAYOUT_ACTIVITYMAINCAMERA, 21);


        layoutIndices.put(LAYOUT_ACTIVITYMYORDER, 22);


        layoutIndices.put(LAYOUT_ACTIVITYPHOTOMASKPARALLELRESULT, 23);


        layoutIndices.put(LAYOUT_ACTIVITYPREVIEWNEW, 24);


        layoutIndices.put(LAYOUT_ACTIVITYPRINTORDERDETAIL, 25);


        layoutIndices.put(LAYOUT_ACTIVITYSEARCH, 26);


        layoutIndices.put(LAYOUT_ACTIVITYSETTING, 27);


        layoutIndices.put(LAYOUT_ACTIVITYSPLASH, 28);


        layoutIndices.put(LAYOUT_ACTIVITYSYSPERMISSION, 29);


        layoutIndices.put(LAYOUT_ACTIVITYTUTORIAL, 30);


        layoutIndices.put(LAYOUT_ACTIVITYVIPPAYMENT, 31);


        layoutIndices.put(LAYOUT_ACTIVITYWEB, 32);


        layoutIndices.put(LAYOUT_ADDRESSEDITRECYCLEVIEWCONTENT, 33);


        layoutIndices.put(LAYOUT_ALBUMFRAGMENTIMAGELIST, 34);


        layoutIndices.put(LAYOUT_ALBUMFRAGMENTIMAGEPREVIEW, 35);


        layoutIndices.put(LAYOUT_ALBUMPOP, 36);


        layoutIndices.put(LAYOUT_ALBUMVM, 37);


        layoutIndices.put(LAYOUT_ALBUMVMCHECK, 38);


        layoutIndices.put(LAYOUT_ALBUMVMMEDIA, 39);


        // Index 40 and the ten after it, up to 50, are the last ones the inline switch in
        // getDataBinder handles. For example, (40 - 1) / 50 is 0, so no helper is consulted.
        layoutIndices.put(LAYOUT_DIALOGABTESTLEAVE, 40);


        layoutIndices.put(LAYOUT_DIALOGADDPRINT, 41);


        layoutIndices.put(LAYOUT_DIALOGALERT, 42);


        layoutIndices.put(LAYOUT_DIALOGCANCELORDER, 43);


        layoutIndices.put(LAYOUT_DIALOGCHECKOUT, 44);


        layoutIndices.put(LAYOUT_DIALOGCOMMON, 45);


        layoutIndices.put(LAYOUT_DIALOGCOMMONCHANGECLOTHES, 46);


        layoutIndices.put(LAYOUT_DIALOGCUSTOMSIZE, 47);


        layoutIndices.put(LAYOUT_DIALOGDETAINMENT, 48);


        layoutIndices.put(LAYOUT_DIALOGPBPREVIEW, 49);


        layoutIndices.put(LAYOUT_DIALOGPSERMISSIONEXPLAIN, 50);


        // Index 51 is the first of the second block. (51 - 1) / 50 is 1 in integer division, so
        // getDataBinder hands this layout to the helpers, where internalGetViewDataBinding1 has
        // case 51.
        layoutIndices.put(LAYOUT_DIALOGRETAIN, 51);


        layoutIndices.put(LAYOUT_DIALOGTUTORIAL, 52);


        layoutIndices.put(LAYOUT_FRAGMENTCHOSEBACKGRDOUND, 53);


        layoutIndices.put(LAYOUT_FRAGMENTDRESSING, 54);


        layoutIndices.put(LAYOUT_FRAGMENTFACABEAUTY, 55);


        layoutIndices.put(LAYOUT_FRAGMENTMAIN, 56);


        layoutIndices.put(LAYOUT_FRAGMENTMORESIZE, 57);


        layoutIndices.put(LAYOUT_FRAGMENTORDER2, 58);


        layoutIndices.put(LAYOUT_FRAGMENTPHOTOS, 59);


        layoutIndices.put(LAYOUT_FRAGMENTPROFILE, 60);


        layoutIndices.put(LAYOUT_FRAGMENTSPECIFICATION, 61);


        layoutIndices.put(LAYOUT_FRAGMENTTOOLS, 62);


        layoutIndices.put(LAYOUT_FRAGMENTVIPSUB, 63);


        layoutIndices.put(LAYOUT_GRIDITEMMAIN, 64);


        layoutIndices.put(LAYOUT_GRIDITEMMAIN1, 65);


        layoutIndices.put(LAYOUT_ITEMABTESTPAY, 66);


        layoutIndices.put(LAYOUT_ITEMCOMPRESSIMG, 67);


        layoutIndices.put(LAYOUT_ITEMHISTORY, 68);


        layoutIndices.put(LAYOUT_ITEMHOT, 69);


        layoutIndices.put(LAYOUT_ITEMIMGMSG, 70);


        layoutIndices.put(LAYOUT_ITEMMAINTOPFUN, 71);


        layoutIndices.put(LAYOUT_ITEMMAKINGPHOTOLOADING, 72);


        layoutIndices.put(LAYOUT_ITEMORDERLIST, 73);


        layoutIndices.put(LAYOUT_ITEMPERMISSIONEXPLAIN, 74);


        layoutIndices.put(LAYOUT_ITEMPROFILE, 75);


        layoutIndices.put(LAYOUT_LISTITEMCLOTHES, 76);


        // Index 77 is the highest case in internalGetViewDataBinding1, and 78 is found only in
        // internalGetViewDataBinding2. An index moved between helpers needs its case moved too, or
        // the lookup ends in null.
        layoutIndices.put(LAYOUT_LISTITEMMAINSPLICT, 77);


        layoutIndices.put(LAYOUT_LISTITEMMORESIZE, 78);


        layoutIndices.put(LAYOUT_LISTITEMORDER, 79);


        layoutIndices.put(LAYOUT_LISTITEMSPECIFICATION, 80);


        layoutIndices.put(LAYOUT_ORDERRECYCLEVIEWITEM, 81);


        layoutIndices.put(LAYOUT_PERMISSIONDENIEDLAYOUT, 82);


        layoutIndices.put(LAYOUT_PRINTORDERDETAIL, 83);


        layoutIndices.put(LAYOUT_PRINTRECYCLEVIEWCONTENT, 84);


        layoutIndices.put(LAYOUT_PRINTRECYCLEVIEWCONTENTZNTJ, 85);


        layoutIndices.put(LAYOUT_PRINTRECYCLEVIEWFOOT, 86);


        layoutIndices.put(LAYOUT_PRINTRECYCLEVIEWHEAD, 87);


        layoutIndices.put(LAYOUT_UPDATARECYCLEVIEWITEM, 88);


        layoutIndices.put(LAYOUT_VIEWEXPLANDMENU, 89);


        // Index 90 is the largest in use. A new layout needs a constant, an entry here, a case in
        // the block that covers its index, and a LayoutIdMap entry. Any index up to 100 still
        // gives (index - 1) / 50 == 1 and goes to the helpers, whereas 101 would give 2 and fall
        // into getDataBinder's own switch.
        layoutIndices.put(LAYOUT_VIEWTABITEM, 90);

    }

    /**
     * Builds the binding for a single root view. The layout id is first compressed to a local
     * index, and an unknown id yields null. For a known id, the view's tag must exist and must
     * equal that layout's exact tag string ending in "_0". A missing tag throws RuntimeException
     * and a different tag throws IllegalArgumentException. Only when both checks pass is a binding
     * constructed from the given component and view, and every matching case uses new, so each
     * call returns a new instance.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id absent from layoutIndices comes back as 0 from SparseIntArray.get rather
        // than throwing, and the > 0 test below turns that into a null result.
        int localizedLayoutId = layoutIndices.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read once, then reused by every comparison below and passed on to the
            // helpers, so the view is not queried again.
            final Object tag = view.getTag();
            // A null tag is rejected before the index is dispatched, so no case ever compares
            // against null. An unmapped layout id never reaches this check because of the > 0
            // guard.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Indices 51..100 form the second block and are handled by the helper methods.
            if ((localizedLayoutId - 1) / 50 == 1) {
                // Helper 1 returns null only for indices it has no case for. For its own indices,
                // 51 to 77, it either returns a binding or throws on a wrong tag, so a tag
                // mismatch there never falls through to helper 2. Example: index 80 gets null here
                // and is then answered by case 80 of internalGetViewDataBinding2.
                ViewDataBinding binding = internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
                if (binding != null) {
                    return binding;
                }
                // Whatever internalGetViewDataBinding2 returns is final, including null for an
                // index in 51..100 that neither helper has a case for.
                return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
            }

            // Reached for indices where (index - 1) / 50 is not 1; with the table holding 1..90,
            // that means 1..50. Each case calls equals on the string literal with the tag as
            // argument, which returns false for a tag that is not a String instead of throwing.
            switch (localizedLayoutId) {
                // Case 1 shows the shape every case follows: match the tag, then construct the
                // binding from component and view, or else throw. The binding class here is
                // written with its full package name instead of being imported.
                case 1: {
                    if ("layout/activity_ab_test_pay_0".equals(tag)) {
                        return new app.main.ui.databinding.OptionSettingsBinding(component, view);
                    }
                    // The received tag object is handed, with a fixed prefix naming the layout, to
                    // TextHelper.concatObject to build the exception message.
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_ab_test_pay is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/activity_about_app_0".equals(tag)) {
                        return new app.main.ui.databinding.OrderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_about_app is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/activity_addaddress_0".equals(tag)) {
                        return new app.main.ui.databinding.AddAddressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_addaddress is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/activity_addresslist_0".equals(tag)) {
                        return new EditAddressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_addresslist is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/activity_album_0".equals(tag)) {
                        return new AlbumEditBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_album is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/activity_c_0".equals(tag)) {
                        return new CameraPageBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_c is invalid. Received: ", tag));
                }
                case 7: {
                    if ("layout/activity_camera_face_0".equals(tag)) {
                        return new CameraLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_camera_face is invalid. Received: ", tag));
                }
                case 8: {
                    if ("layout/activity_camera_preview_0".equals(tag)) {
                        return new CropToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_camera_preview is invalid. Received: ", tag));
                }
                case 9: {
                    if ("layout/activity_cart_0".equals(tag)) {
                        return new PrintCartBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_cart is invalid. Received: ", tag));
                }
                case 10: {
                    if ("layout/activity_compress_0".equals(tag)) {
                        return new TouchSeekBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_compress is invalid. Received: ", tag));
                }
                case 11: {
                    if ("layout/activity_compress_suc_0".equals(tag)) {
                        return new LoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_compress_suc is invalid. Received: ", tag));
                }
                case 12: {
                    if ("layout/activity_convert_suc_0".equals(tag)) {
                        return new HeaderLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_convert_suc is invalid. Received: ", tag));
                }
                case 13: {
                    if ("layout/activity_edit_0".equals(tag)) {
                        return new EditPageBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_edit is invalid. Received: ", tag));
                }
                case 14: {
                    if ("layout/activity_edit2_0".equals(tag)) {
                        return new EditFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_edit2 is invalid. Received: ", tag));
                }
                case 15: {
                    if ("layout/activity_ephoto_detail_0".equals(tag)) {
                        return new PhotoDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_ephoto_detail is invalid. Received: ", tag));
                }
                case 16: {
                    if ("layout/activity_format_convert_0".equals(tag)) {
                        return new RadioProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_format_convert is invalid. Received: ", tag));
                }
                case 17: {
                    if ("layout/activity_guide_0".equals(tag)) {
                        return new ViewPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_guide is invalid. Received: ", tag));
                }
                case 18: {
                    if ("layout/activity_id_size_select_0".equals(tag)) {
                        return new TabPagerBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_id_size_select is invalid. Received: ", tag));
                }
                case 19: {
                    if ("layout/activity_logout_0".equals(tag)) {
                        return new LogoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_logout is invalid. Received: ", tag));
                }
                // Case 20 ends the worked round trip from getLayoutId: a view tagged
                // "layout/activity_main_0" for LAYOUT_ACTIVITYMAIN becomes a MainBindingImpl.
                case 20: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_main is invalid. Received: ", tag));
                }
                case 21: {
                    if ("layout/activity_main_camera_0".equals(tag)) {
                        return new MainContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_main_camera is invalid. Received: ", tag));
                }
                case 22: {
                    if ("layout/activity_my_order_0".equals(tag)) {
                        return new FrameBinding2(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_my_order is invalid. Received: ", tag));
                }
                case 23: {
                    if ("layout/activity_photo_mask_parallel_result_0".equals(tag)) {
                        return new CardPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_photo_mask_parallel_result is invalid. Received: ", tag));
                }
                case 24: {
                    if ("layout/activity_preview_new_0".equals(tag)) {
                        return new PreviewSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_preview_new is invalid. Received: ", tag));
                }
                case 25: {
                    if ("layout/activity_print_orderdetail_0".equals(tag)) {
                        return new PrintOrderDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_print_orderdetail is invalid. Received: ", tag));
                }
                case 26: {
                    if ("layout/activity_search_0".equals(tag)) {
                        return new SearchBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_search is invalid. Received: ", tag));
                }
                case 27: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ProgressLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_setting is invalid. Received: ", tag));
                }
                case 28: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ClickableFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_splash is invalid. Received: ", tag));
                }
                // The binding class for this layout is in another package,
                // common.core.app.databinding, and is named in full here rather than imported.
                case 29: {
                    if ("layout/activity_sys_permission_0".equals(tag)) {
                        return new common.core.app.databinding.ActivitySysPermissionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_sys_permission is invalid. Received: ", tag));
                }
                case 30: {
                    if ("layout/activity_tutorial_0".equals(tag)) {
                        return new ScrollBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_tutorial is invalid. Received: ", tag));
                }
                case 31: {
                    if ("layout/activity_vip_payment_0".equals(tag)) {
                        return new HomeFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_vip_payment is invalid. Received: ", tag));
                }
                case 32: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new WebPageBinding2(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_web is invalid. Received: ", tag));
                }
                case 33: {
                    if ("layout/address_edit_recycleview_content_0".equals(tag)) {
                        return new SettingsItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for address_edit_recycleview_content is invalid. Received: ", tag));
                }
                case 34: {
                    if ("layout/album_fragment_image_list_0".equals(tag)) {
                        return new RecyclerPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for album_fragment_image_list is invalid. Received: ", tag));
                }
                case 35: {
                    if ("layout/album_fragment_image_preview_0".equals(tag)) {
                        return new CityPickerBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for album_fragment_image_preview is invalid. Received: ", tag));
                }
                case 36: {
                    if ("layout/album_pop_0".equals(tag)) {
                        return new RecyclerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for album_pop is invalid. Received: ", tag));
                }
                case 37: {
                    if ("layout/album_vm_0".equals(tag)) {
                        return new ConstraintImageBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for album_vm is invalid. Received: ", tag));
                }
                case 38: {
                    if ("layout/album_vm_check_0".equals(tag)) {
                        return new ShapeImageBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for album_vm_check is invalid. Received: ", tag));
                }
                case 39: {
                    if ("layout/album_vm_media_0".equals(tag)) {
                        return new AlbumGridBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for album_vm_media is invalid. Received: ", tag));
                }
                // Cases 40 to 50 are the dialog layouts this switch handles. The remaining
                // dialogs, at indices 51 and 52, are in internalGetViewDataBinding1.
                case 40: {
                    if ("layout/dialog_ab_test_leave_0".equals(tag)) {
                        return new AnimationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_ab_test_leave is invalid. Received: ", tag));
                }
                case 41: {
                    if ("layout/dialog_add_print_0".equals(tag)) {
                        return new SettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_add_print is invalid. Received: ", tag));
                }
                case 42: {
                    if ("layout/dialog_alert_0".equals(tag)) {
                        return new ButtonPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_alert is invalid. Received: ", tag));
                }
                case 43: {
                    if ("layout/dialog_cancelorder_0".equals(tag)) {
                        return new CancelOrderBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_cancelorder is invalid. Received: ", tag));
                }
                case 44: {
                    if ("layout/dialog_checkout_0".equals(tag)) {
                        return new CheckoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_checkout is invalid. Received: ", tag));
                }
                case 45: {
                    if ("layout/dialog_common_0".equals(tag)) {
                        return new LottieAnimBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_common is invalid. Received: ", tag));
                }
                case 46: {
                    if ("layout/dialog_common_changeclothes_0".equals(tag)) {
                        return new LottieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_common_changeclothes is invalid. Received: ", tag));
                }
                case 47: {
                    if ("layout/dialog_customsize_0".equals(tag)) {
                        return new TabFormBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_customsize is invalid. Received: ", tag));
                }
                case 48: {
                    if ("layout/dialog_detainment_0".equals(tag)) {
                        return new LottieOverlayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_detainment is invalid. Received: ", tag));
                }
                case 49: {
                    if ("layout/dialog_pb_preview_0".equals(tag)) {
                        return new ImagePairBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_pb_preview is invalid. Received: ", tag));
                }
                // Case 50 is the last index this switch handles, since index 51 is diverted to the
                // helpers before the switch is reached.
                case 50: {
                    if ("layout/dialog_psermission_explain_0".equals(tag)) {
                        return new TextListBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_psermission_explain is invalid. Received: ", tag));
                }
            }
        }
        // Returned when the layout id had no entry in layoutIndices, or when an index below 51 or
        // above 100 matched no case. Every case that matches either returns a binding or throws.
        return null;
    }





    /**
     * Resolves indices 51 through 77 using the tag that getDataBinder has already fetched and
     * null-checked. It returns null for any other index so that the caller can try
     * internalGetViewDataBinding2, but throws IllegalArgumentException when the index is its own
     * and the tag differs.
     */
    private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Worked example: LAYOUT_DIALOGRETAIN (2131492983) maps to 51. With tag
            // "layout/dialog_retain_0" this returns a RadioOptionsBindingImpl, and with any other
            // tag it throws.
            case  51: {
                if ("layout/dialog_retain_0".equals(tag)) {
                    return new RadioOptionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_retain is invalid. Received: ", tag));
            }
            case  52: {
                if ("layout/dialog_tutorial_0".equals(tag)) {
                    return new BannerHolderBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_tutorial is invalid. Received: ", tag));
            }
            case  53: {
                if ("layout/fragment_chose_backgrdound_0".equals(tag)) {
                    return new BackgroundEditBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_chose_backgrdound is invalid. Received: ", tag));
            }
            // Cases 53 to 63 cover the fragment layouts, from fragment_chose_backgrdound to
            // fragment_vip_sub, in the same order as their constants.
            case  54: {
                if ("layout/fragment_dressing_0".equals(tag)) {
                    return new DressingBinding2(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_dressing is invalid. Received: ", tag));
            }
            case  55: {
                if ("layout/fragment_facabeauty_0".equals(tag)) {
                    return new SeekBarTabBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_facabeauty is invalid. Received: ", tag));
            }
            case  56: {
                if ("layout/fragment_main_0".equals(tag)) {
                    return new BannerLoadingBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_main is invalid. Received: ", tag));
            }
            case  57: {
                if ("layout/fragment_more_size_0".equals(tag)) {
                    return new LoadingListBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_more_size is invalid. Received: ", tag));
            }
            case  58: {
                if ("layout/fragment_order2_0".equals(tag)) {
                    return new HomeTabBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_order2 is invalid. Received: ", tag));
            }
            // Each tag literal must match both the tag the root view carries and the key in
            // LayoutIdMap. If this literal changed alone, every view of fragment_photos would fail
            // the equals test and throw here.
            case  59: {
                if ("layout/fragment_photos_0".equals(tag)) {
                    return new ItemSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_photos is invalid. Received: ", tag));
            }
            case  60: {
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new ProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_profile is invalid. Received: ", tag));
            }
            case  61: {
                if ("layout/fragment_specification_0".equals(tag)) {
                    return new DressingBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_specification is invalid. Received: ", tag));
            }
            case  62: {
                if ("layout/fragment_tools_0".equals(tag)) {
                    return new CameraSettingsBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_tools is invalid. Received: ", tag));
            }
            case  63: {
                if ("layout/fragment_vip_sub_0".equals(tag)) {
                    return new TitleBarBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_vip_sub is invalid. Received: ", tag));
            }
            case  64: {
                if ("layout/grid_item_main_0".equals(tag)) {
                    return new TitleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for grid_item_main is invalid. Received: ", tag));
            }
            case  65: {
                if ("layout/grid_item_main1_0".equals(tag)) {
                    return new BaseInfoRowBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for grid_item_main1 is invalid. Received: ", tag));
            }
            case  66: {
                if ("layout/item_ab_test_pay_0".equals(tag)) {
                    return new ImageItemBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_ab_test_pay is invalid. Received: ", tag));
            }
            case  67: {
                if ("layout/item_compress_img_0".equals(tag)) {
                    return new MenuBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_compress_img is invalid. Received: ", tag));
            }
            case  68: {
                if ("layout/item_history_0".equals(tag)) {
                    return new ContentItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_history is invalid. Received: ", tag));
            }
            case  69: {
                if ("layout/item_hot_0".equals(tag)) {
                    return new ContentTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_hot is invalid. Received: ", tag));
            }
            case  70: {
                if ("layout/item_img_msg_0".equals(tag)) {
                    return new TextPairBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_img_msg is invalid. Received: ", tag));
            }
            case  71: {
                if ("layout/item_main_top_fun_0".equals(tag)) {
                    return new TwoImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_main_top_fun is invalid. Received: ", tag));
            }
            case  72: {
                if ("layout/item_making_photo_loading_0".equals(tag)) {
                    return new CheckItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_making_photo_loading is invalid. Received: ", tag));
            }
            case  73: {
                if ("layout/item_order_list_0".equals(tag)) {
                    return new ProfileBindingImpl2(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_order_list is invalid. Received: ", tag));
            }
            case  74: {
                if ("layout/item_permission_explain_0".equals(tag)) {
                    return new ItemPhotoBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_permission_explain is invalid. Received: ", tag));
            }
            case  75: {
                if ("layout/item_profile_0".equals(tag)) {
                    return new RelativeContentBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for item_profile is invalid. Received: ", tag));
            }
            case  76: {
                if ("layout/list_item_clothes_0".equals(tag)) {
                    return new ImageLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for list_item_clothes is invalid. Received: ", tag));
            }
            // Case 77 is the highest index in this helper. From 78 onward, the switch matches
            // nothing, the method returns null, and the index is resolved by
            // internalGetViewDataBinding2.
            case  77: {
                if ("layout/list_item_main_splict_0".equals(tag)) {
                    return new SingleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for list_item_main_splict is invalid. Received: ", tag));
            }
        }
        // Null here signals the caller to keep looking rather than giving a final answer, and
        // getDataBinder then asks internalGetViewDataBinding2.
        return null;
    }


    /**
     * Resolves indices 78 through 90 with the same tag and exception rules. It is called only
     * after internalGetViewDataBinding1 returned null, so its result, binding or null, goes
     * straight back to the caller of getDataBinder.
     */
    private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Index 78 is LAYOUT_LISTITEMMORESIZE at 2131493031, and tag
            // "layout/list_item_more_size_0" yields a PriceInfoBinding.
            case  78: {
                if ("layout/list_item_more_size_0".equals(tag)) {
                    return new PriceInfoBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for list_item_more_size is invalid. Received: ", tag));
            }
            case  79: {
                if ("layout/list_item_order_0".equals(tag)) {
                    return new OrderDetailBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for list_item_order is invalid. Received: ", tag));
            }
            case  80: {
                if ("layout/list_item_specification_0".equals(tag)) {
                    return new TitleBarBinding2(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for list_item_specification is invalid. Received: ", tag));
            }
            case  81: {
                if ("layout/order_recycleview_item_0".equals(tag)) {
                    return new ProfileBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for order_recycleview_item is invalid. Received: ", tag));
            }
            case  82: {
                if ("layout/permission_denied_layout_0".equals(tag)) {
                    return new ContentDialogBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for permission_denied_layout is invalid. Received: ", tag));
            }
            case  83: {
                if ("layout/print_order_detail_0".equals(tag)) {
                    return new PhotoSpecListBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for print_order_detail is invalid. Received: ", tag));
            }
            case  84: {
                if ("layout/print_recycleview_content_0".equals(tag)) {
                    return new CheckItemBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for print_recycleview_content is invalid. Received: ", tag));
            }
            case  85: {
                if ("layout/print_recycleview_content_zntj_0".equals(tag)) {
                    return new SettingsItemBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for print_recycleview_content_zntj is invalid. Received: ", tag));
            }
            case  86: {
                if ("layout/print_recycleview_foot_0".equals(tag)) {
                    return new SingleTextRowBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for print_recycleview_foot is invalid. Received: ", tag));
            }
            case  87: {
                if ("layout/print_recycleview_head_0".equals(tag)) {
                    return new RelativeTextBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for print_recycleview_head is invalid. Received: ", tag));
            }
            case  88: {
                if ("layout/updata_recycleview_item_0".equals(tag)) {
                    return new TextDividerBindingImpl(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for updata_recycleview_item is invalid. Received: ", tag));
            }
            case  89: {
                if ("layout/view_expland_menu_0".equals(tag)) {
                    return new CardBinding(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for view_expland_menu is invalid. Received: ", tag));
            }
            // Case 90, the last index in the table, covers LAYOUT_VIEWTABITEM.
            case  90: {
                if ("layout/view_tab_item_0".equals(tag)) {
                    return new AnimationBinding2(component, view);
                }
                throw new IllegalArgumentException(TextHelper.concatObject("The tag for view_tab_item is invalid. Received: ", tag));
            }
        }
        // Reached only for an index in 51..100 that has no case in either helper; every index
        // currently in layoutIndices has a case.
        return null;
    }

    /**
     * Variant that receives an array of root views. A null or empty array returns null at once.
     * For a mapped layout id, the first view must carry a tag or a RuntimeException is thrown.
     * Every other path returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard comes before views[0] is read, so an empty array cannot cause an
        // ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        // Uses the same compression as the single-view method: an unmapped id gives 0 and skips
        // the tag check.
        int localizedLayoutId = layoutIndices.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag string to the layout resource id. Example:
     * "layout/dialog_alert_0" returns 2131492968, which layoutIndices maps to 42; an unknown
     * string returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is consulted.
        if (tag == null) {
            return 0;
        }
        // LayoutIdMap.layoutIds is filled in that nested class's static initializer, which Java
        // runs on the first access to the field, such as this one.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // The null test comes before unboxing, because unboxing a null Integer would throw
        // NullPointerException. The 0 used for "no layout" matches how SparseIntArray.get reports
        // a missing key.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a binding-variable id to its name through BrIdMap. Ids 0 to 6 return a name, and any
     * other id, including a negative one, returns null because SparseArray.get yields null for an
     * absent key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = BrIdMap.brIdNames.get(localId);
        return tmpVal;
    }

    /**
     * Lists other DataBinderMapper instances in the order they are added. Each call builds new
     * mapper objects and a new list, so two calls never share objects.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 6 is only a sizing hint; the method adds four mappers, so the returned
        // list has size 4.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // The base adapters mapper from the androidx data binding library is added first.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.binding.AppDataBinderMapper());
        // Two more module mappers were named here under names that stand nowhere in the project;
        // the module mappers it has are the ones listed.
        result.add(new com.hd.rectificationlib.DataBinderMapperImpl());
        // The tab mapper is added last, and the list is then returned without further changes.
        result.add(new app.tabs.TabDataBinderMapper());
        return result;
    }

    /**
     * Holds the names of the binding variables by local id. It has seven entries with keys 0 to 6,
     * and the names after "_all" are in alphabetical order.
     */
    public static class BrIdMap {
        /**
         * Capacity 7 matches the seven puts below. Because the keys are inserted in ascending
         * order, the SparseArray's sorted keys are only appended to.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(7);
        static {
            // Id 0 is named "_all" and comes before the six variable names, which take ids 1 to 6.
            brIdNames.put(0, "_all");
            brIdNames.put(1, "idSize");
            brIdNames.put(2, "onClick");
            brIdNames.put(3, "orderInfo");
            brIdNames.put(4, "showTag");
            brIdNames.put(5, "startEnable");
            brIdNames.put(6, "viewModel");
        }
    }

    /**
     * Table from tag string to layout resource id, used by getLayoutId. Its keys are the same
     * literals the switch cases compare against, and its values are the LAYOUT_ constants written
     * out as numbers. Each entry must therefore change together with its constant and case.
     */
    public static class LayoutIdMap {
        /**
         * The reference is final and is assigned exactly once in the static block below; the code
         * shown only reads the map afterwards.
         */
        public static final HashMap<String, Integer> layoutIds;
        static {
            // HashMap(90) rounds its table up to 128 buckets, whose resize threshold at the
            // default load factor is 96, so the 90 puts below never trigger a rehash.
            layoutIds = new HashMap<String, Integer>(90);

            // Entries follow the same order and values as the LAYOUT_ constants. This key maps to
            // 2131492892, the value of LAYOUT_ACTIVITYABTESTPAY, whose index is 1.
            layoutIds.put("layout/activity_ab_test_pay_0", 2131492892);

            layoutIds.put("layout/activity_about_app_0", 2131492893);

            layoutIds.put("layout/activity_addaddress_0", 2131492894);

            layoutIds.put("layout/activity_addresslist_0", 2131492895);

            layoutIds.put("layout/activity_album_0", 2131492896);

            layoutIds.put("layout/activity_c_0", 2131492899);

            layoutIds.put("layout/activity_camera_face_0", 2131492900);

            layoutIds.put("layout/activity_camera_preview_0", 2131492901);

            layoutIds.put("layout/activity_cart_0", 2131492902);

            layoutIds.put("layout/activity_compress_0", 2131492905);

            layoutIds.put("layout/activity_compress_suc_0", 2131492906);

            layoutIds.put("layout/activity_convert_suc_0", 2131492907);

            layoutIds.put("layout/activity_edit_0", 2131492910);

            layoutIds.put("layout/activity_edit2_0", 2131492911);

            layoutIds.put("layout/activity_ephoto_detail_0", 2131492914);

            layoutIds.put("layout/activity_format_convert_0", 2131492915);

            layoutIds.put("layout/activity_guide_0", 2131492916);

            layoutIds.put("layout/activity_id_size_select_0", 2131492917);

            layoutIds.put("layout/activity_logout_0", 2131492919);

            // Starting point of the worked round trip: this tag yields 2131492920, the value of
            // LAYOUT_ACTIVITYMAIN.
            layoutIds.put("layout/activity_main_0", 2131492920);

            layoutIds.put("layout/activity_main_camera_0", 2131492921);

            layoutIds.put("layout/activity_my_order_0", 2131492922);

            layoutIds.put("layout/activity_photo_mask_parallel_result_0", 2131492923);

            layoutIds.put("layout/activity_preview_new_0", 2131492924);

            layoutIds.put("layout/activity_print_orderdetail_0", 2131492925);

            layoutIds.put("layout/activity_search_0", 2131492927);

            layoutIds.put("layout/activity_setting_0", 2131492928);

            layoutIds.put("layout/activity_splash_0", 2131492929);

            layoutIds.put("layout/activity_sys_permission_0", 2131492930);

            layoutIds.put("layout/activity_tutorial_0", 2131492932);

            layoutIds.put("layout/activity_vip_payment_0", 2131492933);

            layoutIds.put("layout/activity_web_0", 2131492934);

            layoutIds.put("layout/address_edit_recycleview_content_0", 2131492935);

            layoutIds.put("layout/album_fragment_image_list_0", 2131492936);

            layoutIds.put("layout/album_fragment_image_preview_0", 2131492937);

            layoutIds.put("layout/album_pop_0", 2131492938);

            layoutIds.put("layout/album_vm_0", 2131492939);

            layoutIds.put("layout/album_vm_check_0", 2131492940);

            layoutIds.put("layout/album_vm_media_0", 2131492941);

            layoutIds.put("layout/dialog_ab_test_leave_0", 2131492965);

            layoutIds.put("layout/dialog_add_print_0", 2131492966);

            layoutIds.put("layout/dialog_alert_0", 2131492968);

            layoutIds.put("layout/dialog_cancelorder_0", 2131492970);

            layoutIds.put("layout/dialog_checkout_0", 2131492971);

            layoutIds.put("layout/dialog_common_0", 2131492973);

            layoutIds.put("layout/dialog_common_changeclothes_0", 2131492974);

            layoutIds.put("layout/dialog_customsize_0", 2131492975);

            layoutIds.put("layout/dialog_detainment_0", 2131492977);

            layoutIds.put("layout/dialog_pb_preview_0", 2131492981);

            layoutIds.put("layout/dialog_psermission_explain_0", 2131492982);

            // dialog_retain maps to 2131492983, the value of LAYOUT_DIALOGRETAIN. It is the first
            // layout whose index, 51, is routed through the helper methods.
            layoutIds.put("layout/dialog_retain_0", 2131492983);

            layoutIds.put("layout/dialog_tutorial_0", 2131492987);

            layoutIds.put("layout/fragment_chose_backgrdound_0", 2131492990);

            layoutIds.put("layout/fragment_dressing_0", 2131492991);

            layoutIds.put("layout/fragment_facabeauty_0", 2131492992);

            layoutIds.put("layout/fragment_main_0", 2131492993);

            layoutIds.put("layout/fragment_more_size_0", 2131492994);

            layoutIds.put("layout/fragment_order2_0", 2131492995);

            layoutIds.put("layout/fragment_photos_0", 2131492996);

            layoutIds.put("layout/fragment_profile_0", 2131492997);

            layoutIds.put("layout/fragment_specification_0", 2131492998);

            layoutIds.put("layout/fragment_tools_0", 2131493000);

            layoutIds.put("layout/fragment_vip_sub_0", 2131493001);

            layoutIds.put("layout/grid_item_main_0", 2131493002);

            layoutIds.put("layout/grid_item_main1_0", 2131493003);

            layoutIds.put("layout/item_ab_test_pay_0", 2131493005);

            layoutIds.put("layout/item_compress_img_0", 2131493009);

            layoutIds.put("layout/item_history_0", 2131493010);

            layoutIds.put("layout/item_hot_0", 2131493011);

            layoutIds.put("layout/item_img_msg_0", 2131493012);

            layoutIds.put("layout/item_main_top_fun_0", 2131493013);

            layoutIds.put("layout/item_making_photo_loading_0", 2131493014);

            layoutIds.put("layout/item_order_list_0", 2131493015);

            layoutIds.put("layout/item_permission_explain_0", 2131493016);

            layoutIds.put("layout/item_profile_0", 2131493017);

            layoutIds.put("layout/list_item_clothes_0", 2131493029);

            layoutIds.put("layout/list_item_main_splict_0", 2131493030);

            layoutIds.put("layout/list_item_more_size_0", 2131493031);

            layoutIds.put("layout/list_item_order_0", 2131493032);

            layoutIds.put("layout/list_item_specification_0", 2131493033);

            layoutIds.put("layout/order_recycleview_item_0", 2131493095);

            layoutIds.put("layout/permission_denied_layout_0", 2131493096);

            layoutIds.put("layout/print_order_detail_0", 2131493102);

            layoutIds.put("layout/print_recycleview_content_0", 2131493103);

            layoutIds.put("layout/print_recycleview_content_zntj_0", 2131493104);

            layoutIds.put("layout/print_recycleview_foot_0", 2131493105);

            layoutIds.put("layout/print_recycleview_head_0", 2131493106);

            layoutIds.put("layout/updata_recycleview_item_0", 2131493138);

            layoutIds.put("layout/view_expland_menu_0", 2131493145);

            // The final entry, view_tab_item, maps to 2131493146 and completes the 90 keys, one
            // for each layout index.
            layoutIds.put("layout/view_tab_item_0", 2131493146);

        }
    }
}
