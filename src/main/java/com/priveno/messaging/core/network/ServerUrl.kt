package com.priveno.messaging.core.network

/**
 * Use this class for getting the current server url
 */
object ServerUrl {

    /**
     * These stay unset until init runs, so reading api, ws or any url builder before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hiddenHost: String
    private lateinit var hiddenHyperTextProtocol: String
    private lateinit var hiddenWebSocketProtocol: String

    /**
     * The getters route every read through the lateinit fields, so a later init call changes all
     * urls built afterwards.
     */
    private val host: String get() = hiddenHost
    private val hyperTextProtocol: String get() = hiddenHyperTextProtocol
    private val webSocketProtocol: String get() = hiddenWebSocketProtocol

    fun init(
        url: String,
        useSecureHyperTextProtocol: Boolean,
        useSecureWebSocketProtocol: Boolean,
    ) {
        // The two flags are independent, so an https api with a plain ws socket is possible.
        hiddenHyperTextProtocol = if (useSecureHyperTextProtocol) "https" else "http"
        hiddenWebSocketProtocol = if (useSecureWebSocketProtocol) "wss" else "ws"
        hiddenHost = url
    }

    /**
     * Get MatterMost API url
     */
    val api get() = "$hyperTextProtocol://$host"

    /**
     * Get MatterMost WebSocket api url
     */
    val ws get() = "$webSocketProtocol://$host/api/v4/websocket"

    /**
     * Get user avatar url
     *
     * @param userId User to get avatar from
     * @param lastUpdate Last update time for caching
     */
    fun userAvatarUrl(userId: String, lastUpdate: String) =
        "$api/plugins/com.priveno.post/api/avatar/user/$userId/avatar?_=${lastUpdate}"

    /**
     * Get group avatar url
     *
     * @param fileId group to get avatar from
     * @param lastUpdate Last update time for caching
     */
    fun groupAvatarUrl(fileId: String, lastUpdate: String) =
        "$api/plugins/com.priveno.post/api/avatar/file/$fileId?_=${lastUpdate}"

    /**
     * Get image thumbnail url
     *
     * @param fileId file to get image thumbnail from
     */
    fun imageThumbnailUrl(fileId: String) =
        "$api/api/v4/files/$fileId/thumbnail"

    /**
     * Get location thumbnail url
     *
     * @param latitude User latitude
     * @param longitude User longitude
     */
    fun locationThumbnailUrl(latitude: Double, longitude: Double) =
        "$api/plugins/com.priveno.post/api/v1/map/image?lat=$latitude&lon=$longitude"

    /**
     * Get video thumbnail url
     *
     * @param fileId file to get video thumbnail from
     */
    fun videoThumbnailUrl(fileId: String) =
        "$api/plugins/com.priveno.post/api/v1/file/$fileId/thumbnail"

    /**
     * Get file url
     *
     * @param fileId file to get
     */
    fun fileUrl(fileId: String) =
        "$api/api/v4/files/$fileId"
}
