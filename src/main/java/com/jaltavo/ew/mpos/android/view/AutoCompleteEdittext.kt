package com.jaltavo.ew.mpos.android.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Text field with a suggestion drop-down, declared by class name in the layouts; the screen sets its
 * adapter, threshold and drop-down height.
 */
class AutoCompleteEdittext(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs)
