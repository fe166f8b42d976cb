/*
 * Handles the add-app button of an authorization prompt. It builds a POST request from the owning
 * session's token, sends it asynchronously when the session's activity still exists, then
 * dismisses the dialog and reports completion to the listener with the stored payload. It reads
 * the session and its token from the owner's outer field, and the dialog from the inherited
 * DialogAction state.
 */
package app.auth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.open.auth.common.ApiBase;
import app.open.ui.UiListener;
import app.support.core.runtime.global.factory.LazyFactory;
import app.util.text.TextHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class AddAppClickListener extends AuthAgent.PromptHelper.DialogAction {
	public final AuthAgent.PromptHelper owner;
	public final UiListener listener;
	public final Object payload;

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		ApiBase session = owner.outer;
		if (session == null) {
			throw null;
		}
		else {
			Bundle params = new Bundle();
			params.putString("appid", session.token.appId);
			// The access token and its key type are sent only while the token reports a valid
			// session; otherwise the request carries only the app id and any open id.
			if (session.token.isSessionValid()) {
				params.putString("keystr", session.token.accessToken);
				params.putString("keytype", "0x80");
			}

			String openid = session.token.openId;
			if (openid != null) {
				params.putString("hopenid", openid);
			}

			params.putString("platform", "androidqz");
			SharedPreferences pfStore = LazyFactory.getContext().getSharedPreferences("pfStore", Context.MODE_PRIVATE);
			// With the desktop flag set, pf has the form "desktop_m_qq-" + channel + "-android-" +
			// version + "-" + source, so channel "x", version "1" and source "y" give
			// "desktop_m_qq-x-android-1-y".
			if (ApiBase.useDesktopPf) {
				StringBuilder pfBuilder = TextHelper.builderOf("desktop_m_qq-");
				TextHelper.appendAll(pfBuilder, ApiBase.pfChannel, "-", "android", "-");
				params.putString("pf", pfBuilder.append(ApiBase.pfVersion).append("-").append(ApiBase.pfSource).toString());
			}
			else {
				params.putString("pf", pfStore.getString("pf", "openmobile_android"));
				params.putString("pf", "openmobile_android");
			}

			params.putString("sdkv", "3.5.15.lite");
			params.putString("sdkp", "a");
			// If the activity has already been collected, no request is sent, but the dialog is
			// still dismissed and the listener still notified below.
			WeakReference<Activity> activityRef = owner.outer.activityRef;
			if (activityRef != null) {
				Activity activity = activityRef.get();
				if (activity != null) {
					// The base URL comes from a system property and defaults to an empty string,
					// so the endpoint path is used on its own when the property is unset.
					LazyFactory.requestAsync(owner.outer.token, activity, System.getProperty("app.server.url", "") + "cgi-bin/qzapps/mapp_addapp.cgi", params, "POST", null);
				}
			}

			Dialog dialog = this.dialog;
			if (dialog != null && dialog.isShowing()) {
				this.dialog.dismiss();
			}

			// Completion is reported after the dismissal, whether or not the request was sent.
			if (listener != null) {
				listener.onComplete(payload);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	}

	public AddAppClickListener(AuthAgent.PromptHelper owner, Dialog dialog, UiListener listener, Object payload) {
		owner.super(dialog);
		this.owner = owner;
		this.listener = listener;
		this.payload = payload;
	}
}
