/*
 * Edits four profile fields (name, surname, ID and country) that arrive as extras, and returns
 * them to the caller as a result. populateFields copies the incoming extras into the EditTexts. A
 * back callback registered in onCreate handles both system back and the title-bar prev button.
 * When every field is non-blank, it returns the values under the same extra keys with RESULT_OK
 * and closes the screen. Otherwise it shows a toast and the screen stays open.
 */
package com.jaltavo.ew.mpos.android

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityOpenDocProfileBinding
import com.jaltavo.ew.mpos.android.lyca.R
import org.apache.commons.lang3.StringUtils

class OpenDocProfileActivity : BaseActivity() {
    private lateinit var binding: ActivityOpenDocProfileBinding

    /**
     * Returns false at the first blank field. StringUtils.isBlank counts null, empty and
     * whitespace-only text such as "  " as blank. Called with no arguments, it returns true.
     */
    private fun allFieldsFilled(vararg editTexts: EditText): Boolean {
        for (editText in editTexts) {
            if (StringUtils.isBlank(editText.text)) {
                return false
            }
        }
        return true
    }

    private fun populateFields() {
        binding.componentTitleBar.titleBar.label.text = getText(R.string.title_bar_text_profile)
        // Going through the dispatcher makes the validating callback run instead of finishing the
        // screen directly.
        binding.componentTitleBar.prevButton
            .setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        val bundle = intent.extras
        // When a key is missing, getString gives null and that field is left empty.
        if (bundle != null) {
            binding.etName.setText(bundle.getString("com.jaltavo.ew.mpos.android.intent.extra.NAME"))
            binding.etSurname.setText(bundle.getString("com.jaltavo.ew.mpos.android.intent.extra.SURNAME"))
            binding.etId.setText(bundle.getString("com.jaltavo.ew.mpos.android.intent.extra.ID"))
            binding.etCountry.setText(bundle.getString("com.jaltavo.ew.mpos.android.intent.extra.COUNTRY"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityOpenDocProfileBinding>(
            this,
            R.layout.activity_open_doc_profile
        ).apply {
            lifecycleOwner = this@OpenDocProfileActivity
        }

        // The callback is enabled from the start, so back never closes the screen until all four
        // fields are filled.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (allFieldsFilled(
                        binding.etName,
                        binding.etSurname,
                        binding.etId,
                        binding.etCountry
                    )
                ) {
                    val intent = Intent()
                    val bundle = Bundle()
                    // These are the same keys populateFields reads, so the caller gets results
                    // back under the keys it used to send the input.
                    bundle.putString(
                        "com.jaltavo.ew.mpos.android.intent.extra.NAME",
                        binding.etName.text.toString()
                    )
                    bundle.putString(
                        "com.jaltavo.ew.mpos.android.intent.extra.SURNAME",
                        binding.etSurname.text.toString()
                    )
                    bundle.putString(
                        "com.jaltavo.ew.mpos.android.intent.extra.ID",
                        binding.etId.text.toString()
                    )
                    bundle.putString(
                        "com.jaltavo.ew.mpos.android.intent.extra.COUNTRY",
                        binding.etCountry.text.toString()
                    )
                    intent.putExtras(bundle)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    Toast.makeText(
                        this@OpenDocProfileActivity,
                        getString(R.string.message_field_should_not_be_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        populateFields()
    }

    companion object {
        fun start(activity: BaseActivity, bundle: Bundle) {
            val intent = Intent(activity, OpenDocProfileActivity::class.java)
            intent.putExtras(bundle)
            // The caller receives the result in onActivityResult with request code 123.
            activity.startActivityForResult(intent, 123)
        }
    }
}
