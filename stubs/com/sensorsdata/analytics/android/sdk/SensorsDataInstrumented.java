// Stand-in for Sensors Analytics (com.sensorsdata): the served 6.0.0 AAR lacks 4 hooks the code calls.
// A marker with no effect.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method into which the build tool injected tracking calls. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
