/*
 * Holds two enums whose constants serve as keys: SharedReferenceKeys and BundleKeys.
 */
package com.priveno.xpttlib.entities;

public class xPttEnums {

    public enum SharedReferenceKeys {
        INTRO_VERSION,
        IS_SKIP_INTRO,
        enrollmentpass,
        domainId,
        ptt_module,
        http_module

    }

    public enum BundleKeys {
        OPEN_FROM_MENU
    }
}
