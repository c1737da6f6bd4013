/*
 * Builds one analytics event as a kind string plus an insertion-ordered property map, then passes
 * the object itself to EventReporter.report. Every setter goes through put, so a null value
 * deletes the key instead of storing null, and every getter goes through text, which turns any
 * stored value into a String. Common fields are added only when fillCommon or one of its four
 * aliases is called; report and its aliases never call it, so a caller who wants platform and
 * client_time must chain it before sending. Many methods are aliases for one key, so whichever of
 * them runs last decides the value.
 */
package com.reporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: the kind it is sent as (click, page visit, ...) and its properties, the
 * event name among them. Setters fill one property each and return the event, so calls chain;
 * report() and its other names hand the event to EventReporter.
 */
public class ReportEvent implements ReportBuild {
    /**
     * Fixed for the life of the event and kept outside the property map; the no-argument
     * constructor gives "custom" and each subclass passes its own. Different subclasses can pass
     * the same string, such as "page_leave" from both PageLeaveEvent and PageStayEvent, so the
     * kind alone does not tell which subclass built the event.
     */
    private final String kind;
    /**
     * Keeps keys in first-insertion order: setting an existing key again changes its value but not
     * its place, while removing it with null and setting it later moves it to the end. For example
     * setTitle("a"), setUid("b"), setTitle("c") gives title=c then uid=b, but adding
     * setTitle(null) before setTitle("c") gives uid=b then title=c.
     */
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public ReportEvent() {
        // An event built with new ReportEvent() is sent as kind "custom".
        this("custom");
    }

    protected ReportEvent(String kind) {
        // Protected, so only subclasses and code in this package choose a kind; the subclasses
        // shown pass a fixed string rather than taking one from their callers.
        this.kind = kind;
    }

    /** The analytics event that this event is sent as. */
    public String getKind() {
        // mark() copies this value into the "mark" property; apart from that, the kind is not
        // among the properties.
        return kind;
    }

    /** The properties in the order they were first set. */
    public Map<String, Object> getProperties() {
        // Returns the live map, not a copy, so a caller's changes show up in the event, and such a
        // caller can store a null value, which put never does.
        return properties;
    }

    /** Sets a property; null removes it. */
    protected ReportEvent put(String key, Object value) {
        // A null value removes the key, so put never leaves a null in the map and text can treat a
        // missing key and a cleared one alike; for example setTitle("x") then setTitle(null)
        // leaves no title key at all.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
        return this;
    }

    protected String text(String key) {
        // Returns null when the key is absent, and otherwise the String.valueOf of the stored
        // object, so non-String values read back as text: an Integer 123 given to setStockCode
        // reads as "123", and the Long that fillCommon stores under client_time reads as its
        // digits.
        Object value = properties.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public ReportEvent setEventName(String eventName) {
        // Declared to return ReportEvent, narrower than the ReportBuild the interface asks for, so
        // a chain started here keeps access to every setter of this class.
        return put("event_name", eventName);
    }

    public String getEventName() {
        // Reads event_name, the key also written by setEvent(String), event, setEventId, eventName
        // and assemblePage, so it returns whichever of them ran last.
        return text("event_name");
    }

    /** Adds what every event of the app carries: the platform and the time on this device. */
    public ReportEvent fillCommon() {
        // Writes platform and then client_time. On a second call both keys keep their first
        // position and client_time is overwritten with the newer time, so calling it right before
        // report gives the latest time.
        put("platform", "android");
        return put("client_time", System.currentTimeMillis());
    }

    /**
     * applyCommonFields, addCommonParams, prepare and build each return fillCommon() and do
     * nothing else; build does not send the event.
     */
    public ReportEvent applyCommonFields() { return fillCommon(); }
    public ReportEvent addCommonParams() { return fillCommon(); }
    public ReportEvent prepare() { return fillCommon(); }
    public ReportEvent build() { return fillCommon(); }

    /** Tags the event with what the user did, for events whose kind does not say it. */
    private ReportEvent mark(String what) {
        // All tag methods share this single mark key, so only the last one called stands:
        // markClick() then markExposure() leaves mark=exposure.
        return put("mark", what);
    }

    /** Tags the event with its own kind. */
    public ReportEvent mark() { return mark(kind); }

    /**
     * Each of these writes a fixed word into mark. None of them changes the kind, which stays what
     * the constructor chose, and none sends the event.
     */
    public ReportEvent markClick() { return mark("click"); }
    public ReportEvent markCommentEvent() { return mark("comment"); }
    public ReportEvent markExposure() { return mark("exposure"); }
    public ReportEvent markFollow() { return mark("follow"); }
    public ReportEvent markSpecial() { return mark("special"); }
    /**
     * setFlag writes mark=flag and leaves the td key alone; it is setTdFlag below that writes td.
     */
    public ReportEvent setFlag() { return mark("flag"); }
    public ReportEvent setLeave() { return mark("leave"); }
    /**
     * setVisit and the eight mark variants that follow all write mark=visit, so any of them gives
     * the same result; in this class only setLeave writes leave.
     */
    public ReportEvent setVisit() { return mark("visit"); }
    public ReportEvent markVisit() { return mark("visit"); }
    public ReportEvent markVisited() { return mark("visit"); }
    public ReportEvent markVisitStart() { return mark("visit"); }
    public ReportEvent markStart() { return mark("visit"); }
    public ReportEvent markPageEnter() { return mark("visit"); }
    public ReportEvent markPageStart() { return mark("visit"); }
    public ReportEvent markPageView() { return mark("visit"); }
    public ReportEvent markPageVisit() { return mark("visit"); }

    /**
     * Writes td=TD into the same key as setTd(String), so setTdFlag() followed by setTd("x") sends
     * td=x; mark is untouched.
     */
    public ReportEvent setTdFlag() { return put("td", "TD"); }

    /**
     * Stores the page argument as event_name, not under page. So assemblePage("home") leaves
     * getPage() null, and a later no-argument setEvent() would clear the name it set.
     */
    public ReportEvent assemblePage(String page) { return setEventName(page); }
    /**
     * Writes planner_name, the key shared with setPlannerName and plannerName, so the later of
     * these calls wins.
     */
    public ReportEvent assembleAttWithDefMap(String plannerName) { return put("planner_name", plannerName); }
    /**
     * Writes planner_id, the key shared with setPlannerId, and getPlannerId reads it back.
     */
    public ReportEvent assembleLiveIdWithDefMap(String plannerId) { return put("planner_id", plannerId); }

    /** Sends the event under the name of its page. */
    public void setEvent() {
        // Copies the page property into event_name and then reports. With no page set, text
        // returns null and setEventName removes any event_name already present, so the event goes
        // out with no name. Example: setPage("quote").setEvent() sends event_name=quote.
        setEventName(text("page"));
        // The copy runs first so that the name is in the map when report hands the event on.
        report();
    }

    public void report() {
        // Passes this same object with no fillCommon call and no mark, so only what the setters
        // and tag methods already wrote is in the map at this point.
        EventReporter.report(this);
    }

    /**
     * All eight of these only call report. trackClick, reportClick and reportClickEvent add no
     * mark=click, and reportVisit adds no mark=visit, so tag the event before calling them.
     */
    public void send() { report(); }
    public void submit() { report(); }
    public void track() { report(); }
    public void trackClick() { report(); }
    public void reportClick() { report(); }
    public void reportClickEvent() { report(); }
    public void reportVisit() { report(); }
    public void justKeep() { report(); }

    // Properties, one key each. A setter and its builder form (without "set") fill the same key.
    public ReportEvent setAction(String value) { return put("action", value); }
    /**
     * Getters read through text, so each returns null until its setter has run with a non-null
     * value.
     */
    public String getAction() { return text("action"); }
    public ReportEvent setAnchorId(String value) { return put("anchor_id", value); }
    public ReportEvent setAnchorName(String value) { return put("anchor_name", value); }
    public ReportEvent setAttentionState(String value) { return put("attention_state", value); }
    public ReportEvent setAuthorId(String value) { return put("author_id", value); }
    public ReportEvent authorId(String value) { return put("author_id", value); }
    public ReportEvent setAuthorName(String value) { return put("author_name", value); }
    public ReportEvent authorName(String value) { return put("author_name", value); }
    public ReportEvent setAuthorUid(String value) { return put("author_uid", value); }
    public ReportEvent setBlockDesc(String value) { return put("block_desc", value); }
    public String getBlockDesc() { return text("block_desc"); }
    public ReportEvent setBlockName(String value) { return put("block_name", value); }
    public String getBlockName() { return text("block_name"); }
    public ReportEvent setBusiness(String value) { return put("business", value); }
    public ReportEvent setButton(String value) { return put("button", value); }
    public ReportEvent setButtonIndex(String value) { return put("button_index", value); }
    public ReportEvent setButtonName(String value) { return put("button_name", value); }
    public ReportEvent buttonName(String value) { return put("button_name", value); }
    public String getButtonName() { return text("button_name"); }
    public ReportEvent setCategory(String value) { return put("category", value); }
    public String getCategory() { return text("category"); }
    public ReportEvent setChannel(String value) { return put("channel", value); }
    public ReportEvent channel(String value) { return put("channel", value); }
    public ReportEvent setCircleId(String value) { return put("circle_id", value); }
    public ReportEvent setClassTitle(String value) { return put("class_title", value); }
    public String getCircleId() { return text("circle_id"); }
    public ReportEvent setClick_event_name(String value) { return put("click_event_name", value); }
    public ReportEvent setClickOption(String value) { return put("click_option", value); }
    public ReportEvent setClickType(String value) { return put("click_type", value); }
    public ReportEvent setCode(String value) { return put("code", value); }
    public ReportEvent setCompanyName(String value) { return put("company_name", value); }
    public String getCompanyName() { return text("company_name"); }
    public ReportEvent setContent(String value) { return put("content", value); }
    public ReportEvent content(String value) { return put("content", value); }
    public ReportEvent setContentId(String value) { return put("content_id", value); }
    public ReportEvent contentId(String value) { return put("content_id", value); }
    public ReportEvent setContentName(String value) { return put("content_name", value); }
    public ReportEvent setContentTitle(String value) { return put("content_title", value); }
    public ReportEvent setContentType(String value) { return put("content_type", value); }
    public ReportEvent setCourseId(String value) { return put("course_id", value); }
    public ReportEvent setCourseName(String value) { return put("course_name", value); }
    public ReportEvent setCourseTitle(String value) { return put("course_title", value); }
    public ReportEvent setCustomValue(String value) { return put("custom_value", value); }
    public ReportEvent setDataTime(String value) { return put("data_time", value); }
    /**
     * desc and description are separate keys, and only description has a builder form.
     */
    public ReportEvent setDesc(String value) { return put("desc", value); }
    public ReportEvent setDescription(String value) { return put("description", value); }
    public ReportEvent description(String value) { return put("description", value); }
    /**
     * Takes the duration as a String and stores it unformatted, so a caller holding 1500
     * milliseconds must pass "1500". duration is a different key from stay_duration,
     * stay_interval, stay_time and visit_duration.
     */
    public ReportEvent setDuration(String value) { return put("duration", value); }
    public ReportEvent duration(String value) { return put("duration", value); }
    public String getDuration() { return text("duration"); }
    public ReportEvent setDynamicCount(String value) { return put("dynamic_count", value); }
    public String getDynamicCount() { return text("dynamic_count"); }
    public ReportEvent setDynamicId(String value) { return put("dynamic_id", value); }
    public ReportEvent setElementContent(String value) { return put("element_content", value); }
    public ReportEvent setElementId(String value) { return put("element_id", value); }
    public ReportEvent setElementName(String value) { return put("element_name", value); }
    /**
     * Unlike the no-argument setEvent(), this overload only stores event_name and does not report.
     */
    public ReportEvent setEvent(String value) { return put("event_name", value); }
    public ReportEvent event(String value) { return put("event_name", value); }
    public ReportEvent setEventDetail(String value) { return put("event_detail", value); }
    /**
     * Writes event_name, not an event_id key, and getEventId reads the same key, so
     * setEventName("a") makes getEventId() return "a".
     */
    public ReportEvent setEventId(String value) { return put("event_name", value); }
    public String getEventId() { return text("event_name"); }
    public ReportEvent setEventLabel(String value) { return put("event_label", value); }
    public ReportEvent eventName(String value) { return put("event_name", value); }
    public ReportEvent setEventTitle(String value) { return put("event_title", value); }
    public ReportEvent setEventType(String value) { return put("event_type", value); }
    public ReportEvent setEventValue(String value) { return put("event_value", value); }
    public String getEventValue() { return text("event_value"); }
    public ReportEvent setExtra(String value) { return put("extra", value); }
    public ReportEvent extra(String value) { return put("extra", value); }
    public ReportEvent setExtraInfo(String value) { return put("extra_info", value); }
    public ReportEvent setExtraParam(String value) { return put("extra_param", value); }
    public ReportEvent setExtraValue(String value) { return put("extra_value", value); }
    public ReportEvent setFirstLabel(String value) { return put("first_label", value); }
    public ReportEvent setFirstParam(String value) { return put("first_param", value); }
    public ReportEvent firstParam(String value) { return put("first_param", value); }
    public ReportEvent setGiftName(String value) { return put("gift_name", value); }
    public ReportEvent setGroupName(String value) { return put("group_name", value); }
    public ReportEvent setId(String value) { return put("id", value); }
    public String getId() { return text("id"); }
    public ReportEvent setIndex(String value) { return put("index", value); }
    public ReportEvent setIsHot(String value) { return put("is_hot", value); }
    public ReportEvent setIsPush(String value) { return put("is_push", value); }
    public ReportEvent setItemCode(String value) { return put("item_code", value); }
    public ReportEvent setItemId(String value) { return put("item_id", value); }
    public ReportEvent setItemTitle(String value) { return put("item_title", value); }
    public ReportEvent setItemType(String value) { return put("item_type", value); }
    public ReportEvent setJumpPath(String value) { return put("jump_path", value); }
    public ReportEvent jumpPath(String value) { return put("jump_path", value); }
    public ReportEvent setLabel(String value) { return put("label", value); }
    public ReportEvent label(String value) { return put("label", value); }
    public String getLabel() { return text("label"); }
    public ReportEvent setLcsId(String value) { return put("lcs_id", value); }
    public ReportEvent lcsId(String value) { return put("lcs_id", value); }
    public String getLcsId() { return text("lcs_id"); }
    public ReportEvent setLcsName(String value) { return put("lcs_name", value); }
    public ReportEvent lcsName(String value) { return put("lcs_name", value); }
    public String getLcsName() { return text("lcs_name"); }
    public ReportEvent setLcsUid(String value) { return put("lcs_uid", value); }
    public String getLcsUid() { return text("lcs_uid"); }
    public ReportEvent setLiveStatus(String value) { return put("live_status", value); }
    public String getLiveStatus() { return text("live_status"); }
    public ReportEvent setLiveType(String value) { return put("live_type", value); }
    public ReportEvent setLocation(String value) { return put("location", value); }
    public ReportEvent setLockStatus(String value) { return put("lock_status", value); }
    public ReportEvent setLoginStatus(String value) { return put("login_status", value); }
    public String getLoginStatus() { return text("login_status"); }
    public ReportEvent setModule(String value) { return put("module", value); }
    public ReportEvent setModuleId(String value) { return put("module_id", value); }
    public ReportEvent setModuleName(String value) { return put("module_name", value); }
    public String getModuleName() { return text("module_name"); }
    public ReportEvent setName(String value) { return put("name", value); }
    public ReportEvent name(String value) { return put("name", value); }
    public String getName() { return text("name"); }
    /**
     * nick_name here and nickname below are two separate keys; getNickName reads only nick_name,
     * so a value set through setNickname does not show through it.
     */
    public ReportEvent setNickName(String value) { return put("nick_name", value); }
    public String getNickName() { return text("nick_name"); }
    public ReportEvent setNickname(String value) { return put("nickname", value); }
    public ReportEvent setNoticeId(String value) { return put("notice_id", value); }
    public ReportEvent setObjectId(String value) { return put("object_id", value); }
    public ReportEvent setObjectName(String value) { return put("object_name", value); }
    public ReportEvent setObjectTitle(String value) { return put("object_title", value); }
    public ReportEvent setOpType(String value) { return put("op_type", value); }
    public String getOpType() { return text("op_type"); }
    public ReportEvent setOrder(String value) { return put("order", value); }
    /**
     * The page key is what the no-argument setEvent() copies into event_name.
     */
    public ReportEvent setPage(String value) { return put("page", value); }
    public String getPage() { return text("page"); }
    public ReportEvent setPageName(String value) { return put("page_name", value); }
    public String getPageName() { return text("page_name"); }
    public ReportEvent setPagePlanerId(String value) { return put("page_planer_id", value); }
    public ReportEvent setPageTitle(String value) { return put("page_title", value); }
    public ReportEvent setPageType(String value) { return put("page_type", value); }
    public String getPageType() { return text("page_type"); }
    public ReportEvent setParam(String value) { return put("param", value); }
    public String getParam() { return text("param"); }
    public ReportEvent setPath(String value) { return put("path", value); }
    public ReportEvent setPlanner(String value) { return put("planner", value); }
    public ReportEvent setPlannerId(String value) { return put("planner_id", value); }
    public String getPlannerId() { return text("planner_id"); }
    public ReportEvent setPlannerName(String value) { return put("planner_name", value); }
    public ReportEvent plannerName(String value) { return put("planner_name", value); }
    public String getPlannerName() { return text("planner_name"); }
    public ReportEvent setPlannerTitle(String value) { return put("planner_title", value); }
    public String getPlannerTitle() { return text("planner_title"); }
    public ReportEvent setPlannerUid(String value) { return put("planner_uid", value); }
    public ReportEvent plannerUid(String value) { return put("planner_uid", value); }
    public ReportEvent setPName(String value) { return put("p_name", value); }
    public ReportEvent setPoolName(String value) { return put("pool_name", value); }
    public ReportEvent setPosition(String value) { return put("position", value); }
    public ReportEvent position(String value) { return put("position", value); }
    public ReportEvent setPreId(String value) { return put("pre_id", value); }
    public String getPreId() { return text("pre_id"); }
    /**
     * puid and p_uid are separate keys; getPUid reads only p_uid, so it returns null after setPuid
     * alone.
     */
    public ReportEvent setPuid(String value) { return put("puid", value); }
    public ReportEvent setPUid(String value) { return put("p_uid", value); }
    public String getPUid() { return text("p_uid"); }
    public ReportEvent setPushSource(String value) { return put("push_source", value); }
    public ReportEvent setReferrer(String value) { return put("referrer", value); }
    public ReportEvent setRelationId(String value) { return put("relation_id", value); }
    public ReportEvent relationId(String value) { return put("relation_id", value); }
    public ReportEvent remark(String value) { return put("remark", value); }
    public ReportEvent setRemindState(String value) { return put("remind_state", value); }
    public String getRemindState() { return text("remind_state"); }
    public ReportEvent roomId(String value) { return put("room_id", value); }
    public ReportEvent setRound(String value) { return put("round", value); }
    public ReportEvent setSecondLabel(String value) { return put("second_label", value); }
    public ReportEvent setSecondParam(String value) { return put("second_param", value); }
    public ReportEvent secondParam(String value) { return put("second_param", value); }
    public ReportEvent setSection(String value) { return put("section", value); }
    public ReportEvent setShareObject(String value) { return put("share_object", value); }
    public ReportEvent setShareTo(String value) { return put("share_to", value); }
    public ReportEvent setShareType(String value) { return put("share_type", value); }
    public ReportEvent setShowType(String value) { return put("show_type", value); }
    public ReportEvent setSignalStatus(String value) { return put("signal_status", value); }
    public ReportEvent setSource(String value) { return put("source", value); }
    public ReportEvent source(String value) { return put("source", value); }
    public String getSource() { return text("source"); }
    public ReportEvent setSourceTitle(String value) { return put("source_title", value); }
    public ReportEvent setStartTime(String value) { return put("start_time", value); }
    public ReportEvent setStatus(String value) { return put("status", value); }
    public ReportEvent status(String value) { return put("status", value); }
    public ReportEvent setStayDuration(String value) { return put("stay_duration", value); }
    public ReportEvent stayDuration(String value) { return put("stay_duration", value); }
    public ReportEvent setStayInterval(String value) { return put("stay_interval", value); }
    public String getStayInterval() { return text("stay_interval"); }
    public ReportEvent setStayTime(String value) { return put("stay_time", value); }
    /**
     * The only setter here that takes an Object: the value is stored as given, and getStockCode
     * converts it with String.valueOf, so an Integer 123 reads back as "123".
     */
    public ReportEvent setStockCode(Object value) { return put("stock_code", value); }
    public String getStockCode() { return text("stock_code"); }
    public ReportEvent setStockName(String value) { return put("stock_name", value); }
    public ReportEvent stockName(String value) { return put("stock_name", value); }
    public String getStockName() { return text("stock_name"); }
    public ReportEvent setStockSymbol(String value) { return put("stock_symbol", value); }
    public ReportEvent setStockTitle(String value) { return put("stock_title", value); }
    public ReportEvent setStrategyId(String value) { return put("strategy_id", value); }
    public ReportEvent setStrategyTitle(String value) { return put("strategy_title", value); }
    /**
     * symbol, symbol_code and symbol_name are three keys; symbol and its builder form share one,
     * while getSymbolCode reads only symbol_code.
     */
    public ReportEvent setSymbol(String value) { return put("symbol", value); }
    public ReportEvent symbol(String value) { return put("symbol", value); }
    public String getSymbol() { return text("symbol"); }
    public ReportEvent setSymbolCode(String value) { return put("symbol_code", value); }
    public ReportEvent setSymbolName(String value) { return put("symbol_name", value); }
    public String getSymbolCode() { return text("symbol_code"); }
    public ReportEvent symid(String value) { return put("symid", value); }
    public ReportEvent setTab(String value) { return put("tab", value); }
    public ReportEvent setTabId(String value) { return put("tab_id", value); }
    public ReportEvent setTabName(String value) { return put("tab_name", value); }
    public ReportEvent setTabTitle(String value) { return put("tab_title", value); }
    public ReportEvent setTabText(String value) { return put("tab_text", value); }
    public ReportEvent tabTitle(String value) { return put("tab_title", value); }
    public ReportEvent setTag(String value) { return put("tag", value); }
    public ReportEvent setTagText(String value) { return put("tag_text", value); }
    public ReportEvent setTargetId(String value) { return put("target_id", value); }
    public ReportEvent setTargetName(String value) { return put("target_name", value); }
    public ReportEvent setTargetUid(String value) { return put("target_uid", value); }
    public ReportEvent setTargetTitle(String value) { return put("target_title", value); }
    /**
     * Shares the td key with setTdFlag; passing null removes it, including a TD written earlier by
     * setTdFlag.
     */
    public ReportEvent setTd(String value) { return put("td", value); }
    public ReportEvent setTdType(String value) { return put("td_type", value); }
    public ReportEvent setTitle(String value) { return put("title", value); }
    public ReportEvent title(String value) { return put("title", value); }
    public String getTitle() { return text("title"); }
    public ReportEvent setType(String value) { return put("type", value); }
    public ReportEvent type(String value) { return put("type", value); }
    public String getType() { return text("type"); }
    /**
     * uid, user_id, author_uid, lcs_uid and planner_uid are distinct keys, and each getter here
     * reads back only its own.
     */
    public ReportEvent setUid(String value) { return put("uid", value); }
    public ReportEvent uid(String value) { return put("uid", value); }
    public String getUid() { return text("uid"); }
    public ReportEvent setUniqueValue(String value) { return put("unique_value", value); }
    public ReportEvent setUrl(String value) { return put("url", value); }
    public String getUrl() { return text("url"); }
    public ReportEvent setUserId(String value) { return put("user_id", value); }
    public ReportEvent userId(String value) { return put("user_id", value); }
    public String getUserId() { return text("user_id"); }
    public ReportEvent setUserName(String value) { return put("user_name", value); }
    public ReportEvent userName(String value) { return put("user_name", value); }
    public ReportEvent setUserType(String value) { return put("user_type", value); }
    public ReportEvent setValue(String value) { return put("value", value); }
    public ReportEvent setVid(String value) { return put("vid", value); }
    public ReportEvent setVideoId(String value) { return put("video_id", value); }
    public ReportEvent setVideoTitle(String value) { return put("video_title", value); }
    public String getVideoTitle() { return text("video_title"); }
    public ReportEvent setViewTitle(String value) { return put("view_title", value); }
    public String getViewTitle() { return text("view_title"); }
    public ReportEvent setVisitDuration(String value) { return put("visit_duration", value); }
    /**
     * visit_time and visit_duration are separate keys, and both take the caller's string as is,
     * with no time formatting.
     */
    public ReportEvent setVisitTime(String value) { return put("visit_time", value); }
}
