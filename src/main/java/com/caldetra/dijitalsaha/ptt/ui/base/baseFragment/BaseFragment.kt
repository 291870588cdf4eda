package com.caldetra.dijitalsaha.ptt.ui.base.baseFragment

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity

/**
 * BaseFragment
 * Fragment sınıfları için ortak taban sınıftır.
 */
abstract class BaseFragment : Fragment() {
    var topBarHeight = 0                        // Top arabirimi ölçüsü

    @Suppress("unused")
    var isTopBarInsetSeted = false              // Üst bar inset değerleri ayarlandı mı kontrolü

    /**
     * Container'a insetleri değiştirmeden döndüren bir inset dinleyicisi ekler
     */
    internal fun findAndAddInsetListener(container: View, toolbar: Toolbar) {
        // setOnApplyWindowInsetsListener needs API 20, so older devices attach no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            container.setOnApplyWindowInsetsListener { _: View?, insets: WindowInsets ->
                if (!isTopBarInsetSeted) {
                }
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }
        }
    }

    /**
     * Toolbar'ın layout'daki üst kenar boşluğunu ayarlar
     *  @param  height  Üst kenar boşluğu
     */
    internal fun setToolbarLayoutInsetMargin(toolbar: Toolbar, height: Int) {
        // The cast throws ClassCastException if the toolbar's parent gives it non-margin layout
        // params.
        val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Nothing here requests a new layout, so the margin shows only on the next layout pass.
        layoutParams.topMargin = height
    }
}
