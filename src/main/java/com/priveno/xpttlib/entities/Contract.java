/*
 * Holds a version string and its URL as public fields, with an optional two-field constructor.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class Contract implements Serializable {

	public String version;
	public String url;

	public Contract() {

	}
	public Contract(String version, String url) {
		this.version = version;
		this.url = url;
	}
}
