/*
 * Parses a JSON array of trading days, each an array of per-minute quote objects, into one flat
 * MinuteItem list. Each item gets its day's date and a clock time from the session tables. The
 * previous close is also recorded. Empty or non-array text leaves the list null.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.MinuteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Day5TimeSharingParser {
	private List<MinuteItem> list;//分时数据列表

	private float pre_price = -1;//昨收价格
	/**
	 * Session tables, read by the same index: hour prefix, first minute and exclusive end minute
	 * of each block. That gives 09:30–09:59, 11:00–11:30, then 13:00 onward.
	 */
	String[] hours = new String[]{"09:","10:","11:","13:","14:","15:"};
	int[] start = new int[]{30,0,0,0,0,0};
	int[] end = new int[]{60,60,31,60,60,60};
	public Day5TimeSharingParser(String content){
		if (TextUtils.isEmpty(content)) return;
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(content);
		} catch (JSONException e) {
		}
		parse(jsonArray);
	}

	private void parse(JSONArray jsonArray) {
		if (jsonArray==null) return;
		list = new ArrayList<MinuteItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONArray childJSONArray = jsonArray.getJSONArray(i);
				parseChild(childJSONArray);
			}catch (JSONException e){
			}
		}
	}
	private void parseChild(JSONArray array){
		if (array==null) return;
		String day="";
		int j = 0;
		// 当前时段内已解析的分钟数
		int num = 0;
		for (int i=0;i<array.length();i++){
			try{
				JSONObject jsonObject = array.getJSONObject(i);
				// An element that is not an object makes getJSONObject throw, so that element is
				// skipped; a null ends this day.
				if (jsonObject==null) return;
				MinuteItem item = new MinuteItem(jsonObject);
				list.add(item);
				if (i == 0){
					day = item.date;
				}
				item.date = day;
				// When a block is used up, move to the next. After 30 items from 09:30, 30+30
				// equals 60, so the 31st item becomes 10:00:00.
				if (start[j]+num == end[j]){
					j++;
					num = 0;
				}
				int minute = start[j]+num;
				if (minute<10){
					item.mintime = hours[j]+"0"+String.valueOf(minute)+":00";
				}else{
					item.mintime = hours[j]+String.valueOf(minute)+":00";
				}
				num++;
				if (i == 0){
					// The -1 sentinel means only the first day's first item sets the previous
					// close.
					if (pre_price==-1){
						pre_price = item.prevclose;
					}
				}
			}catch (JSONException e){
			}
		}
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
