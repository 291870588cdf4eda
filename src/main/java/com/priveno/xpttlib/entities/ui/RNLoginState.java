/*
 * Login-state message with a fixed login-state type tag; both constructors set the state, and the
 * second also sets the error codes.
 */
package com.priveno.xpttlib.entities.ui;

import com.priveno.xpttlib.Common;
import com.priveno.xpttlib.Utils;

public class RNLoginState {

    public RNLoginState(Utils.LoginStates loginState){
        this.loginStates = loginState;
    }

    public RNLoginState(Utils.LoginStates loginState, String errorCodes) {
        this.loginStates = loginState;
        this.errorCodes = errorCodes;
    }

    /**
     * The INIT default is always overwritten by either constructor; loginKey stays empty unless
     * assigned directly.
     */
    public Utils.LoginStates loginStates = Utils.LoginStates.INIT;
    public String type = Common.PTT_TYPE_LOGIN_STATE;
    public String errorCodes = "";
    public String loginKey = "";

}
