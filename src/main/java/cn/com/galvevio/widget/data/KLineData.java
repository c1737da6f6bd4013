/*
 * Keeps raw, forward-adjusted and backward-adjusted K-line lists, picked by a RehabilitationType,
 * and turns a list into per-bar indicator values. init stores a list, sets the visible columns and
 * marks each bar as falling or rising. initParams then fills KLineTech nodes, fetched from
 * mTechParams by bar index, for the one indicator that mParams.paramsType selects. initBundle
 * afterwards scans the visible columns of those nodes to set the shared value limit returned by
 * getLimit, so it needs initParams to have run first.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.KLine;

import java.util.ArrayList;
import java.util.List;

public class KLineData {
	/**
	 * paramsType picks the indicator that initParams computes and initBundle scales, and
	 * rehabilitationType picks the list that getList() returns.
	 */
	public KLineParams mParams;

	/**
	 * Owns the per-bar indicator nodes (listParams) and the shared limit, which KDJ uses as
	 * scratch space and initBundle overwrites.
	 */
	private KLineTechParams mTechParams;

	private List<KLineItem> listK; // 原始数据

	private List<KLineItem> listBefore; // 前复权数据
	private List<KLineItem> listAfter; // 后复权数据

	public Boolean needRefreshBeforeRehabilitation;
	public Boolean needRefreshAfterRehabilitation;

	public KLineData() {
		this.listK = null;
		this.listBefore = null;
		this.listAfter = null;
		this.needRefreshAfterRehabilitation = true;
		this.needRefreshBeforeRehabilitation = true;
		mParams = new KLineParams();
		mTechParams = new KLineTechParams();
	}

	// BOLL 布林线
	private void linkDataBOLL(List<KLineItem> listK) {
		// The middle band is the average of the last min(index+1, 20) closes, and the bands sit at
		// twice the root mean of the squared gaps between each close and its own bar's middle
		// value.
		KLineTech techNode = null;
		int size = listK.size();
		float moneySum = (float) 0.0;

		float diff_square_add = (float) 0.0;

		float p;
		float diff_Math_pow[] = new float[size];
		for (int index = 0; index < size; index++) {
			KLineItem kItem = listK.get(index);
			techNode = mTechParams.getTechItem(index);
			moneySum += kItem.close;
			// The sum holds closes index-19..index here. The oldest is removed only after
			// dividing, so the next bar's addition again gives 20 values.
			if (index >= 19) {// 不足20，跳过
				techNode.boll = moneySum / 20;
				moneySum -= listK.get(index - 20 + 1).close;
			} else {
				techNode.boll = moneySum / (index + 1);
			}
			diff_Math_pow[index] = (float) Math.pow(kItem.close - techNode.boll, 2);
			diff_square_add += diff_Math_pow[index];
			if (index > 19) {
				diff_square_add -= diff_Math_pow[index - 20];
				// Float rounding from adding and removing terms can push the running sum slightly
				// below zero, and sqrt would then return NaN.
				if (diff_square_add < 0) {
					diff_square_add = Math.abs(diff_square_add);
				}
			}
			// MD = sqrt(VAR);
			// UP = (ma20 + 2*MD);
			p = (float) (2 * Math.sqrt(diff_square_add / Math.min(index + 1, 20)));
			// A near-zero spread, such as a run of equal closes, would collapse the bands, so they
			// are set to 10% of the middle instead: middle 10 gives upper 11 and lower 9.
			if (p < DataUtil.EPSILON) {
				p = techNode.boll * 0.10f;
			}
			techNode.upper = techNode.boll + p;
			techNode.lower = techNode.boll - p;
		}
	}

	// CCI 顺势指标
	private void linkDataCCI(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		int cycle = 14;
		int size = listK.size();
		float moneySum = (float) 0.0;
		// Needs at least one bar. The first bar's CCI is fixed at 0, and its typical price
		// (high+low+close)/3 only seeds the sum.
		kItem = listK.get(0);
		techNode = mTechParams.getTechItem(0);
		float integral[] = new float[size];
		integral[0] = (kItem.high + kItem.low + kItem.close) / 3;
		moneySum += integral[0];
		techNode.cci = (float) 0.0;
		// 计算TP
		for (int index = 1; index < size; index++) {
			kItem = listK.get(index);
			techNode = mTechParams.getTechItem(index);
			integral[index] = (kItem.high + kItem.low + kItem.close) / 3;
			moneySum += integral[index];

			// 计算MA
			float MA = (float) 0.0;
			// Removing integral[index-14] after adding the current value leaves bars
			// index-13..index, which is 14 values.
			if (index >= 14) {// 不足14，跳过
				moneySum -= integral[index - 14];
				MA = moneySum / 14;
			} else {
				MA = moneySum / (index + 1);
			}
			// 计算MD
			float md = mTechParams._getMD(integral, MA, index, cycle);
			// A zero deviation from _getMD over the 14-bar cycle gives CCI 0 rather than a
			// division by zero.
			techNode.cci = (md == 0.0) ? (float) 0.0 : (integral[index] - MA) / ((float) 0.015 * md);
		}
	}

	// KDJ 随机指标
	private void linkDataKDJ(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		KLineTech techNodePre = null;
		int size = listK.size();
		float n = (float) 9.0;
		kItem = listK.get(0);
		techNode = mTechParams.getTechItem(0);
		// The first bar acts as if the previous K and D were 0, so K is RSV/3 and D is K/3. A bar
		// with no range uses K=17.
		if (kItem.high == kItem.low) {
			techNode.k = (float) 17.0;
		} else {
			techNode.k = ((kItem.close - kItem.low) / (kItem.high - kItem.low)) * (float) 100.0 / (float) 3.0;
		}
		techNode.d = (float) techNode.k / (float) 3.0;
		techNode.j = (float) 3 * (float) techNode.k - (float) 2 * (float) techNode.d;
		for (int index = 1; index < size; index++) {
			techNodePre = techNode;
			techNode = mTechParams.getTechItem(index);
			// 计算最低点和最高点
			mTechParams._getNLowHigh(index, listK, (int) n);
			KLineTechParams.ParamsLimit limit = mTechParams.limit;
			// 或K(RSV)= 100*（C-Ln）/（Hn-Ln）
			if (limit._max == limit._min) {
				techNode.k = (float) 17.0;
			} else {
				float rsv = (listK.get(index).close - limit._min) / (limit._max - limit._min) * (float) 100;
				// K takes 2/3 of the previous K plus 1/3 of RSV: previous 50 and RSV 80 give about
				// 66.7. D smooths K the same way, and J = 3K - 2D.
				techNode.k = techNodePre.k * (float) 2 / (float) 3 + rsv / (float) 3;
			}
			techNode.d = techNodePre.d * (float) 2 / (float) 3 + techNode.k / (float) 3;
			techNode.j = (float) 3 * (float) techNode.k - (float) 2 * (float) techNode.d;
		}
	}

	// MACD 指数平滑异同平均线
	private void linkDataMACD(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		KLineTech techNodePre = null;
		int size = listK.size();
		float ef12 = (float) 0.0;
		float ef26 = (float) 0.0;
		kItem = listK.get(0);
		techNode = mTechParams.getTechItem(0);
		// Both averages start at the first close, and bar 0's DIF, DEA and MACD are not written
		// here. DEA on bar 1 starts from whatever bar 0's node already holds.
		ef12 = ef26 = listK.get(0).close;
		for (int index = 1; index < size; index++) {
			kItem = listK.get(index);
			techNodePre = techNode;
			techNode = mTechParams.getTechItem(index);
			// 计算EF12, EF26, DIF, DEA, MACD
			ef12 = mTechParams._calcEMA(ef12, kItem.close, 12);
			ef26 = mTechParams._calcEMA(ef26, kItem.close, 26);
			techNode.dif = ef12 - ef26;
			techNode.dea = mTechParams._calcEMA(techNodePre.dea, techNode.dif, 9);
			// The histogram doubles DIF minus DEA: DIF 0.5 and DEA 0.3 give 0.4.
			techNode.macd = 2 * (techNode.dif - techNode.dea);
		}
	}

	// OBV 能量潮
	private void linkDataOBV(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		int size = listK.size();

		float moneySum = (float) 0.0;

		for (int index = 0; index < size; index++) {
			kItem = listK.get(index);
			techNode = mTechParams.getTechItem(index);
			// Volume counts as positive on an up close, negative on a down close and zero when
			// unchanged against the previous close.
			int sign = Float.compare(kItem.close, kItem.close_yesterday);
			if (sign > 0) {
				techNode.obv = kItem.volume;
			} else if (sign < 0) {
				techNode.obv = -kItem.volume;
			} else {
				techNode.obv = (float) 0.0;
			}

			// Adding the previous bar's OBV makes the value cumulative from the first bar.
			if (index > 0) {
				KLineTech techNodeYesterday = null;
				techNodeYesterday = mTechParams.getTechItem(index - 1);
				techNode.obv += techNodeYesterday.obv;
			}
			moneySum += techNode.obv;
			// Removing the OBV at index-30 leaves 30 values, index-29..index, in the sum.
			if (index >= 30) {// 不足30，跳过
				KLineTech techNodeMinas30 = null;
				techNodeMinas30 = mTechParams.getTechItem(index - 30);
				moneySum -= techNodeMinas30.obv;
				techNode.obvma = moneySum / 30.0f;
			} else {
				techNode.obvma = moneySum / (index + 1);
			}
		}
	}

	// PSY 心理指标
	private void linkDataPSY(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		int size = listK.size();

		float moneySum = (float) 0.0;
		float moneySumMa = (float) 0.0;

		float bpsy[] = new float[size];

		for (int index = 0; index < size; index++) {
			kItem = listK.get(index);
			techNode = mTechParams.getTechItem(index);
			// Counts up closes. The 12-bar sum is always divided by 12, even on early bars: 3 up
			// days by bar 2 give 25.
			bpsy[index] = (kItem.close > kItem.close_yesterday) ? (float) 1.0 : (float) 0.0;
			moneySum += bpsy[index];
			if (index >= 12) {// 不足12，跳过
				moneySum -= bpsy[index - 12];
			}

			techNode.psy = moneySum / (float) 12.0 * 100.0f;

			moneySumMa += techNode.psy;
			// The PSY line is averaged over the last six values, or over all bars so far while
			// fewer than six exist.
			if (index >= 6) {// 不足6，跳过
				KLineTech techNodeMinas6 = mTechParams.getTechItem(index - 6);
				moneySumMa -= techNodeMinas6.psy;
				techNode.psyma = moneySumMa / 6.0f;
			} else {
				techNode.psyma = moneySumMa / (index + 1);
			}
		}
	}

	// RSI 相对强弱指标
	private void linkDataRSI(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		KLineTech techNodePre = null;
		int size = listK.size();

		// numOfMa
		float rsiSum = (float) 0.0;
		float rsiAbsSum = (float) 0.0;
		float rsiSum6 = (float) 0.0;
		float rsiAbsSum6 = (float) 0.0;
		float rsiSum12 = (float) 0.0;
		float rsiAbsSum12 = (float) 0.0;
		float rsiSum24 = (float) 0.0;
		float rsiAbsSum24 = (float) 0.0;

		float p;
		float rsiMax;
		float rsiAbs;

		KLineTechParams.RSIMaData rsiData = mTechParams.new RSIMaData();
		KLineTechParams.RSIMaData rsiDataPre = mTechParams.new RSIMaData();

		for (int index = 0; index < size; index++) {
			kItem = listK.get(index);
			techNodePre = techNode;
			techNode = mTechParams.getTechItem(index);
			// A first bar with no usable previous close counts a gain of 10% of its close, so the
			// opening averages are not zero.
			p = (index == 0) && (kItem.close_yesterday < DataUtil.EPSILON) ? (kItem.close * 0.10f)
					: (kItem.close - kItem.close_yesterday);
			rsiMax = Math.max(p, 0);
			rsiSum += rsiMax;
			rsiAbs = Math.abs(p);
			rsiAbsSum += rsiAbs;

			// Each period is a plain mean of all bars until the window is full, then a recursive
			// average (new + (n-1)*previous)/n. Gains use ma1..ma3 and absolute changes use
			// ma4..ma6 for 6, 12 and 24 bars.
			if (index >= 6) {// 不足6，跳过
				rsiSum6 = rsiMax + ((float) 5.0) * rsiDataPre.ma1;
				rsiData.ma1 = rsiSum6 / 6.0f;
				rsiAbsSum6 = rsiAbs + ((float) 5.0) * rsiDataPre.ma4;
				rsiData.ma4 = rsiAbsSum6 / 6.0f;
			} else {
				rsiData.ma1 = rsiSum / (index + 1);
				rsiData.ma4 = rsiAbsSum / (index + 1);
			}

			if (index >= 12) {// 不足12，跳过
				rsiSum12 = rsiMax + ((float) 11.0) * rsiDataPre.ma2;
				rsiData.ma2 = rsiSum12 / 12.0f;
				rsiAbsSum12 = rsiAbs + ((float) 11.0) * rsiDataPre.ma5;
				rsiData.ma5 = rsiAbsSum12 / 12.0f;
			} else {
				rsiData.ma2 = rsiSum / (index + 1);
				rsiData.ma5 = rsiAbsSum / (index + 1);
			}

			if (index >= 24) {// 不足24，跳过
				rsiSum24 = rsiMax + ((float) 23.0) * rsiDataPre.ma3;
				rsiData.ma3 = rsiSum24 / 24.0f;
				rsiAbsSum24 = rsiAbs + ((float) 23.0) * rsiDataPre.ma6;
				rsiData.ma6 = rsiAbsSum24 / 24.0f;
			} else {
				rsiData.ma3 = rsiSum / (index + 1);
				rsiData.ma6 = rsiAbsSum / (index + 1);
			}

			// RSI is average gain over average absolute change times 100: 0.3 over 0.5 gives 60.
			// With no movement, the previous bar's value is kept, or 0 on the first bar.
			techNode.rsi1 = (rsiData.ma4 > 0.0) ? (rsiData.ma1 / rsiData.ma4 * 100)
					: ((techNodePre == null) ? 0.0f : techNodePre.rsi1);
			techNode.rsi2 = (rsiData.ma5 > 0.0) ? (rsiData.ma2 / rsiData.ma5 * 100)
					: ((techNodePre == null) ? 0.0f : techNodePre.rsi2);
			techNode.rsi3 = (rsiData.ma6 > 0.0) ? (rsiData.ma3 / rsiData.ma6 * 100)
					: ((techNodePre == null) ? 0.0f : techNodePre.rsi3);

			// The swaps move this bar's averages into rsiDataPre for the next iteration. rsiData
			// keeps stale values, but all six are rewritten before being read again.
			float temp = 0.0f;
			temp = rsiData.ma1;
			rsiData.ma1 = rsiDataPre.ma1;
			rsiDataPre.ma1 = temp;

			temp = rsiData.ma2;
			rsiData.ma2 = rsiDataPre.ma2;
			rsiDataPre.ma2 = temp;

			temp = rsiData.ma3;
			rsiData.ma3 = rsiDataPre.ma3;
			rsiDataPre.ma3 = temp;

			temp = rsiData.ma4;
			rsiData.ma4 = rsiDataPre.ma4;
			rsiDataPre.ma4 = temp;

			temp = rsiData.ma5;
			rsiData.ma5 = rsiDataPre.ma5;
			rsiDataPre.ma5 = temp;

			temp = rsiData.ma6;
			rsiData.ma6 = rsiDataPre.ma6;
			rsiDataPre.ma6 = temp;
		}
	}

	// WAVD 威廉变异离散量
	private void linkDataWAVD(List<KLineItem> listK) {
		KLineItem kItem = null;
		KLineTech techNode = null;
		int size = listK.size();

		float moneySum = (float) 0.0;
		float moneySumMa = (float) 0.0;
		int R = 24;
		float ad[] = new float[size];

		for (int index = 0; index < size; index++) {
			kItem = listK.get(index);
			techNode = mTechParams.getTechItem(index);
			// ad = (C-O)/(H-L)*V
			ad[index] = (kItem.high != kItem.low) ? ((kItem.close - kItem.open) / (kItem.high - kItem.low) * kItem.volume)
					: (float) 0.0;
			// A bar with high equal to low contributes 0, avoiding a division by zero.
			moneySum += ad[index];

			// Both branches scale the 24-bar sum by 1/10000. Removing ad[index-R] keeps exactly R
			// values in the sum.
			if (index >= R) {// 不足R，跳过
				moneySum -= ad[index - R];
				techNode.wvad = moneySum / (float) 10000.0;
			} else {
				techNode.wvad = moneySum / (float) 10000.0;
			}

			moneySumMa += techNode.wvad;
			// The WVAD line is averaged over the last six values, or over all bars so far while
			// fewer than six exist.
			if (index >= 6) {// 不足6，跳过
				KLineTech techNodeMinas6 = mTechParams.getTechItem(index - 6);
				moneySumMa -= techNodeMinas6.wvad;
				techNode.wvadma = moneySumMa / 6.0f;
			} else {
				techNode.wvadma = moneySumMa / (index + 1);
			}
		}
	}

	/**
	 * Holds the range from the last initBundle call, or KDJ's last 9-bar low and high if KDJ ran
	 * afterwards.
	 */
	public KLineTechParams.ParamsLimit getLimit() {
		return mTechParams.limit;
	}

	/**
	 * Uses the list stored under mParams.rehabilitationType, which may be null if setList was
	 * never called for that type.
	 */
	public List<KLineItem> getList() {
		return getList(mParams.rehabilitationType);
	}

	public List<KLineTech> getListParams() {
		return mTechParams.listParams;
	}

	// 获取no rehabilitation list
	// 原始数据
	public List<KLineItem> getNoRhList() {
		return listK;
	}

	public void init(KLine kline, // KLine对象, 用于设置 minColumns
			List<KLineItem> kLineList, // 原始数据
			KLineDrawData dataK, // KLineDrawData对象, 用于设置 defaultColumnIndex
			KLineParams.RehabilitationType rehabilitationType) { // 复权
		setList(kLineList, rehabilitationType);

		// Shows the newest defaultColumns bars: 100 bars with 60 default columns start at column
		// 40, and 30 bars start at 0.
		dataK.startColumn = dataK.defaultColumnIndex = Math.max(0, kLineList.size() - dataK.defaultColumns);
		kline.setColumns(dataK.defaultColumns);
		KLineItem pKItem = null;

		int size = kLineList.size();
		if (size <= 0) {
			;
		} else {
			pKItem = kLineList.get(0);
			pKItem.isFall = pKItem.close < pKItem.open;
			for (int index = 1; index < size; index++) {
				KLineItem item = kLineList.get(index);
				// An open-equals-close bar takes its direction from the previous close. If that
				// close is also equal, it copies the previous bar's flag.
				if (item.close == item.open) {
					KLineItem preItem = kLineList.get(index - 1);
					if (item.close == preItem.close) {
						item.isFall = preItem.isFall;
					} else {
						item.isFall = item.close < preItem.close;
					}
				} else {
					item.isFall = item.close < item.open;
				}
			}
		}
		// For short lists the minimum is cut to a quarter of size+1, but never below 2: 20 bars
		// give 5 and 6 bars give 2.
		if (kline.getMinColumns() > size + 1) {
			kline.setMinColumns(Math.max(2, (size + 1) >> 2));
		}
	}

	public void initBundle(final KLineDrawData dataK, // KLineDrawData 对象
			final int endColumn // 结束列
			) {
		// listParams stays null until initParams runs for a type other than EVolume.
		if (mTechParams.listParams == null) {
			return;
		}

		float fMax = -Float.MAX_VALUE;
		float fMin = Float.MAX_VALUE;
		KLineTechParams.ParamsLimit limitTemp = mTechParams.new ParamsLimit();
		int startColumn = dataK.startColumn;
		// Scans columns startColumn up to the end column, excluding it. An empty range leaves max
		// at -Float.MAX_VALUE and min at Float.MAX_VALUE.
		int end = Math.min(endColumn, mTechParams.listParams.size());
		for (int index = startColumn; index < end; index++) {
			mTechParams.listParams.get(index).getBundle(mParams.paramsType, limitTemp);
			if (fMax < limitTemp._max) {
				fMax = limitTemp._max;
			}
			if (fMin > limitTemp._min) {
				fMin = limitTemp._min;
			}
		}
		// A flat range is widened by EPSILON each way, so the span is never zero.
		if (Math.abs(fMax - fMin) < DataUtil.EPSILON) {
			fMax += DataUtil.EPSILON;
			fMin -= DataUtil.EPSILON;
		}
		// MACD is made symmetric about zero (max 3 and min -5 give ±5), and CCI is stretched to
		// include zero (20..80 becomes 0..80).
		switch (mParams.paramsType) {
		case EMACD:
			fMax = Math.max(Math.abs(fMax), Math.abs(fMin));
			fMin = -fMax;
			break;
		case ECCI:
			fMin = (fMin > 0.0) ? 0.0f : fMin;
			fMax = (fMax < 0.0) ? 0.0f : fMax;
			break;
		default:
			break;
		}
		mTechParams.limit._max = fMax;
		mTechParams.limit._min = fMin;
	}

	public void initParams(List<KLineItem> listK) {
		if (listK == null) {
			return;
		}
		int size = listK.size();
		// The node list is created once, with capacity 32 for an empty input. A later call keeps
		// the existing list.
		if (null == mTechParams.listParams && mParams.paramsType != KLineParams.ParamsType.EVolume) {
			mTechParams.listParams = new ArrayList<KLineTech>((size > 0) ? size : 32);
		}

		// The indicator methods read bar 0 directly, so they run only on a non-empty list.
		if (size > 0) {
			switch (mParams.paramsType) {
			case EMACD:
				linkDataMACD(listK);
				break;
			case EKDJ:
				linkDataKDJ(listK);
				break;
			case EBOLL:
				linkDataBOLL(listK);
				break;
			case EPSY:
				linkDataPSY(listK);
				break;
			case EOBV:
				linkDataOBV(listK);
				break;
			case ERSI:
				linkDataRSI(listK);
				break;
			case EWVAD:
				linkDataWAVD(listK);
				break;
			case ECCI:
				linkDataCCI(listK);
				break;
			default:
				break;
			}
		}
	}

	public void setList(List<KLineItem> listK, KLineParams.RehabilitationType rehabilitationType) {
		// A null type throws NullPointerException in the switch. ENoRehabilitation and any other
		// type share the raw slot.
		switch (rehabilitationType) {
		case EBeforeRehabilitation:
			listBefore = listK;
			break;
		case EAfterRehabilitation:
			listAfter = listK;
			break;
		case ENoRehabilitation:
		default:
			this.listK = listK;
			break;
		}
	}
	
	public List<KLineItem> getList(KLineParams.RehabilitationType rehabilitationType){
		List<KLineItem> result = null;
		// Mirrors setList, so a list comes back from the same slot it was stored in.
		switch (rehabilitationType){
		case EBeforeRehabilitation:
			result = listBefore;
			break;
		case EAfterRehabilitation:
			result = listAfter;
			break;
		case ENoRehabilitation:
		default:
			result = listK;
			break;
		}
		return result;
	}
}
