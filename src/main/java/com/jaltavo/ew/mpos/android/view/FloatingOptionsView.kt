/*
 * Shows a round button that the user drags around its parent. On release it snaps to the left or
 * right edge at one of six vertical slots, and it saves where it rests in the profile preferences
 * and restores that point on creation. All movement goes through animateTo, which records the
 * target translation in position and lets timed animations set the animating flag, so drags are
 * ignored mid-animation. A tap with one option runs that option. A tap with several options moves
 * the button to the bottom-right corner, rotates it and opens OptionsPopupWindow, and closing the
 * popup rotates the button back to the saved point. limitRect is built on first draw and must
 * exist before any release.
 */
package com.jaltavo.ew.mpos.android.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DensityUtils

import kotlin.math.abs

class FloatingOptionsView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private lateinit var limitRect: RectF
    /**
     * Height of one vertical slot. It is lazy, so it is fixed from the first limitRect and must
     * only be read after onDraw has set that; a 600 px tall limit gives 100 px per slot.
     */
    private val separationPx: Float by lazy { limitRect.height()/ segmentCount }
    private var animating = false
    /**
     * Pixel distance in raw screen coordinates; a press and release closer than this on both axes
     * counts as a tap rather than a drag.
     */
    private val touchSlop = 30
    private val segmentCount = 6
    /**
     * Entries are cast to Option wherever they are read, so every element must implement it.
     */
    private val options = ArrayList<Any>()
    /**
     * Built once, on the first tap with several options. Its width budget comes from limitRect,
     * and its row height is the button's width at that moment.
     */
    private val floatingOptionsPopupWindow by lazy {
        OptionsPopupWindow(context, limitRect.width().toInt(), width)
    }
    private val profilePreferences: MposPreferences by lazy { EwMposApplication.getInstance().profilePreferences }
    private val downPoint = PointF(0f, 0f)
    private val touchOffset = PointF(0f, 0f)
    /**
     * Translation the button is at or heading to. animateTo sets it at once, before any animation
     * ends, so the next move starts from the last target.
     */
    private val position = PointF(0f, 0f)

    init {
        // Uses duration 0, so the saved point is applied with no listener and without touching the
        // animating flag.
        resetPosition()
    }

    private fun resetPosition() {
        setBackgroundResource(R.drawable.bg_maincolor_circle_solid_selector)
        profilePreferences.floatingPoint.apply {
            animateTo(x, y)
        }
    }

    /**
     * Every animator starts from position rather than the view's live translation, so a call made
     * mid-animation jumps from the previous target.
     */
    private fun animateTo(offsetX: Float, offsetY: Float, duration: Long = 0, rotate: Boolean = false, onEnd: (() -> Unit)? = null) {
        val animators = ArrayList<android.animation.Animator>().apply {
            add(ObjectAnimator.ofFloat(this@FloatingOptionsView, View.TRANSLATION_X, position.x, offsetX).setDuration(duration))
            add(ObjectAnimator.ofFloat(this@FloatingOptionsView, View.TRANSLATION_Y, position.y, offsetY).setDuration(duration))
            if (rotate) {
                // Without onEnd the rotation goes from 45 to 0 (closing); with onEnd it goes from
                // 0 to 45 (opening).
                add(ObjectAnimator.ofFloat(this@FloatingOptionsView, View.ROTATION, *FloatArray(2) { 0f }.apply {
                    if (onEnd == null)
                        this[0] = 45f
                    else
                        this[1] = 45f
                }).setDuration(duration))
            }
        }

        AnimatorSet().apply {
            playTogether(animators)
            // Only timed moves get the listener, so the zero-length steps made while dragging
            // never set animating or run onEnd.
            if (duration > 0) addListener(AnimationCallbackListener(onEnd, this@FloatingOptionsView))
        }.start()

        position.set(offsetX, offsetY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // area of the parent on screen where the button may rest
        if (!this::limitRect.isInitialized) {
            val dp = DensityUtils.dpToPx(12)

            val (location, parent) = IntArray(2) to parent as View
            parent.getLocationOnScreen(location)
            // Right and bottom subtract the button's own size, so the rect bounds the button's
            // top-left corner in screen pixels, inset by 12 dp on each side.
            limitRect = RectF().apply {
                left = location[0].toFloat() + dp
                top = location[1].toFloat() + dp
                right = location[0] + parent.width - width - dp.toFloat()
                bottom = location[1] + parent.height - height - dp.toFloat()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val currentX = event.rawX
        val currentY = event.rawY
        // x and y are relative to the view, so rawX minus x is the button's left edge on screen;
        // the code below uses this as its current screen position.
        val ofsX = event.x
        val ofsY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.set(currentX, currentY)
                touchOffset.set(ofsX, ofsY)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!animating) {
                    // Since the view follows the finger, the local offset from the press point is
                    // the step taken since the last move event.
                    val offsetX = ofsX - touchOffset.x
                    val offsetY = ofsY - touchOffset.y

                    animateTo(position.x + offsetX, position.y + offsetY)
                }
            }
            MotionEvent.ACTION_UP -> {
                val click = abs(currentX - downPoint.x) < touchSlop && abs(currentY - downPoint.y) < touchSlop

                if (click && options.size > 1) {
                    // Screen distance from the button's top-left to the limit's bottom-right
                    // corner, added to the translation.
                    val destX: Float = limitRect.right - (currentX - ofsX)
                    val destY: Float = limitRect.bottom - (currentY - ofsY)
                    animateTo(position.x + destX, position.y + destY, 200, true) {
                        setImageResource(R.drawable.add_icon)
                        floatingOptionsPopupWindow.showOptions(this, options)
                    }
                    // Set again on every multi-option tap, replacing the previous listener. It
                    // also fires when a row is picked, because the row click dismisses the popup
                    // first.
                    floatingOptionsPopupWindow.setOnDismissListener {
                        setImageResource(R.drawable.ic_list_svg)
                        profilePreferences.floatingPoint.apply {
                            animateTo(x, y, 200, true)
                        }
                    }
                } else {
                    // snap to the nearer side and to the nearest vertical slot
                    val destX: Float = if ((currentX - ofsX) > limitRect.width() / 2) limitRect.right else limitRect.left
                    var destY: Float = limitRect.bottom

                    // Picks the first slot whose midpoint lies below the button's top edge,
                    // otherwise the bottom. With top 100 and slots of 100 px, a top edge at 260
                    // fails 150 and 250, passes 350, and snaps to 300.
                    for (i in 0 until segmentCount) {
                        val segmentHeight = limitRect.top + i * separationPx
                        if (currentY - ofsY < segmentHeight + separationPx / 2) {
                            destY = segmentHeight
                            break
                        }
                    }
                    // Turns the screen targets into translation by adding their distance from the
                    // current screen position.
                    animateTo(position.x + (destX - (currentX - ofsX)), position.y + (destY - (currentY - ofsY)), 300)
                    // position already holds the new target, so the snapped point is saved before
                    // the animation finishes.
                    profilePreferences.beginEdit().setFloatingPoint(position).apply()

                    if (click) {
                        // A click with a single option runs it at once, without the popup.
                        (options[0] as Option).onSelected(this)
                    }
                }

            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * One entry of the options: the label and icon it shows, and what a tap on it does.
     */
    interface Option {
        val label: String
        val iconRes: Int
        /**
         * Receives the button itself when run directly, or the tapped row when picked from the
         * popup.
         */
        fun onSelected(view: View)
    }

    /**
     * Null or empty input only hides the button; the previous options stay in the list.
     */
    fun setupOptions(newOptions: List<Any>?) {
        if (newOptions.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            options.clear()
            options.addAll(newOptions)
            // isSelected is true only when there are several options.
            isSelected = options.size > 1

            if (options.size == 1) {
                // A single option shows its own icon on the button.
                setImageResource((options[0] as Option).iconRes)
            } else {
                setImageResource(R.drawable.ic_list_svg)
                DensityUtils.dpToPx(12).let { setPadding(it, it, it, it) }
            }
        }
    }

    private class AnimationCallbackListener(private val onEnd: (() -> Unit)?, private val view: FloatingOptionsView) : android.animation.Animator.AnimatorListener {
        override fun onAnimationStart(animation: android.animation.Animator) {
            view.animating = true
        }

        /**
         * onEnd runs before the flag is cleared, so drags stay blocked while the popup is being
         * opened.
         */
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onEnd?.invoke()
            view.animating = false
        }

        override fun onAnimationCancel(animation: android.animation.Animator) {}
        override fun onAnimationRepeat(animation: android.animation.Animator) {}
    }

    /**
     * List popup over a bare RecyclerView. It is focusable and touchable outside, so a touch
     * outside it closes it.
     */
    class OptionsPopupWindow(context: Context, private val maxWidth: Int, private val itemHeight: Int) : PopupWindow() {
        private val recyclerView = RecyclerView(context)
        private val adapter = OptionsAdapter(itemHeight)

        init {
            DensityUtils.dpToPx(4).let {
                recyclerView.setPadding(it, it, it, it)
            }
            recyclerView.background = ContextCompat.getDrawable(context, R.drawable.bg_gray4_stroke)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter

            isTouchable = true
            isFocusable = true
            isOutsideTouchable = true

            contentView = recyclerView
        }

        fun showOptions(anchor: View, options: ArrayList<Any>) {
            val padding = DensityUtils.dpToPx(4)
            // With maxWidth 1000 and padding 12 px, the width is 800 − 12 = 788.
            width = maxWidth * 4 / 5 - padding
            // At most five rows are shown before scrolling: 150 px rows give 452 for three options
            // and 752 for seven.
            height = (if (options.size >= 5) (itemHeight * 5) else (itemHeight * options.size)) + 2
            adapter.setItems(options)
            // Offsets from the anchor's bottom-left: left by the popup width, the padding and half
            // a row; down by 1.125 rows, which is 168 px for 150 px rows.
            showAsDropDown(anchor, -width - padding - itemHeight / 2, (itemHeight * 1.125).toInt())
        }

        /**
         * Inner, so that row clicks can call the popup's dismiss().
         */
        inner class OptionsAdapter(private val itemHeight: Int) : RecyclerView.Adapter<OptionViewHolder>() {
            private val items = ArrayList<Any>()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
                return OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_floating_option_popup, parent, false).apply {
                    layoutParams.apply {
                        height = itemHeight
                        layoutParams = this
                    }
                    // The popup is dismissed before the option acts, so the button's dismiss
                    // listener has already started its return.
                    setOnClickListener {
                        // The tag holds the row position set in onBindViewHolder.
                        dismiss()
                        (items[it.tag as Int] as Option).onSelected(it)
                    }
                })
            }

            override fun getItemCount(): Int = items.size

            override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
                val option = items[position] as Option
                holder.label.text = option.label
                holder.icon.setImageResource(option.iconRes)
                // Position stored for the click listener created in onCreateViewHolder.
                holder.itemView.tag = position
            }

            /**
             * Copies the list, so later changes to the button's options only reach the popup on
             * the next showOptions.
             */
            fun setItems(newItems: ArrayList<Any>) {
                items.clear()
                items.addAll(newItems)
                notifyDataSetChanged()
            }
        }

        class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val label = itemView.findViewById<TextView>(R.id.tv)
            val icon = itemView.findViewById<ImageView>(R.id.iv)
        }
    }

}
