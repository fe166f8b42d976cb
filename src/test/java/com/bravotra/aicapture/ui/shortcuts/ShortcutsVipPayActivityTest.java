/*
 * Reads the app's shortcuts XML the way a launcher does, turns each intent element into an Intent,
 * and starts ShortcutsVipPayActivity with each one in turn. For each shortcut it collects the
 * activities that activity started. Where the camera screen is among them, it builds that screen
 * from the forwarded intent to check what it shows or starts next. setUp grants the permissions,
 * adds shared storage and two cameras, and resets the size dialog singleton before any shortcut
 * runs. All four shortcuts are checked in one test, in XML order.
 */
package com.bravotra.aicapture.ui.shortcuts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Xml;

import com.app.core.ui.dialog.SizeInputDialog;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.album2.ui.AlbumActivityV2;
import com.bravotra.aicapture.ui.compress.CompressActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginLibSp;

import idphoto.core.app.feature.edit.EditManager;
import lib.core.album.common.picker.MediaPicker;
import photo.app.common.tracking.cashier.PaymentState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's four app shortcuts, started as the launcher starts them from the app's shortcuts
 * resource: 低至0.1元/月 opens the camera screen and the VIP page over it, 一寸照 the camera screen
 * with the one-inch size, 自定义尺寸 the size dialog whose size reaches the camera screen, 压缩照片
 * the picker and then the compress screen with the picked photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsVipPayActivityTest {

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // Login prefs are initialised and an empty UserInfo is set, so screens that read the user
        // find a value instead of null.
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        UserLiveData.getInstance().setValue(new UserInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // the shared storage the all-files-access check looks at
        ShadowEnvironment.addExternalDir("external");
        // the device's back and front cameras (an earlier screen may have left the front one chosen)
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Clearing the dialog singleton makes SizeInputDialog.getInstance() in the test return the
        // dialog the custom shortcut shows, not one left from an earlier run.
        SizeInputDialog.instance = null;
    }

    /** The shortcuts' intents, read as the launcher reads them. */
    private static List<Intent> shortcutIntents() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        XmlResourceParser parser = resources.getXml(R.xml.shortcuts);
        List<Intent> intents = new ArrayList<>();
        // Walks every parser event up to END_DOCUMENT and parses each intent tag from the parser's
        // current attributes, so the list keeps the XML order; indexes 0 to 3 are the VIP,
        // one-inch, custom and compress shortcuts.
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && "intent".equals(parser.getName())) {
                Intent intent = Intent.parseIntent(resources, parser, Xml.asAttributeSet(parser));
                // NEW_TASK and CLEAR_TASK are added as a launcher start would add them, so the
                // activity starts as it does from the home screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intents.add(intent);
            }
        }
        return intents;
    }

    private static ShortcutsVipPayActivity start(Intent intent) {
        // Fails at once if a shortcut targets any other activity, because all four must go through
        // ShortcutsVipPayActivity.
        assertEquals(ShortcutsVipPayActivity.class.getName(), intent.getComponent().getClassName());
        ShortcutsVipPayActivity page = Robolectric.buildActivity(ShortcutsVipPayActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup, such as finishing and starting the
        // next screen, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The screens an activity started, by class name. */
    private static Map<String, Intent> started(Activity activity) {
        Map<String, Intent> screens = new HashMap<>();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // a later call for the same activity sees only newer starts. Intents are keyed by class
        // name, so if one class is started twice only the last intent is kept.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            screens.put(next.getComponent().getClassName(), next);
        }
        return screens;
    }

    private static CameraMainActivity camera(Intent intent) {
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class, intent).setup().get();
        // idleFor runs main-thread tasks posted with a delay of up to one second, not just those
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return camera;
    }

    @Test
    public void eachShortcutLandsOnItsScreen() throws Exception {
        List<Intent> shortcuts = shortcutIntents();
        assertEquals(4, shortcuts.size());

        ShortcutsVipPayActivity vip = start(shortcuts.get(0));
        // The shortcut activity finishes itself once it has forwarded to the camera screen.
        assertTrue(vip.isFinishing());
        CameraMainActivity home = camera(started(vip).get(CameraMainActivity.class.getName()));
        assertTrue(started(home).containsKey(VipPaymentActivity.class.getName()));
        // The shortcut's label text reaches the shared payment state as the price tip.
        assertEquals("低至0.1元/月", PaymentState.priceTip);

        ShortcutsVipPayActivity oneInch = start(shortcuts.get(1));
        assertTrue(oneInch.isFinishing());
        home = camera(started(oneInch).get(CameraMainActivity.class.getName()));
        assertEquals("一寸", home.binding.descriptionText.getText().toString());
        assertEquals(25, home.currentIdSize.widthMm);
        assertEquals(35, home.currentIdSize.heightMm);
        // The pixel height agrees with 35 mm at 300 pixels per inch: 35 / 25.4 × 300 ≈ 413.4,
        // which gives 413.
        assertEquals(413, home.currentIdSize.height);
        // The one-inch shortcut starts nothing further from the camera screen.
        assertTrue(started(home).isEmpty());

        ShortcutsVipPayActivity custom = start(shortcuts.get(2));
        SizeInputDialog dialog = SizeInputDialog.getInstance();
        assertTrue(dialog.isAdded());
        // searchField gets 25 and inputField 35, and the camera screen then reports width 25 mm
        // and height 35 mm, so the first field feeds the width.
        dialog.binding.searchField.setText("25");
        dialog.binding.inputField.setText("35");
        dialog.binding.actionButton.performClick();
        // Idling runs what the click posted, so the shortcut activity has finished and started the
        // camera screen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(custom.isFinishing());
        home = camera(started(custom).get(CameraMainActivity.class.getName()));
        assertEquals("自定义尺寸", home.binding.descriptionText.getText().toString());
        assertEquals(25, home.currentIdSize.widthMm);
        assertEquals(35, home.currentIdSize.heightMm);
        // The custom size also arrives in pixels on EditManager: 25 / 25.4 × 300 ≈ 295.3 gives 295
        // px wide, and 35 mm gives 413 px high.
        assertEquals(413, EditManager.getInstance().customHeightPx);
        assertEquals(295, EditManager.getInstance().customWidthPx);

        ShortcutsVipPayActivity compress = start(shortcuts.get(3));
        Map<String, Intent> screens = started(compress);
        // The compress shortcut starts the camera screen and the album picker together.
        assertTrue(screens.containsKey(CameraMainActivity.class.getName()));
        assertTrue(screens.containsKey(AlbumActivityV2.class.getName()));
        // the picker hands back the photo the user picked
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/a.jpg");
        // The picker's result callback is invoked directly with a null first argument and the
        // picked list, as the picker would invoke it on return.
        MediaPicker.onResult.invoke(null, picked);
        Intent next = started(compress).get(CompressActivity.class.getName());
        // The picked paths reach CompressActivity unchanged under the "checkList" extra, and only
        // after that does the shortcut activity finish.
        assertEquals(picked, next.getStringArrayListExtra("checkList"));
        assertTrue(compress.isFinishing());
    }
}
