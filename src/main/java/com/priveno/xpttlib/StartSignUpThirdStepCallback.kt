/*
 * Answers a domain list request. If the request succeeded, it calls setDomain with the SDK's
 * smsToken as session id and the first domain's id, then reports through the listener once
 * setDomain answers.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

/**
 * Third sign-up step: sets the first domain of the list for the sign-up session and reports
 * (success, gsm, country, domain id, domain name, domain id as Int, contract URI), the values
 * initializeFirstLogin needs next. Any failure reports false and nulls.
 */
internal class StartSignUpThirdStepCallback(
    private val sdk: XPttModuleSDK,
    private val listener: (Boolean, String?, String?, String?, String?, Int?, String?) -> Unit,
    private val country: String,
    private val gsm: String
) : (ApiReturnEntities.AuthorizationDomainListData?, Boolean) -> Unit {
    override fun invoke(data: ApiReturnEntities.AuthorizationDomainListData?, isError: Boolean) {
        val domain = data?.domainList?.firstOrNull()
        val sessionId = sdk.smsToken
        // A flagged error, an empty or missing list, or an unset smsToken ends the step with one
        // false report, before any further request is made.
        if (isError || domain == null || sessionId == null) {
            listener(false, null, null, null, null, null, null)
            return
        }
        // The id is sent as text but also reported as Int, so domain id 7 gives "7" and 7. On
        // success the contract URI can still be null.
        sdk.loginAPI.setDomain(sessionId, domain.id.toString()) { result, error ->
            if (error || result == null) listener(false, null, null, null, null, null, null)
            else listener(true, gsm, country, domain.id.toString(), domain.name, domain.id, result.contract?.contractUri)
        }
    }
}
