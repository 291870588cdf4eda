package com.priveno.xpttlib.common.events;

/**
 * XPTT kütüphanesinin arama tuşu olayını bildiren sınıfı.
 */
public class CallKeyEvent {

    /**
     * Tuşun durumunu belirten değerler.
     */
    public enum KeyPressState {
        /** Tuş kalkık konumda. */
        UP,
        /** Tuş basık konumda. */
        DOWN
    }

    /** Tuşun basılma durumunu işaretler. */
    public KeyPressState keyPressState;

    /**
     * Tuş değişimi olayını işaretler.
     *
     * @param keyPressState Tuşun durumunu işaretler.
     */
    public CallKeyEvent(KeyPressState keyPressState) {
        // May be null, since the constructor does not check its argument.
        this.keyPressState = keyPressState;
    }
}
