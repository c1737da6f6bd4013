/*
 * Serializable record of one announcement event: date, type, id and name, all kept as text.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class GmgAnnouncementModel implements Serializable {

    public String eventDate;
    public String eventType;
    public String eventId;
    public String eventName;

}
