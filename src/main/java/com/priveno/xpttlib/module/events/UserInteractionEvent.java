package com.priveno.xpttlib.module.events;

/**
 * Kullanıcı herhangi bir interaction yaparsa bu event post edilir.
 *
 */
public class UserInteractionEvent {
}
