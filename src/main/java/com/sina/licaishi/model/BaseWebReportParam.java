/*
 * Public fields hold an event type, content text and EvtModel parameter.
 */
package com.sina.licaishi.model;

import com.reporter.EvtModel;

public class BaseWebReportParam {
    public String eventType;
    public String element_content;
    public EvtModel element_parameter;
}
