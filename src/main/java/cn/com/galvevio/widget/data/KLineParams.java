/*
 * Holds the chosen rehabilitation mode and indicator type for the K-line view; a new instance
 * starts with both set to their unknown values.
 */
package cn.com.galvevio.widget.data;

public class KLineParams {
	public RehabilitationType rehabilitationType;
	public ParamsType paramsType;

	public KLineParams() {
		rehabilitationType = RehabilitationType.EUnknownRehabilitationType;
		paramsType = ParamsType.EUnknownParamsType;
	}

	public static enum RehabilitationType {
		EBeforeRehabilitation, ENoRehabilitation, EAfterRehabilitation, EUnknownRehabilitationType,
	}

	public static enum ParamsType {
		EVolume, EMACD, EKDJ, EBOLL, EPSY, EOBV, ERSI, EWVAD, ECCI, EUnknownParamsType
	}
}
