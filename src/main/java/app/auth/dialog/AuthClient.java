/*
 * Sets up an authorization client: it creates an AuthToken for the app id and an AuthAgent that
 * shares that same token. It then tries to configure and start an external statistics service
 * through reflection, storing the looked-up classes and methods in StatHelper's static fields.
 * Finally it records the SDK version in shared preferences.
 */
package app.auth.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.open.auth.dialog.AuthToken;
import app.open.auth.stats.StatHelper;
import sdk.core.log.tracer.Tracer;
import app.util.text.TextHelper;

public class AuthClient {
	public AuthToken token;
	public AuthAgent agent;

	public AuthClient(String appId, Context context) {
		Tracer.info("openSDK_LOG.QQAuth", "new QQAuth() --start");
		token = new AuthToken(appId);
		agent = new AuthAgent(token);
		AuthToken authToken = token;
		// The stat id is the app id prefixed with "Aqc", so app id "123" gives "Aqc123".
		String statAppId = TextHelper.concat("Aqc", authToken.appId);
		// The stat service is optional and only wired up by reflection when present
		try {
			StatHelper.statConfigClass = Class.forName("com.tencent.stat.StatConfig");
			StatHelper.statServiceClass = Class.forName("com.tencent.stat.StatService");
			StatHelper.reportQqMethod = StatHelper.statServiceClass.getMethod("reportQQ", Context.class, String.class);
			StatHelper.trackCustomEventMethod = StatHelper.statServiceClass.getMethod("trackCustomEvent", Context.class, String.class, String[].class);
			// The result is discarded; the lookup only checks that the method exists, and throws
			// into the catch block if it does not.
			StatHelper.statServiceClass.getMethod("commitEvents", Context.class, Integer.TYPE);
			StatHelper.setEnableStatServiceMethod = StatHelper.statConfigClass.getMethod("setEnableStatService", Boolean.TYPE);
			// This must follow the assignment above, since the enable method has to be stored
			// before updateEnabled runs.
			StatHelper.updateEnabled(context, authToken);
			StatHelper.statConfigClass.getMethod("setAutoExceptionCaught", Boolean.TYPE).invoke(StatHelper.statConfigClass, Boolean.FALSE);
			StatHelper.statConfigClass.getMethod("setEnableSmartReporting", Boolean.TYPE).invoke(StatHelper.statConfigClass, Boolean.TRUE);
			// 1440 minutes is one day between periodic sends.
			StatHelper.statConfigClass.getMethod("setSendPeriodMinutes", Integer.TYPE).invoke(StatHelper.statConfigClass, 1440);
			Class strategyClass = Class.forName("com.tencent.stat.StatReportStrategy");
			StatHelper.statConfigClass.getMethod("setStatSendStrategy", strategyClass).invoke(StatHelper.statConfigClass, strategyClass.getField("PERIOD").get(null));
			StatHelper.statServiceClass.getMethod("startStatService", Context.class, String.class, String.class)
					.invoke(StatHelper.statServiceClass, context, statAppId,
							Class.forName("com.tencent.stat.common.StatConstants").getField("VERSION").get(null));
			// Set only when every reflective step succeeds; after a failure, fields assigned
			// before it stay set while this flag stays unchanged.
			StatHelper.isStarted = true;
		}
		catch (Exception e) {
			StringBuilder message = TextHelper.builderOf("start4QQConnect exception: ");
			message.append(e.toString());
			Tracer.error("OpenConfig", message.toString());
		}

		SharedPreferences prefs = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bcb3903995", "3.5.15.lite");
		// apply writes asynchronously, so the value may not be on disk when the constructor
		// returns.
		editor.apply();
		Tracer.info("openSDK_LOG.QQAuth", "new QQAuth() --end");
	}
}
