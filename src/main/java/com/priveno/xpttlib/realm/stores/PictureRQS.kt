/*
 * Stores a synced picture URI under an owner id and attaches the Picture to the User or Group with
 * that same id. The picture is upserted first, from a detached copy when one exists, so the
 * owner's link points at the stored row. A missing owner leaves the picture saved but not
 * attached.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.Group
import com.priveno.xpttlib.realm.entities.Picture
import com.priveno.xpttlib.realm.entities.User

import io.realm.Realm

class PictureRQS(instance: Realm) : QueryStore<Picture>(instance, Picture::class.java) {
    fun saveFromSyncPicture(id: String, uri: String, isUser: Boolean) {
        instance.executeTransaction {
            var savedPicure: Picture

            val initialPicture = it.where(Picture::class.java)
                    .equalTo("id", id)
                    .findFirst()

            // message_group_query and picture_data are set to id and uri on both paths; the copy
            // keeps the other fields of an existing picture.
            if (initialPicture != null) {
                savedPicure = it.copyFromRealm(initialPicture)
                savedPicure.message_group_query = id
                savedPicure.picture_data = uri
            } else {
                savedPicure = Picture()
                savedPicure.id = id
                savedPicure.message_group_query = id
                savedPicure.picture_data = uri
            }

            it.insertOrUpdate(savedPicure)

            // The owner is also edited on a detached copy and written back with insertOrUpdate,
            // which replaces its stored fields.
            if (isUser) {
                val initialUser = it.where(User::class.java)
                        .equalTo("id", id)
                        .findFirst()
                if (initialUser != null) {
                    val savedUser = it.copyFromRealm(initialUser)
                    savedUser.picture = savedPicure
                    it.insertOrUpdate(savedUser)
                }

            } else {
                val initialGroup = it.where(Group::class.java)
                        .equalTo("id", id)
                        .findFirst()

                if (initialGroup != null) {
                    val savedGroup = it.copyFromRealm(initialGroup)
                    savedGroup.picture = savedPicure
                    it.insertOrUpdate(savedGroup)
                }
            }
        }
    }
}
