/*
 * Checks that SensorsTracker delivers events to the ServerClient collector: a manual click with
 * its context property, a view that must not get another event's property, an auto-tracked dialog
 * click, an activation report carrying the manifest channel, and one callback from a failed OCPC
 * request. Before each test the server is started if needed and a tracker instance is created.
 * Sending is asynchronous, so tests poll ServerClient.events() for up to 10 s, matching on a name
 * made unique with System.nanoTime so events from earlier tests cannot match.
 */
package com.solnero.sensors;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.core.main.ui.widget.AgreementDialog;

import com.solnero.sensors.bean.ContextProperty;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdClickType;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.net.SendOCPCBackTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorsTrackerTest {

    @Before
    public void startTracker() throws Exception {
        ServerClient.ensureServer();
        // A tracker instance is created before every test with a new UrlManager; the tests get it
        // back through getSensorsTracker.
        SensorsTrackerFactory.createInstance(RuntimeEnvironment.getApplication(), false, new UrlManager());
    }

    @Test
    public void trackedClickReachesCollectorWithItsProperties() throws Exception {
        // The nanoTime suffix keeps this name unique among everything the collector has already
        // received.
        String name = "save_photo_" + System.nanoTime();
        HdClick click = new HdClick();
        click.setHd_click_type(HdClickType.Button);
        click.setHd_name(name);
        click.setHd_tab_index(2);
        HdContextProperties context = new HdContextProperties();
        // The AB property is attached only to click events, so this click must carry it.
        context.setProperty(ContextProperty.AB, new Vector<>(Arrays.asList(HdEvent.HdEventClick)), "group_b");

        SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, context);

        Map<String, Object> event = awaitEvent("HdEventClick", "hd_name", name);
        Map<?, ?> properties = (Map<?, ?>) event.get("properties");
        assertEquals("track", event.get("type"));
        assertEquals("Button", properties.get("hd_click_type"));
        // Numbers come back from the parsed JSON as doubles, so 2 is compared as 2.0.
        assertEquals(2.0, ((Number) properties.get("hd_tab_index")).doubleValue(), 0);
        assertEquals("group_b", properties.get("AB"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), properties.get("hd_app_id"));
        assertTrue(event.get("_path").toString().endsWith("sa"));
    }

    @Test
    public void contextPropertyGoesOnlyToItsEvents() throws Exception {
        String name = "size_page_" + System.nanoTime();
        HdView view = new HdView();
        view.setHd_name(name);
        HdContextProperties context = new HdContextProperties();
        // AB is limited to Payment events, so this view event must arrive without it.
        context.setProperty(ContextProperty.AB, new Vector<>(Arrays.asList(HdEvent.Payment)), "group_a");

        SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, context);

        Map<?, ?> properties = (Map<?, ?>) awaitEvent("HdEventView", "hd_name", name).get("properties");
        assertFalse(properties.containsKey("AB"));
    }

    @Test
    public void instrumentedClickIsAutoTracked() throws Exception {
        // setup drives the activity to the resumed state, so a dialog can be shown on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String title = "agreement_" + System.nanoTime();
        activity.setTitle(title);
        boolean[] agreed = new boolean[1];
        // The listener stores the agree flag, which shows the click reached the dialog's own
        // handler.
        AgreementDialog dialog = new AgreementDialog(activity, 0, (d, agree) -> agreed[0] = agree);
        dialog.show();

        dialog.agreeButton.performClick();
        // Runs work posted to the main looper by the click before polling the collector.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(agreed[0]);
        Map<?, ?> properties = (Map<?, ?>) awaitEvent("$AppClick", "$title", title).get("properties");
        // The auto-tracked click names the agree button and the activity class the dialog was
        // shown on.
        assertEquals("agree", properties.get("$element_id"));
        assertEquals(Activity.class.getName(), properties.get("$screen_name"));
    }

    @Test
    public void activationReportCarriesManifestChannel() throws Exception {
        String channel = "store_" + System.nanoTime();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("SENSORS_CHANNEL", channel);
        // Writes the channel into the shadow package's metadata, where the tracker reads
        // SENSORS_CHANNEL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        SensorsTracker tracker = SensorsTrackerFactory.getSensorsTracker();
        // The activation report is only expected with ads analysis mode switched on.
        tracker.isOpenAdsAnalysMode(true);

        tracker.trackActivity("SENSORS_CHANNEL", new HdContextProperties());

        // The activation report is matched on its path and a top-level hd_app_store field, not on
        // properties, so awaitEvent does not fit here.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Map<String, Object> e : ServerClient.events()) {
                if ("/common/event.php".equals(e.get("_path")) && channel.equals(e.get("hd_app_store"))) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activation report with hd_app_store=" + channel + " reached the server");
    }

    @Test
    public void failedOcpcRequestCallsBackOnce() {
        int[] calls = new int[1];
        // Without a context the request throws before anything is sent.
        SendOCPCBackTask task = new SendOCPCBackTask(null, "2", "", "", "", "1", "app", "", null, "", "1.0", false, 0,
                goodsId -> calls[0]++);

        // Both halves run on the test thread, so the count is final right after.
        task.onPostExecute(task.doInBackground());

        // Exactly one callback for the failed request.
        assertEquals(1, calls[0]);
    }

    /**
     * Returns the first event with this name whose properties map holds the given value under key;
     * after 10 s with no match it throws AssertionError.
     */
    private Map<String, Object> awaitEvent(String event, String key, String value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Map<String, Object> e : ServerClient.events()) {
                Object properties = e.get("properties");
                if (event.equals(e.get("event")) && properties instanceof Map
                        && value.equals(((Map<?, ?>) properties).get(key))) {
                    return e;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + event + " with " + key + "=" + value + " reached the collector");
    }
}
