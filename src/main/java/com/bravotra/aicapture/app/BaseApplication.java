/*
 * Application class that declares no members, so all behaviour comes from DelegateApplication.
 */
package com.bravotra.aicapture.app;

import common.core.base.app.DelegateApplication;

public final class BaseApplication extends DelegateApplication {
}
