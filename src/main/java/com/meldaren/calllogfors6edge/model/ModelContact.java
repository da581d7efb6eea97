/*
 * Immutable holder of a contact's display name, built by ContactManager.getContactByID.
 */
package com.meldaren.calllogfors6edge.model;

/**
 * A contact of the phone, as the edge panel names it.
 */
public class ModelContact {
	private final String name;

	public ModelContact(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
