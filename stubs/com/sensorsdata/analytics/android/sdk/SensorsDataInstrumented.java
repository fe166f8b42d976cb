/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the marker its build plugin leaves on instrumented listener methods.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface SensorsDataInstrumented {
}
