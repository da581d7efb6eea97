/*
 * Holds one call as three immutable strings, filled by Controller.getAllCallLog and only read
 * afterwards.
 */
package com.meldaren.calllogfors6edge.model;

/**
 * One call of the phone's call log, as the edge panel shows it.
 */
public class ModelCallLog {
	/**
	 * The number as the call log stores it, unformatted; ContactManager looks the contact up by
	 * this text.
	 */
	private final String number;
	/** The CallLog.Calls type code as text: 1 incoming, 2 outgoing, 3 missed. */
	private final String type;
	/** The call's date and time, already formatted in the stored time mode. */
	private final String date;

	public ModelCallLog(String number, String type, String date) {
		this.number = number;
		this.type = type;
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}
}
