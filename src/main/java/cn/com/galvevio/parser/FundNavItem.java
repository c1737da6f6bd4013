/*
 * Parses one comma-separated fund record of date, unit value, accumulated value and accumulated
 * gain; records with fewer than four fields keep the defaults, and a number that fails to parse is
 * swallowed, leaving fields parsed before it set.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

public class FundNavItem {

	
	public String date = null;                   //日期
	public float jz7y = 0.0f;                    //净值
	public float ljjzWs = 0.0f;          //累计净值
	public float ljzf = 0.0f;			     //累计涨幅
	public boolean jump = false;
	public float lshb = 0.0f;	//一个月或一年利率
	
	
	public FundNavItem(String data) {
		init(data);
	}
	
	private void init(String data){
		try {
			if (!TextUtils.isEmpty(data)){
				String[] mData = data.split(",");
				if (mData != null && mData.length >= 4) {
					date = DataUtil.getDisplayDate(mData[0]);
					this.jz7y = Float.parseFloat(mData[1]);
					this.ljjzWs = Float.parseFloat(mData[2]);
					this.ljzf = Float.parseFloat(mData[3]);
				}
			}
		}catch(Exception e){
		}
	}

}
