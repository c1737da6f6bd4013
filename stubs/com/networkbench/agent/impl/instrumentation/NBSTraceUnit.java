// Stand-in for Tingyun APM (com.networkbench), which no registry serves: type of the injected _nbs_trace fields.
package com.networkbench.agent.impl.instrumentation;

/** Type of the {@code _nbs_trace} field injected into activities and fragments; never filled. */
public class NBSTraceUnit {
}
