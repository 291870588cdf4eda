/*
 * Wraps the authorization calls of the shared APIManager, turning each callback pair of failure
 * (e) and response (v) into a simpler listener call carrying the decoded data and, for most
 * methods, an error flag. The service keeps no state of its own. Some methods first write values
 * such as GSM, country code or domain id onto the shared manager, and the following request
 * depends on those stored values.
 */
package com.priveno.xpttlib.service

import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities

class AuthService {
    /**
     * APIManager.instance is a shared instance, so values set through it here are held on that
     * shared object rather than inside this service.
     */
    private val api = APIManager.instance

    fun verifyEnclosingToken(token: String, listener: (ApiReturnEntities.AuthorizationVerifyEnclosingAppData?, error: Boolean, completed: Boolean)->Unit) {
        // The listener gets an error body as (null, true, false), a body with data as (data,
        // false, false) and a thrown failure as (null, true, true), so completed=true marks only a
        // failed call. A body whose data is null produces no callback.
        api.authorizationVerifyEnclosingApp(token) { e, v ->
            v?.errorBody()?.let {
                listener(null,true, false)
            }
            v?.body()?.data?.let {
                listener(it, false,false)
            }
            e?.let {
                listener(null,true, true)
            }
        }
    }

    fun verifyGsm(gsm: String, countryCode: String, listener: (ApiReturnEntities.AuthorizationVerifyGsmData?, error: Boolean)->Unit) {
        // The setters must run before authorizationVerifyGsm, because that call takes no arguments
        // and relies on the values already stored on the manager.
        api.setGsm(gsm)
        api.setCountryCode(countryCode)
        api.authorizationVerifyGsm() { e, v ->
            v?.errorBody()?.let {
                listener(null,true)
            }
            v?.body()?.let {
                // Unlike verifyEnclosingToken, any non-null body counts as success here, so
                // it.data is passed with error=false even when data itself is null.
                listener(it.data, false)
            }
            e?.let {
                listener(null,true)
            }
        }
    }

    fun verifySms(sessionId: String, smsCode: String, listener: (ApiReturnEntities.AuthorizationVerifySmsData?, error: Boolean)->Unit){
        api.authorizationVerifySms(sessionId, smsCode) { e, v ->
            v?.body()?.let {
                listener(it.data, false)
            }
            // The body is checked before the error body, and a failed call (e) reports the same
            // (null, true) as an error response.
            v?.errorBody()?.let {
                listener(null,true)
            }
            e?.let {
                listener(null,true)
            }
        }
    }

    /**
     * A response without a body (an error body) or a failed call gives the listener the error.
     */
    fun getDomainList(sessionId: String, listener: (ApiReturnEntities.AuthorizationDomainListData?, error: Boolean)->Unit){
        api.authorizationDomainList(sessionId) { e, v ->
            v?.body()?.let {
                listener(it.data, false)
            } ?: listener(null, true)
        }
    }

    fun setDomain(sessionId: String, domainId: String, listener: (ApiReturnEntities.AuthorizationSetDomainData?, error: Boolean)->Unit){
        // The domain id is stored on the manager before the request, while the session id is
        // passed directly.
        api.setDomainId(domainId)
        api.authorizationSetDomain(sessionId) { e,v ->
            v?.body()?.let {
                listener(it.data, false)
            }
            e?.let {
                listener(null,true)
            }
        }
    }

    fun acceptContract(contractVersion: String, listener: (success: Boolean)->Unit) {
        api.authorizationAcceptContract(contractVersion) { e, v ->
            v?.body()?.let {
                // Only a body whose data.code equals exactly "success" reports true; a failed call
                // reports false.
                if (it.data.code == "success") {
                    listener(true)
                }
            }
            e?.let {
                listener(false)
            }
        }
    }

    fun login(gsm: String, country: String, domainId: String, domainName: String, isFirst: Boolean, listener: (ApiReturnEntities.LoginData?)->Unit) {
        api.authorizationLogin(gsm, country, domainId, domainName, isFirst) { e,v ->
            v?.body()?.let {
                // The whole body is passed on rather than its data field, and a failed call gives
                // null.
                listener(it)
            }
            e?.let {
                listener(null)
            }
        }
    }

    fun logout(listener: (ApiReturnEntities.GenericAPIReturn?)->Unit) {
        api.authorizationLogout { e,v ->
            v?.let { response ->
                response.body()?.let {
                    listener(it)
                }
                // An error body is only logged, and the listener is not invoked for it.
                response.errorBody()?.let {
                    XPttModule.logE("logout error: $it")
                }
            }
            e?.let {
                listener(null)
            }
        }
    }
}
