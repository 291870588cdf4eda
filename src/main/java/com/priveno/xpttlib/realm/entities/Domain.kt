/*
 * Stores a domain in Realm with a nullable string primary key and a name. The secondary
 * constructors chain so that id is set before name.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Domain() : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var name: String? = null

    constructor(id: String) : this(){
        this.id = id
    }
    constructor(id: String, name: String) : this(id){
        this.name = name
    }
}
