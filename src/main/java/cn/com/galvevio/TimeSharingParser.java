package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.MinuteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSharingParser {
	private List<MinuteItem> list;//分时数据列表

	private float pre_price;//昨收价格

	public TimeSharingParser(String content){
		if (TextUtils.isEmpty(content)) return;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(content);
		} catch (JSONException e) {
		}
		parse(jsonObject);
	}

	private void parse(JSONObject jsonObject) {
		if (jsonObject==null) return;
		parseResult(jsonObject.optJSONObject("result"));
	}
	private void parseData(JSONObject jsonObject) {
		if(jsonObject==null) return;
		// optDouble yields NaN when pre_price is missing or not numeric.
		pre_price=(float) jsonObject.optDouble("pre_price");
		parseMin(jsonObject.optJSONObject("min"));
	}
	private void parseMin(JSONObject jsonObject){
		if(jsonObject==null) return;
		list= new ArrayList<MinuteItem>();
		// Minute entries are keyed "1" to "242", and 243 is the exclusive bound. Missing keys are
		// skipped, so the list can be shorter than 242. Order follows the key number.
		int end=243;
		for (int i = 1; i < end; i++) {
			JSONObject jsonObject2=jsonObject.optJSONObject(String.valueOf(i));
			if(jsonObject2!=null){
				MinuteItem item=new MinuteItem(jsonObject2);
				list.add(item);
			}
		}
	}
	private void parseResult(JSONObject jsonObject) {
		if(jsonObject==null) return;
		// The expected path is result.data.data, which holds pre_price and min.
		JSONObject data=jsonObject.optJSONObject("data");
		if(data==null) return;
		parseData(data.optJSONObject("data"));
	}
	public List<MinuteItem> getList() {
		return list;
	}

	public float getPre_price() {
		return pre_price;
	}

	public void setList(List<MinuteItem> list) {
		this.list = list;
	}

	public void setPre_price(float pre_price) {
		this.pre_price = pre_price;
	}
}
