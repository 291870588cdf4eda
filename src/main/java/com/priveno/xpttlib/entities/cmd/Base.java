/*
 * Declares an empty public class with no fields or methods.
 */
package com.priveno.xpttlib.entities.cmd;

public class Base {
}
