/*
 * Fixes the error code to MISSING_ARGUMENT and adds the name of the absent argument, so a catcher
 * can read both the code and which argument was missing.
 */
package com.priveno.xpttlib.common.errors;

import com.priveno.xpttlib.common.constants.ErrorCodes;

public class MissingArgumentException extends BioException {

    /**
     * Public and not null-checked; it holds whatever name the thrower passed.
     */
    public String missingArgumentName;


    public MissingArgumentException(String argumentName, String errorMessage) {
        super(ErrorCodes.MISSING_ARGUMENT, errorMessage);
        this.missingArgumentName = argumentName;
    }

    public MissingArgumentException(String argumentName, String errorMessage, Throwable throwable) {
        super(ErrorCodes.MISSING_ARGUMENT, errorMessage, throwable);
        this.missingArgumentName = argumentName;
    }
}
