/*
 * Prepares an activity before and after its base creation. On Android 8.0 only, a translucent or
 * floating window gets its fixed screen orientation cleared before super.onCreate runs. After
 * creation it sets its enter transition and resizes the view with id title to the status bar
 * height. The exit transition is set when the activity finishes.
 */
package com.bravotra.aicapture.ui

import app.common.base.core.util.LogHelper
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.bravotra.aicapture.base.ui.BaseActivity
import com.bravotra.aicapture.base.ui.BaseViewModel
import com.bravotra.domain.R
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract  class BaseBottomActivity<DB : ViewDataBinding, VM : BaseViewModel<*>> : BaseActivity<DB, VM>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上半透明或悬浮的 Activity 不能固定屏幕方向，这里将其重置为未指定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Stays false if any reflection step throws, so the orientation is then left
            // untouched.
            var isTranslucentOrFloating = false
            try {
                // Fetches the internal Window styleable array by reflection and resolves it
                // against this activity's theme. It then passes the result to
                // ActivityInfo.isTranslucentOrFloating.
                val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
                val array: TypedArray = obtainStyledAttributes(styleableRes)
                val method: Method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                method.isAccessible = true
                isTranslucentOrFloating = method.invoke(null, array) as Boolean
                method.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isTranslucentOrFloating) {
                LogHelper.log("screen o crash -----")
                try {
                    // Changes the private mActivityInfo field of this activity; this all happens
                    // ahead of super.onCreate.
                    val declaredField: Field = Activity::class.java.getDeclaredField("mActivityInfo")
                    declaredField.isAccessible = true
                    (declaredField.get(this) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    declaredField.isAccessible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onCreate(savedInstanceState)
        overridePendingTransition(2130771980, android.R.anim.fade_out)
        // 将标题栏高度设置为状态栏高度
        val layoutParams = findViewById<FrameLayout>(R.id.title)!!.layoutParams
        val resources = resources
        val dimensionPixelSize = try {
            // Below API 30 the id is read from the internal dimen class by reflection. From API 30
            // it is looked up by name. A zero id from getIdentifier makes getDimensionPixelSize
            // throw, which sends control to the catch.
            val resId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val c = Class.forName("com.android.internal.R\$dimen")
                val o = c.newInstance()
                c.getField("status_bar_height").get(o).toString().toInt()
            } else {
                resources.getIdentifier("status_bar_height", "dimen", "android")
            }
            resources.getDimensionPixelSize(resId)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback used whenever the system status bar height cannot be resolved.
            resources.getDimensionPixelSize(2131165614)
        }
        layoutParams.height = dimensionPixelSize
    }
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, 2130771981)
    }
}
