/*
 * Static entry points that check analytics events and report requests against a shared
 * InstanceConfig and hand them to the EventServer singleton. Each method first resolves the config
 * through getInstance and does nothing while it is null. Events need an eventId that passes the
 * 256 check and a type the config allows; their payload becomes a JSONObject passed with tag, type
 * and id to EventServer.onEvent. onReport instead has the server run its task handler for type -1.
 */
package analytics.events;

import analytics.common.util.ValueChecker;
import analytics.core.sdk.framework.internal.config.EventTypes;
import analytics.core.sdk.framework.internal.config.state.SdkState;
import analytics.core.sdk.framework.internal.log.Logger;
import analytics.core.sdk.framework.internal.server.event.EventServer;
import analytics.core.sdk.framework.manager.EventManager;
import analytics.core.sdk.framework.manager.InstanceConfig;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HiAnalyticsInstance {
    /**
     * Filled lazily by getInstance and not reset here; the event methods read it directly after
     * getInstance has returned non-null.
     */
    public static InstanceConfig instance;

    @Deprecated
    public static void onEventLegacy(Context context, String eventId, String mapValue) {
        if (getInstance() != null) {
            InstanceConfig instanceConfig = instance;
            Logger.info("hmsSdk", "HiAnalyticsInstance.onEvent(eventId, mapValue) is execute.TAG : " + instanceConfig.tag);
            if (!ValueChecker.checkString("eventId", eventId, 256) || !instanceConfig.isTypeAllowed(0)) {
                Logger.warn("hmsSdk", "onEvent() parameters check fail. Nothing will be recorded.TAG: " + instanceConfig.tag);
                return;
            }
            if (!ValueChecker.checkString("value", mapValue, 65536)) {
                Logger.warn("hmsSdk", "onEvent() parameter VALUE is overlong, content will be cleared.TAG: " + instanceConfig.tag);
                mapValue = "";
            }
            EventManager.getInstance();
            JSONObject object = new JSONObject();
            try {
                object.put("_constants", mapValue);
            } catch (JSONException e) {
                Logger.warn("HiAnalyticsEventManager", "onEvent():JSON structure Exception!");
                return;
            }
            EventServer.getInstance().onEvent(instanceConfig.tag, 0, eventId, object);
        }
    }

    /**
     * Only types 0 and 1 go further. A bad eventId or a type the config forbids drops the event. A
     * bad map is dropped but the event is still sent with an empty JSON object.
     */
    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> mapValue) {
        if (!(getInstance() == null || !SdkState.isEnabled())) {
            InstanceConfig instanceConfig = instance;
            // Only event types 0 and 1 are still collected
            boolean checkType;
            if (type == 1 || type == 0) {
                checkType = true;
            } else {
                Logger.info("hmsSdk", "Data type no longer collects range.type: " + type);
                return;
            }
            String logTag = "hmsSdk";
            Logger.infoFormat(logTag, "HiAnalyticsInstance.onEvent(int type, String eventId, Map<String, String> mapValue) is execute.TAG: %s,TYPE: %d", instanceConfig.tag, type);
            if (!ValueChecker.checkString("eventId", eventId, 256) || !instanceConfig.isTypeAllowed(type)) {
                Logger.warn(logTag, "onEvent() parameters check fail. Nothing will be recorded.TAG: " + instanceConfig.tag + ", TYPE: " + type);
                return;
            } else if (mapValue == null || mapValue.size() == 0) {
                checkType = false;
                Logger.warn(logTag, "onEvent() mapValue has not data.so,The data will be empty");
            } else if (mapValue.size() != 1 || (mapValue.get("constants") == null && mapValue.get("_constants") == null)) {
                // Limits of 2048 entries or 204800 characters of toString output; exceeding either
                // clears the whole map rather than trimming it.
                if (mapValue.size() > 2048 || mapValue.toString().length() > 204800) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("checkMap Map data is too big! size: ");
                    stringBuilder.append(mapValue.size());
                    stringBuilder.append(" length: ");
                    stringBuilder.append(mapValue.toString().length());
                    Logger.warn(logTag, stringBuilder.toString());
                    checkType = false;
                }
            } else {
                checkType = false;
                Logger.warn(logTag, "checkMap() the key can't be constants or _constants");
            }
            if (!checkType) {
                Logger.warn(logTag, "onEvent() parameter mapValue will be cleared.TAG: " + instanceConfig.tag + ", TYPE: " + type);
                mapValue = null;
            }
            EventManager.getInstance();
            JSONObject object = new JSONObject();
            if (mapValue != null) {
                try {
                    // LinkedHashMap keeps insertion order here. If put throws partway, the keys
                    // added so far stay and the object is still sent.
                    for (Map.Entry<String, String> entry : mapValue.entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    Logger.error("HiAnalyticsEventManager", "Exception occured when transferring bundle to json");
                }
            }
            EventServer.getInstance().onEvent(instanceConfig.tag, type, eventId, object);
        }
    }

    /**
     * Reads the registry holder directly, without filling the cached field as getInstance does.
     */
    public static boolean isInstanceReady() {
        return InstanceRegistry.Holder.instance != null;
    }

    /**
     * Synchronized so the lazy copy from the registry happens under one lock. While the holder is
     * null it returns null, and the copy is retried on the next call.
     */
    public static synchronized InstanceConfig getInstance() {
        if (instance == null) {
            instance = InstanceRegistry.Holder.instance;
        }
        return instance;
    }

    public static void onReport() {
        if (getInstance() != null && SdkState.isEnabled()) {
            InstanceConfig instanceConfig = instance;
            Logger.infoFormat("hmsSdk", "HiAnalyticsInstance.onReport() is execute.TAG: %s,TYPE: %d", instanceConfig.tag, -1);
            EventManager.getInstance();
            EventServer eventServer = EventServer.getInstance();
            // A null context means the event server was never initialised, so the report is
            // skipped with only a warning.
            if (eventServer.context == null) {
                Logger.warn("HiAnalyticsEventServer", "onReport() null context or SDK was not init.");
            } else {
                Logger.info("hmsSdk", "onReport: Before calling runtaskhandler()");
                // Passes -1, the same type value logged above, through EventTypes.typeName,
                // together with the options built by ValueChecker.reportOptions.
                eventServer.runTaskHandler(instanceConfig.tag, EventTypes.typeName(-1), ValueChecker.reportOptions());
            }
        }
    }
}
