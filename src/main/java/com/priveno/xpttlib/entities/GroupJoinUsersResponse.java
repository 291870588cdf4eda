/*
 * Declares no members of its own, so it carries only the fields inherited from CommonHttpResponse,
 * under its own type name.
 */
package com.priveno.xpttlib.entities;

public class GroupJoinUsersResponse extends CommonHttpResponse {
}
