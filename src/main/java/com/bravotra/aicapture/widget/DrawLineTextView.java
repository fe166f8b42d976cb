/*
 * Text view that always draws its text struck through and anti-aliased; setFlags replaces the
 * paint's whole flag set, so any flags it had before are dropped.
 */
package com.bravotra.aicapture.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawLineTextView extends AppCompatTextView {
    /**
     * 构造函数传入上下文和AttributeSet属性集
     */
    public DrawLineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 设置删除线
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }
}
