/*
 * HTTP response type that adds only the returned avatar URL to the common response fields.
 */
package com.priveno.xpttlib.entities;

public class AvatarUploadResponse extends CommonHttpResponse
{

    public String avatarUrl;
}
