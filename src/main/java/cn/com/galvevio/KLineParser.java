/*
 * Reads a JSON object, follows result.data.data to an array of daily bars, and builds a KLineItem
 * for each one in order. If the text is empty or malformed, or any level is missing, the list
 * stays null.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.KLineItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLineParser {
	private List<KLineItem> list;//K线数据列表

	public KLineParser(String content){
		if (TextUtils.isEmpty(content)) return;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(content);
		} catch (JSONException e) {

		}
		parse(jsonObject);
	}


	private void parse(JSONObject jsonObject) {
		if (jsonObject == null)
			return;
		parseResult(jsonObject.optJSONObject("result"));
	}

	private void parseData(JSONArray jsonObject) {
		if(jsonObject==null) return;
		list = new ArrayList<KLineItem>();
		float lastClose = 0;
		int end = jsonObject.length();
		for(int i = 0;i<end; ++i){
			try {
				JSONObject item = jsonObject.getJSONObject(i);
				if (item == null)
					continue;
				// Each bar receives the previous bar's close, 0 for the first. A skipped
				// non-object element does not advance lastClose.
				KLineItem tmp=new KLineItem(item,lastClose);
				list.add(tmp);
				lastClose = tmp.close;
			} catch (JSONException e) {
			}
		}
	}

	private void parseResult(JSONObject jsonObject) {
		if (jsonObject == null)
			return;
		JSONObject data = jsonObject.optJSONObject("data");
		if (data == null)
			return;
		parseData(data.optJSONArray("data"));
	}

	public List<KLineItem> getList() {
		return list;
	}

	public void setList(List<KLineItem> list) {
		this.list = list;
	}
}
