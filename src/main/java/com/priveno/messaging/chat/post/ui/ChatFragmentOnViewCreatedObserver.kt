/*
 * Toggles the chat screen's selection mode from an observed selection count, swapping the activity
 * title for the count and back, and updating the back indicator and options menu.
 */
package com.priveno.messaging.chat.post.ui

import androidx.lifecycle.Observer
import com.priveno.messaging.sdk.R

class ChatFragmentOnViewCreatedObserver<T>(private val fragment: ChatFragment) : Observer<T> {
    override fun onChanged(it: T) {
        // A non-Number value makes this cast throw; fractions are truncated.
        val itemList = (it as Number).toInt()
        if (itemList == 0) {
            fragment.mainActivity.hideSelectedCount {
                fragment.mainActivity.showTitle()
                fragment.setBackIndicator(null)
                fragment.selectMode = false
                fragment.activity?.invalidateOptionsMenu()
            }
        } else if (itemList == 1 && !fragment.selectMode) {
            fragment.mainActivity.hideTitle {
                fragment.mainActivity.showSelectedCount(itemList.toString()) {
                    fragment.selectMode = true
                    fragment.activity?.invalidateOptionsMenu()
                    fragment.setBackIndicator(R.drawable.ic_close_white)
                }
            }
        } else {
            // Reached for counts above one, or for one while already selecting, such as
            // deselecting from 2 to 1.
            fragment.mainActivity.hideSelectedCount {
                fragment.mainActivity.showSelectedCount(itemList.toString())
            }
        }
    }
}
