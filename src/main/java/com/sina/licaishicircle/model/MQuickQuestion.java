/*
 * Holds three text values (system, teacher and circle content) and can be passed either by Java
 * serialization or through an Android Parcel. The Parcel path writes and reads the three strings
 * in one fixed order.
 */
package com.sina.licaishicircle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MQuickQuestion implements Serializable, Parcelable {
	private String system_content;
	private String teacher_content;
	private String circle_content;

	/**
	 * Only CREATOR calls this constructor. It must read the strings in the same order
	 * writeToParcel writes them, or each value lands in the wrong field.
	 */
	protected MQuickQuestion(Parcel in) {
		system_content = in.readString();
		teacher_content = in.readString();
		circle_content = in.readString();
	}

	public String getCircle_content() {
		return circle_content;
	}

	public String getSystem_content() {
		return system_content;
	}

	public String getTeacher_content() {
		return teacher_content;
	}

	public void setCircle_content(String circle_content) {
		this.circle_content = circle_content;
	}

	public void setSystem_content(String system_content) {
		this.system_content = system_content;
	}

	public void setTeacher_content(String teacher_content) {
		this.teacher_content = teacher_content;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(system_content);
		dest.writeString(teacher_content);
		dest.writeString(circle_content);
	}

	@Override
	public int describeContents() {
		// Returns zero because no file descriptors are written into the Parcel.
		return 0;
	}

	public static final Creator<MQuickQuestion> CREATOR = new Creator<MQuickQuestion>() {
		@Override
		public MQuickQuestion createFromParcel(Parcel in) {
			return new MQuickQuestion(in);
		}

		@Override
		public MQuickQuestion[] newArray(int size) {
			return new MQuickQuestion[size];
		}
	};
}
