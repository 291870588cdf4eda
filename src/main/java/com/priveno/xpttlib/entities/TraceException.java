/*
 * A checked exception that carries only a message, which is passed to Exception.
 */
package com.priveno.xpttlib.entities;

public class TraceException extends Exception {
	public TraceException(String message){
		super(message);
	}
}
