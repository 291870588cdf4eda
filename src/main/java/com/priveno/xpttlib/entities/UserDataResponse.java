/*
 * Extends CommonHttpResponse with a single UserData payload, which is null until assigned.
 */
package com.priveno.xpttlib.entities;

public class UserDataResponse extends CommonHttpResponse {
	public UserData userData = null;
}
