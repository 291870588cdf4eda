/*
 * Holds the default page size that fetchData uses when callers give none.
 */
@file:JvmName("PostRemoteDataSourceKt")

package com.priveno.messaging.core.service.post

internal const val defaultPageSize = 200
