/*
 * Sits between a local user table, a remote user API and two preference objects that hold the
 * session token, ids and the user sync marker. Reads and observers go straight to the DAO.
 * fetchAndUpdate asks for users changed since the stored sync time, posts each result to the
 * EventBus, and passes successful lists to add, which stores them and moves the marker. The other
 * calls send requests with the stored token and either return the raw Response or only log
 * failures.
 */
package com.priveno.messaging.core.service.user

import com.priveno.messaging.core.apis.UserApi
import com.priveno.messaging.core.config.SyncPref
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.database.UserDao
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.models.eventbus.NetworkResponseEvent
import com.priveno.messaging.core.models.request.AttachDeviceIdReq
import com.priveno.messaging.core.models.request.EditUserReq
import com.priveno.messaging.core.models.request.SyncUserAndChatReq

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

import timber.log.Timber

class UserService(
    private val userDao: UserDao,
    private val userApi: UserApi,
    private val userPref: UserPref,
    private val syncPref: SyncPref
) {
    suspend fun upsert(user: User): Boolean {
        return userDao.upsert2(user.process())
    }

    suspend fun load(id: String): User? {
        return userDao.load(id)
    }

    fun observe(id: String): Flow<User?> {
        return userDao.observe(id)
    }

    fun observeAll(): Flow<List<User?>> {
        return userDao.observeAll(userPref.userId)
    }

    suspend fun fetchAndUpdate(doIfSuccess: (suspend () -> Unit)? = null) {
        // An empty table resets the marker to zero, so the request asks for a full sync rather
        // than only changes since an older time.
        if (count() == 0) syncPref.lastUserSync = 0L
        val remoteDS = UserRemoteDataSource(userPref.token, userApi)
        remoteDS.fetch(SyncUserAndChatReq(userPref.teamId, userPref.userId, syncPref.lastUserSync))
            .collect {
                // Every emission is posted, failures included, so listeners see errors as well as
                // successes.
                EventBus.getDefault().post(
                    NetworkResponseEvent(it.status, it.message, it.serverError, it.code)
                )
                // This return skips only the current emission and collection goes on, so
                // doIfSuccess runs only after a successful one.
                if (it.status != Result.Status.SUCCESS) return@collect
                it.data?.list?.let { list ->
                    add(list)
                }
                doIfSuccess?.invoke()
            }
    }

    suspend fun add(users: List<User>) {
        // Sorting by syncAt ascending makes lastSync the newest time of an unbroken run of stored
        // users. Example: with syncAt 10, 20 and 30 where the 20 upsert fails, lastSync ends at
        // 10, so the next fetch asks again from 10.
        val sortedUserList = users.sortedBy { it.syncAt }
        var lastSync = 0L
        var hasFailed = false
        sortedUserList.forEach {
            val success = userDao.upsert2(it.process())

            if (!success && !hasFailed) {
                hasFailed = true
            }
            // only advance the sync marker up to the first failed upsert
            if (!hasFailed) lastSync = it.syncAt
        }
        // An empty list, or a failure on the first user, leaves lastSync at 0, which makes the
        // next fetch a full sync.
        syncPref.lastUserSync = lastSync
    }

    suspend fun attachUserId(deviceId: String) {
        try {
            // The id is sent with an "android:" prefix, and any failure is only logged and never
            // rethrown.
            val resp = userApi.attachDeviceId(
                authorization = userPref.token, request = AttachDeviceIdReq(deviceId = "android:$deviceId")
            )
            if (resp.isSuccessful) {
                Timber.i("attachDeviceId successfully updated token: $deviceId")
            } else {
                Timber.w("attachDeviceId failed due to server error: ${resp.code()}")
            }
        } catch (e: Exception) {
            Timber.w("attachDeviceId failed: $e")
        }
    }

    suspend fun update(firstName: String, lastName: String, position: String): Response<User> = userApi.update(
        userPref.token, EditUserReq(firstName, lastName, position)
    )

    /**
     * The map key closes the part name and adds a filename, so the single part is sent as
     * image.jpg with type image/jpeg.
     */
    suspend fun uploadPhoto(photo: Pair<String, File>): Response<ResponseBody> = userApi.uploadPhoto(
        authorization = userPref.token,
        userId = userPref.userId,
        files = mapOf(
            "image\"; " + "filename=\"image.jpg" to photo.second.asRequestBody(
                "image/jpeg".toMediaType()
            )
        )
    )

    suspend fun changeNotificationSettingToGetAllNotificationsAllTime() {
        // The flag makes this a one-time call. It is set only on a successful response, so a
        // failed attempt is retried on the next call.
        if (userPref.notificationSettingUpdated) return
        try {
            val resp = userApi.changeNotificationSettingToGetAllNotificationsAllTime(
                authorization = userPref.token
            )
            if (resp.isSuccessful) {
                userPref.notificationSettingUpdated = true
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Runs on the IO dispatcher inside the caller's scope and returns the Job, so the caller can
     * cancel or join it. Failures are logged and leave the stored status unchanged.
     */
    fun getUserStatus(coRoutineScope: CoroutineScope, userId: String): Job = coRoutineScope.launch(Dispatchers.IO) {
        try {
            val resp = userApi.getStatus(
                authorization = userPref.token, userId = userId
            )
            if (resp.isSuccessful && resp.body() != null) {
                userDao.updateUserStatus(
                    userId = userId,
                    status = resp.body()!!.status,
                    lastActivityAt = resp.body()!!.lastActivityAt
                )
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    suspend fun updateUserStatus(userId: String, status: String) {
        userDao.updateUserStatus(userId, status)
    }

    /**
     * fetchAndUpdate uses this count to detect an empty table.
     */
    suspend fun count(): Int = userDao.count()

    fun nuke() {
        userDao.nukeTable()
    }
}
