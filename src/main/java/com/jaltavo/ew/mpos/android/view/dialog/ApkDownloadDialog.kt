/*
 * Shows a dialog that cannot be cancelled and reports the progress of an APK download. showDialog
 * must run before updateProgress, because it inflates the layout and binds the views. Once done
 * reaches total, the progress bar gives way to an install button. That button installs through
 * ApkUpdateHelper when installing is allowed; otherwise it calls onDownloadStart and closes the
 * dialog.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.jaltavo.ew.mpos.android.ApkUpdateHelper
import com.jaltavo.ew.mpos.android.lyca.R

class ApkDownloadDialog(private val context: Context) {

    private val dialog: Dialog = Dialog(context)

    /**
     * These are bound only in showDialog; reading them earlier throws.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgress: TextView
    private lateinit var btnInstall: Button

    private fun onInstallClick(v: View) {
        if (ApkUpdateHelper.isInstallAllowed()) {
            ApkUpdateHelper.installDownloadedApk()
        }
        else {
            ApkUpdateHelper.onDownloadStart()
            dismiss()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing() = dialog.isShowing

    @Synchronized
    fun updateProgress(done: Long, total: Long) {
        if (done >= total) {
            tvProgress.text = "100%"
            progressBar.visibility = View.GONE
            btnInstall.visibility = View.VISIBLE
        } else {
            // Integer percent: done 512 of total 2048 gives 51200 / 2048 = 25, shown as "25%". A
            // total of zero with a non-negative done takes the first branch, so this division is
            // never reached.
            val percent = (done * 100) / total
            tvProgress.text = String.format("%d%%", percent)
        }
    }

    fun showDialog() {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.dialog_download_apk, null)

        progressBar = layout.findViewById(R.id.progressBar)
        tvProgress = layout.findViewById(R.id.tvProgress)
        btnInstall = layout.findViewById(R.id.btnInstall)

        tvProgress.text = String.format("%d%%", 0)

        btnInstall.setOnClickListener {
            onInstallClick(it)
        }

        // The back key and outside taps do not close it; only dismiss() does.
        dialog.setCancelable(false)
        dialog.setContentView(layout)
        dialog.show()
    }

}
