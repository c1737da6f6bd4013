/*
 * Holds a period selection, starting as EUnknownPeriodType until a caller sets it.
 */
package cn.com.galvevio.widget.data;

public class FundLineParams {
		
		public enum PeriodType {
			EOneMth,
			EThrMth,
			EOneYear,
			EThrYear,
			EThisYear,
			EAll,
			EUnknownPeriodType
		}
		
		public PeriodType paramsType =PeriodType.EUnknownPeriodType;
	
}
