/*
 * A card-shaped FrameLayout showing three flash-mode icons, where the first icon toggles whether
 * the other two are visible. modes keeps the current mode at index 0, and views[k] displays
 * modes[k]. setFlashMode reorders and redraws the icons, and selectMode also notifies the
 * listener. Expand and collapse go through a delayed transition on the parent. The card's corner
 * radius is reset to half the view height after the next layout. Only the expanded flag survives
 * recreation, through SavedState.
 */
package com.bravotra.aicapture.widget.exp

import app.core.lib.option.mode.OpenMode
import app.main.ui.databinding.ThreeImageCardBinding
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.bravotra.aicapture.R.styleable
import com.hd.rectificationlib.R
import androidx.databinding.DataBindingUtil

@SuppressLint("CustomViewStyleable")
class FlushModeButton : FrameLayout {

    // 定义一个接口，用于监听闪光灯状态改变事件
    interface FlashModeChangeListener {
        /**
         * Invoked by selectMode after the icons have been redrawn, not by setFlashMode alone.
         */
        fun onFlashModeChanged(mode: OpenMode)
    }

    /**
    * 折叠按钮
    */
    fun collapse( flushModeButton: FlushModeButton,animate:Boolean = true ) {
        // Acts on the button passed in, and does nothing if it is already collapsed.
        if (flushModeButton.expanded){
            flushModeButton.expanded = false
            flushModeButton.animateExpansion(animate)
        }
    }

    /**
     * Order is meaningful: index 0 is the active mode shown by imageOne. For example,
     * selectMode(2) on [AUTO, ALWAYS, CLOSE] yields [CLOSE, AUTO, ALWAYS], so the same icon
     * position maps to a different mode after each selection.
     */
    var modes: ArrayList<OpenMode> = arrayListOf(OpenMode.AUTO,OpenMode.ALWAYS,OpenMode.CLOSE)
    // 用于绑定视图的ThreeImageCardBinding实例
    private val binding: ThreeImageCardBinding

    // 存储ImageView视图的列表
    private val views: ArrayList<ImageView> = arrayListOf()

    // 动画持续时间的变量，默认值为100毫秒
    private var duration = 100L

    // 用于动画过渡的Transition实例
    private val transition: Transition

    // 标识按钮是否展开的变量
    private var expanded: Boolean = false

    // 设置背景按钮颜色的函数
    fun setBackgroundButtonColor(color: Int) {
        binding.card.setCardBackgroundColor(color)
    }

    // 设置动画持续时间的函数
    fun setDuration(duration: Long) {
        this.duration = duration
    }

    // 设置按钮展开状态的函数
    fun setExpanded(expanded: Boolean) {
        // Switches visibility at once, with no transition and no corner radius update, unlike
        // animateExpansion.
        this.expanded = expanded
        binding.imageTwo.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.imageThree.visibility = if (expanded) View.VISIBLE else View.GONE
    }



    // 设置按钮内部内边距的函数
    fun setPaddingInsideButton(padding: Int) {
        // Padding changes the view height, so the radius is recomputed after the next layout.
        binding.container.setPadding(padding, padding, padding, padding)
        updateCornerRadius()
    }

    /**
    * 设置按钮选中的模式
    */
    fun selectMode(ind:Int){
        // ind must be within 0 until modes.size, otherwise the list access throws. The mode is
        // read before setFlashMode reorders the list.
        val mode = modes[ind]
        setFlashMode(mode)
        // Without a listener, only the icons change.
        flashModeChangeListener?.onFlashModeChanged(mode)
    }
    /**
    * 设置按钮被选中的模式(正在使用的模式
    * 不会影响真实的闪光灯模式,实际使用需要设置监听
    */
    fun setFlashMode(mode: OpenMode) {
        // remove drops only the first equal entry. A mode not already present just gets inserted,
        // growing the list to four, and the icons are then not redrawn.
        modes.remove(mode)
        modes.add(0,mode)
        // The loop is the unbraced body of this if, so icons change only while modes and views
        // both hold three entries.
        if (modes.size == views.size)
        for ((k,v)in modes.withIndex()){
            // Picks an icon by enum ordinal: ordinals 0 and 3 each have their own icon, and every
            // other ordinal shares one.
            views[k].setImageResource(when(v.ordinal){
                0->2131624012
                3->2131624010
                else->2131624011
            })
        }
    }

    // 构造函数，初始化按钮外观
    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : super(context, attributeSet, 0) {
        // 使用ViewDataBinding将自定义布局与当前视图绑定在一起
        val inflated: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131493145, this, true)
        // Passing true attaches the inflated layout as a child of this view.
        binding = inflated as ThreeImageCardBinding

        // 从XML属性集中获取自定义属性
        // 并将它们应用于按钮。
        val a: TypedArray =
            context.obtainStyledAttributes(attributeSet, styleable.FlushModeButton, 0, 0)

        // 设置动画持续时间，默认持续时间为100毫秒
        duration = a.getInteger(1, 100).toLong()

        // 获取按钮背景颜色属性，默认为透明颜色
        val buttonBgColor = a.getColor(0, ContextCompat.getColor(context, com.hd.rectificationlib.R.color.transparent))

        // 获取按钮内边距属性
        val padding =
            a.getDimensionPixelSize(3, resources.getDimensionPixelSize(2131165403))

        // 获取按钮展开属性，默认为 true
        expanded =
            a.getBoolean(2, true)

        // Attribute indexes 0 to 3 are positions in styleable.FlushModeButton. The array must not
        // be read after recycle.
        a.recycle()

        // 将收集到的属性应用于按钮外观。
        binding.card.setCardBackgroundColor(buttonBgColor)
        // Set directly here; the radius follows from the updateCornerRadius call below.
        binding.container.setPadding(padding, padding, padding, padding)

        // 设置动画过渡效果。
        transition = TransitionInflater.from(context).inflateTransition(2131951616)

        // 应用展开状态。


        setExpanded(expanded)

        // 将卡片圆角半径设置为按钮高度的一半。
        updateCornerRadius()

        // 将按钮添加到views 列表中
        views.clear()
        // The add order must match modes indexes. Icons are not redrawn here, so the layout's own
        // images show until setFlashMode or selectMode runs.
        views.add(binding.imageOne)
        views.add(binding.imageTwo)
        views.add(binding.imageThree)


        // 设置图像1，点击时切换展开/折叠动画。
        binding.imageOne.setOnClickListener {
            // Toggling here never notifies the listener.
            expanded = !expanded
            animateExpansion(true)
        }

        // 设置图像2的点击事件监听，点击时折叠并选择第二个模式。
        binding.imageTwo.setOnClickListener {
            // Inside the lambda, this is the FlushModeButton. The click collapses, then picks
            // whatever mode currently sits at index 1.
            collapse(this)
            selectMode(1)
        }

        // 设置图像3的点击事件监听器，点击时折叠并选择第三个模式。
        binding.imageThree.setOnClickListener {
            collapse(this)
            selectMode(2)
        }
    }

    // 动画展开函数定义
    fun animateExpansion(withAnimation: Boolean) {
        // 设置过渡动画的持续时间，根据withAnimation的值来确定是否需要进行动画。
        transition.duration = if (withAnimation) {
            // A duration of 0 applies the change instantly while still going through
            // TransitionManager.
            duration
        } else {
            0
        }
        // 获取布局根视图的父视图
        val viewGroup = binding.root.parent as ViewGroup
        // 开始延迟过渡动画
        TransitionManager.beginDelayedTransition(viewGroup, transition)
        // 更新四角半径
        updateCornerRadius()
        // 如果展开为true，则设置第二和第三个视图为可见，否则隐藏
        binding.imageTwo.visibility = if (expanded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.imageThree.visibility = if (expanded) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }



    // 设置和获取闪光灯模式改变监听器
    fun setFlashModeChangeListener(listener: FlashModeChangeListener?) {
        // Passing null removes the listener, after which selectMode only updates icons.
        this.flashModeChangeListener = listener
    }

    fun getFlashModeChangeListener(): FlashModeChangeListener? {
        return this.flashModeChangeListener
    }

    // 恢复实例状态时，根据保存的状态展开动画
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type goes straight to the superclass.
        if (state is SavedState){
            val ss = state
            super.onRestoreInstanceState(ss.superState)
            // Flipping only on mismatch makes expanded equal ss.expanded, animating just when the
            // state really changes.
            if (this.expanded != ss.expanded){
                this.expanded = !this.expanded
                animateExpansion(true)
            }
        }
        else{
            super.onRestoreInstanceState(state)
        }
    }

    // 保存实例状态时，返回展开动画的状态
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        return SavedState(superState).also {
            // Only the expanded flag is stored here.
            it.expanded = this.expanded
        }
    }

    private var flashModeChangeListener: FlashModeChangeListener? = null

    // 内部类定义，保存按钮的展开状态
    internal class SavedState : BaseSavedState {
        // 表示按钮是否已展开
        var expanded: Boolean = false

        // 从Parcel创建新的状态。
        constructor(source: Parcel): super(source) {
            // Reads the byte after the superclass fields, in the same order writeToParcel writes
            // them.
            expanded = source.readByte() != 0.toByte()
        }

        // 从可保存的包创建一个新的状态。
        constructor(parcelable: Parcelable?) : super(parcelable)

        // 将状态写到Parcel中。
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Stored as a single byte, 1 for expanded and 0 otherwise.
            out.writeByte(if (expanded) 1 else 0)
        }

        // 创建状态的Creator。
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // 在布局完成后更新卡片的圆角半径
    fun updateCornerRadius() {
        // 在视图树中添加一个监听器，在全局布局属性改变时更新控件的四角半径
        binding.card.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // height resolves to the FlushModeButton's own height, not the card's. Removing first
            // makes each listener fire once, and every updateCornerRadius call adds a new one.
            // Example: height 97 gives 97 / 2 = 48 by integer division, so the radius is 48f.
            override fun onGlobalLayout() {
                // 移除当前监听器，防止递归
                binding.card.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 更新控件的四角半径
                binding.card.radius = (height / 2).toFloat()
            }
        }) // 添加一个监听器，在全局布局属性改变时更新控件的四角半径
    }

}
