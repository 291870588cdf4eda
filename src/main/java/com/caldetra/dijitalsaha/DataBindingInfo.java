/*
 * Declares an empty public class with no fields or methods.
 */
package com.caldetra.dijitalsaha;

public class DataBindingInfo {
}
