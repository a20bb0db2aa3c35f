package com.syravel.lite_rchotairballoon;

/**
 * Fields are never set here; getters return null until assigned.
 */
public final class CODE_START {
	String CODE_RESUME;
	String AppContext;
	String activityTag;

	public final String getCodeResume() {
		return CODE_RESUME;
	}

	public final String getAppContext() {
		return AppContext;
	}

	public final String getActivityTag() {
		return activityTag;
	}
}
