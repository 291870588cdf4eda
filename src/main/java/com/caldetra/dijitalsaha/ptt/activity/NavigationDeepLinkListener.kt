package com.caldetra.dijitalsaha.ptt.activity

import android.net.Uri
import androidx.navigation.NavController
import com.caldetra.dijitalsaha.ptt.Application

/**
 * Builds an in-app profile deep link. If a user id is given, the group id is ignored, even when
 * that user cannot be found. When no link can be built, nothing is navigated.
 */
internal object NavigationDeepLinkListener : Function3<NavController, String?, String?, Unit> {
	override fun invoke(controller: NavController, groupId: String?, userId: String?) {
		// A user id takes precedence; the group id is only used when no user id is given
		val link = if (userId != null) {
			Application.getUserByMattermostId(userId)?.let { user ->
				"dijitalsaha-ptt://inApplication/navigate/userprofile/${user.id}"
			}
		} else {
			groupId?.let(Application::getGroupByMattermostId)?.let { group ->
				"dijitalsaha-ptt://inApplication/navigate/groupprofile/${group.id}"
			}
		}
		link?.apply {
			controller.navigate(Uri.parse(this))
		}
	}
}
