/*
 * Holds a nullable id and url; the secondary constructor fills them from a Picture's id and its
 * picture data.
 */
package com.priveno.xpttlib.module.models

import com.priveno.xpttlib.realm.entities.Picture

/**
 * A picture shown for a user, group or profile: its id and where its image data is.
 */
class PhotoModel(val id: String?, val url: String?) {
    constructor(picture: Picture) : this(picture.getId(), picture.getPicture_data())
}
