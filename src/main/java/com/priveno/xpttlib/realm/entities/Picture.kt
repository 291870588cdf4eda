/*
 * Stores one picture record as a Realm object. Its public @JvmField properties are mirrored by
 * getter/setter pairs, so both paths read and write the same value. Each secondary constructor
 * runs the no-argument one first and then sets every field through the setters; one generates a
 * random UUID key, the other takes the caller's id.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.UUID

@RealmClass
open class Picture() : RealmObject() {
    /**
     * Realm primary key, so at most one stored Picture exists per id.
     */
    @PrimaryKey
    @JvmField var id: String? = null

    @JvmField var message_group_query: String? = null
    @JvmField var picture_data: String? = null
    /**
     * Int flag that is 0 unless set; Group.fromGroupData passes 0.
     */
    @JvmField var is_selfie = 0

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getMessage_group_query(): String? {
        return message_group_query
    }

    fun setMessage_group_query(message_group_query: String?) {
        this.message_group_query = message_group_query
    }

    fun getPicture_data(): String? {
        return picture_data
    }

    fun setPicture_data(picture_data: String?) {
        this.picture_data = picture_data
    }

    fun is_selfie(): Int {
        return is_selfie
    }

    fun set_selfie(is_selfie: Int) {
        this.is_selfie = is_selfie
    }

    constructor(message_group_query: String, picture_data: String, is_selfie: Int) : this() {
        setId(UUID.randomUUID().toString())
        setMessage_group_query(message_group_query)
        setPicture_data(picture_data)
        set_selfie(is_selfie)
    }
    /**
     * Same as the constructor above but keeps the caller's id, so repeated calls with one id
     * produce the same key.
     */
    constructor(
        id: String,
        message_group_query: String,
        picture_data: String,
        is_selfie: Int
    ) : this() {
        setId(id)
        setMessage_group_query(message_group_query)
        setPicture_data(picture_data)
        set_selfie(is_selfie)
    }


    override fun toString(): String {
        return super.toString()
    }

}
