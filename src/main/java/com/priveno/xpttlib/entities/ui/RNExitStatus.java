/*
 * Exit notice carrying a fixed exit-status type tag and a reason, as passed to onMultipleSignon.
 */
package com.priveno.xpttlib.entities.ui;

import com.priveno.xpttlib.Common;

public class RNExitStatus {
    public String type = Common.PTT_TYPE_EXIT_STATUS;
    public String reason = "";
}
