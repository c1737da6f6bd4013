/*
 * Maps chat message type strings to constants. getMessageEnum parses a type string, and getType
 * returns it. Both "RC:VcMsg" and "LCS:VcMsg" map to VOICE. The two shortcut types have no case,
 * so they fall to the default, TXT, like any unknown string.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

/**
 *融云消息类型，
 */
public enum MessageEnum {
	SHORTCUT_TXT("RC:ShortcutTxtMsg"),//快捷文本消息
	SHORTCUT_NOTIFY_TXT("RC:ShortcutNotifyTxtMsg"),
	TXT("RC:TxtMsg"),
	IMG("RC:ImgMsg"),
	IMGTXT("RC:ImgTextMsg"),
	INFONTF("RC:InfoNtf"),
	PLAN("LCS:Plan"), // 计划消息
	VIEW("LCS:View"), // 观点消息
	PKG("LCS:Package"), // 组合消息
	ASK("LCS:Ask"), // 问答消息
	NOTICE("LCS:Notice"), // 通知消息
	TRADE("LCS:Trade"), // 调仓消息
	VOICE("LCS:VcMsg"),
	LATEST_VIEW("LOCATION:View"),//用户最新观点
	LATEST_TRADE("LOCATION:Trade"),//用户最新调仓

	SYSTEM_ASK("ask"),	//理财师问答
	SYSTEM_NOTICE("notice"),//官方动向
	SYSTEM_SISTER("sister"),
	LCS_SYSTEM("LCS:System");//系统消息

	/**
	 * Enum constants are shared singletons, so setType changes the string for every user of that
	 * constant.
	 */
	private String type;

	private MessageEnum(String type) {
		this.type = type;
	}

	public static MessageEnum getMessageEnum(String type) {
		// Switching on a null string throws NullPointerException, so callers must pass a non-null
		// type.
		switch (type) {
		case "RC:TxtMsg":
			return TXT;
		case "RC:ImgMsg":
			return IMG;
		case "RC:ImgTextMsg":
			return IMGTXT;
		case "RC:InfoNtf":
			return INFONTF;
        case "LCS:Plan":
			return PLAN;
		case "LCS:View":
			return VIEW;
		case "LCS:Package":
			return PKG;
		case "LCS:Ask":
			return ASK;
		case "LCS:Notice":
			return NOTICE;
		case "LCS:Trade":
			return TRADE;
            case "RC:VcMsg":
			return VOICE;

		case "LOCATION:View":
			return LATEST_VIEW;
		case "LOCATION:Trade":
			return LATEST_TRADE;
		case "LCS:VcMsg":
			return VOICE;

		case "ask":
			return SYSTEM_ASK;
		case "sister":
			return SYSTEM_SISTER;
		case "notice":
			return SYSTEM_NOTICE;
		case "LCS:System":
			return LCS_SYSTEM;

		// Unrecognised types are shown as plain text rather than rejected.
		default:
			return TXT;
		}

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
