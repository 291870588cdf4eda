/*
 * Draws an anti-aliased filled circle whose colour comes from the circleColor styled attribute, or
 * red when it is unset. Every constructor runs init to build the Paint before any draw. onMeasure
 * reuses the width spec for the height, so the view is square and the circle fills it.
 */
package com.priveno.messaging.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.priveno.messaging.sdk.R

class CircleView: View {

    private lateinit var paint: Paint

    private var circleColor: Int? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CircleView,
                0, 0
        )

        // Recycling in finally returns the TypedArray even if reading the colour throws.
        try {
            circleColor = array.getColor(R.styleable.CircleView_circleColor, Color.RED)
        } finally {
            array.recycle()
        }
        val paint = Paint()
        paint.color = circleColor!!
        paint.isAntiAlias = true
        this.paint = paint
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val width = width.toFloat()
        // With the square size from onMeasure, a 48px width gives radius 24, centred at (24, 24)
        // after the translate.
        val radius = width / 2
        canvas?.translate(radius, radius)
        canvas?.drawCircle(0.0f, 0.0f, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec) // width x width
    }
}
