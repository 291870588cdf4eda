/*
 * Declares an empty Throwable subclass that adds no fields or messages of its own.
 */
package com.priveno.xpttlib;

class PttModuleNotFoundException extends Throwable {

}
