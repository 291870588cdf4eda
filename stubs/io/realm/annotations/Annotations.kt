/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see ../Realm.kt.
 */
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

/**
 * Unlike Realm's, accepts no name or embedded arguments.
 */
@Target(AnnotationTarget.CLASS)
annotation class RealmClass
