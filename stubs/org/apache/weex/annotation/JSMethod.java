// Stand-in for Apache Weex (org.apache.weex), which no registry serves: marks a module method that pages may call.
package org.apache.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** Whether the call runs on the main thread. */
    boolean uiThread() default true;
}
