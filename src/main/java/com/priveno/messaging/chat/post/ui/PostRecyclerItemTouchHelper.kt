/*
 * Implements swipe-to-reply for chat bubbles with ItemTouchHelper. For the four sent and received
 * holder types, onChildDraw slides only the inner foreground layout at a quarter of the finger's
 * travel. It also scales a reply icon in once the swipe passes a distance threshold and out when
 * it drops below, and clearView puts the foreground back and hides the icon. Two lock flags,
 * shared between those animation listeners and clearView, stop frames from restarting an animation
 * that is already running. Completed swipes go to the onSwipe lambda.
 */
package com.priveno.messaging.chat.post.ui

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.chat.post.ui.viewholder.ItemChatReceived
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatSent
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatTextReceived
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatTextSent
import com.priveno.messaging.core.extensions.dpToPx

class PostRecyclerItemTouchHelper constructor(
    context: Context,
    dragDirs: Int,
    swipeDirs: Int,
    private val onSwipe: (viewHolder: RecyclerView.ViewHolder?, direction: Int) -> Unit
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    /**
     * Swipe distance in pixels, converted from 100 dp, that dX must exceed before the reply icon
     * shows; it is compared against raw finger travel, not the quarter-scaled bubble offset.
     */
    private val replyIconBoundary = context.dpToPx(100f)
    /**
     * True while the show animation runs; its listener sets and clears it so that frames arriving
     * mid-animation do not start another one.
     */
    var x1Lock = false
    /**
     * True while the hide animation runs. The icon stays VISIBLE until that animation ends, so
     * this lock is what stops every following frame from restarting the hide.
     */
    var x2Lock = false

    /**
     * Hands only the foreground layout of the four swipeable holder types to the default UI util;
     * super is not called, and other holders get no selection handling.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        val foregroundView = if (viewHolder is ItemChatSent) {
            viewHolder.binding.foreground
        } else if (viewHolder is ItemChatReceived) {
            viewHolder.binding.foreground
        } else if (viewHolder is ItemChatTextSent) {
            viewHolder.binding.foreground
        } else if (viewHolder is ItemChatTextReceived) {
            viewHolder.binding.foreground
        } else {
            null
        }
        if (foregroundView != null) {
            getDefaultUIUtil()
                .onSelected(foregroundView)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val foregroundView: ConstraintLayout?
        var replyIcon: ImageView? = null

        if (viewHolder is ItemChatSent) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else if (viewHolder is ItemChatReceived) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else if (viewHolder is ItemChatTextReceived) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else if (viewHolder is ItemChatTextSent) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else {
            foregroundView = null
        }


        // Only the foreground moves, by dX / 4 in the draw call below, because super.onChildDraw
        // is never called and the item view itself stays put; a 400 px finger drag shifts the
        // bubble 100 px.
        if (foregroundView != null && replyIcon != null) {
            // Only a rightward swipe gives positive dX, so a leftward one always takes the hide
            // branch. With a 200 px boundary, the icon appears once the finger passes 200 px,
            // while the bubble has moved only 50 px.
            if (dX > replyIconBoundary) {
                val isVisible = replyIcon.visibility == View.VISIBLE
                if (!isVisible && !x1Lock) {
                    // Grows the icon from zero to full size about its centre over 200 ms;
                    // fillAfter keeps the final scale after the animation ends.
                    val scaleAnime =
                        ScaleAnimation(
                            0f, 1f, 0f, 1f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
                        )
                    scaleAnime.fillAfter = true
                    scaleAnime.duration = 200

                    scaleAnime.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            x1Lock = true
                            // Memunculkan tampilan jika hilang
                            replyIcon.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            x1Lock = false
                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }
                    })
                    // Masukkan animasi
                    replyIcon.startAnimation(scaleAnime)
                }

            } else {
                val isVisible = replyIcon.visibility == View.VISIBLE

                if (isVisible && !x2Lock) {

                    // Mirrors the show animation, shrinking the icon to zero; visibility is
                    // switched off only in onAnimationEnd, so the icon stays visible during the
                    // shrink.
                    val scaleAnime =
                        ScaleAnimation(
                            1f, 0f, 1f, 0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
                        )
                    scaleAnime.fillAfter = true
                    scaleAnime.duration = 200

                    scaleAnime.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            x2Lock = true
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            x2Lock = false
                            // Mematikan tampilan jika muncul
                            replyIcon.visibility = View.INVISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    // Masukkan animasi
                    replyIcon.startAnimation(scaleAnime)
                }
            }

            // Memanggil method onDraw pada default UI util
            getDefaultUIUtil()
                .onDraw(
                    c, recyclerView, foregroundView, dX / 4, dY,
                    actionState, isCurrentlyActive
                )
        }
    }


    /**
     * Runs when the gesture ends or is cancelled. It resets both locks so the next swipe can
     * animate even if an animation was cut short, then shrinks the icon away if it is still
     * showing. Like the rest of this method, super.clearView runs only for the four swipeable
     * holder types.
     */
    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        val foregroundView: ConstraintLayout?
        var replyIcon: ImageView? = null

        if (viewHolder is ItemChatSent) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else if (viewHolder is ItemChatReceived) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else if (viewHolder is ItemChatTextReceived) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else if (viewHolder is ItemChatTextSent) {
            foregroundView = viewHolder.binding.foreground
            replyIcon = viewHolder.binding.replyIcon
        } else {
            foregroundView = null
        }
        if (foregroundView != null && replyIcon != null) {
            // menghapus perubahan jika onDraw dipanggil
            foregroundView.clearAnimation()
            // onDraw left the foreground translated; without zeroing it, the row would keep its
            // offset.
            foregroundView.translationX = 0F

            x1Lock = false
            x2Lock = false
            val isVisible = replyIcon.visibility == View.VISIBLE

            if (isVisible) {
                val scaleAnime =
                    ScaleAnimation(
                        1f, 0f, 1f, 0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f
                    )
                scaleAnime.fillAfter = true
                scaleAnime.duration = 200

                scaleAnime.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // Mematikan tampilan jika muncul
                        replyIcon.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                // Masukkan animasi
                replyIcon.startAnimation(scaleAnime)
            }

            super.clearView(recyclerView, viewHolder)
        }
    }

    /**
     * A swipe past the threshold is handed to the caller's lambda with the holder and direction;
     * nothing here changes the list.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipe(viewHolder, direction)
    }

    /**
     * 1f means a drag must cover the holder's full size before it counts as a move.
     */
    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 1f
    }

    /**
     * Half the view's width must be swiped for onSwiped to fire; with the bubble drawn at a
     * quarter of dX, it has then moved an eighth of the width.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return .5f
    }

    /**
     * Reports every drag target as accepted without moving any data in the adapter.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return true
    }
}
