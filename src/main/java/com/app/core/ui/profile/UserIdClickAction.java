/*
 * A no-argument Kotlin function object (arity 0 passed to Lambda) that copies the logged-in user's
 * uid as text to the clipboard, using the stored activity as context.
 */
package com.app.core.ui.profile;

import app.common.base.core.util.AppUtils2;
import app.photo.core.util.LoginManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.ProfileActivity;

/**
 * Tapping the user id on the profile page copies the id, so it can be pasted (for example to
 * customer service).
 */
public final class UserIdClickAction extends Lambda implements Function0 {
    public final ProfileActivity activity;

    public UserIdClickAction(ProfileActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // getUserInfo() is dereferenced directly, so it must not be null when this runs;
        // String.valueOf turns the uid into text.
        AppUtils2.copyToClipboard(String.valueOf(LoginManager.instance.getUserInfo().getUid()), activity);
        // Returns Unit because Function0 callers expect a value.
        return Unit.INSTANCE;
    }
}
