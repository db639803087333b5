/*
 * Runs the install screen. When its view is created it builds a GoogleInstallManager and calls
 * startInstallProcess. That method wires an InstallationListener whose callbacks each become an
 * InstallState and are passed to handleUi. handleUi resets the widgets with clearState and then
 * shows the ones for that state. The hosting activity must implement GoogleInstallListener, which
 * supplies the name passed to the manager and receives updateValue(true) on completion. The
 * binding exists only between onCreateView and onDestroyView.
 */
package io.weldaria.sdk.install

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.weldaria.sdk.R
import io.weldaria.sdk.databinding.FragmentInstallBinding
import io.weldaria.sdk.utils.enums.InstallationFailure
import io.weldaria.sdk_internal.utils.NiceErrors
import io.weldaria.sdk_internal.utils.setOnSingleClickListener

class GoogleInstallFragment : Fragment(R.layout.fragment_install) {

    private var _binding: FragmentInstallBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the getter force-unwraps
     * _binding.
     */
    private val binding get() = _binding!!

    /**
     * Set in onAttach and cleared in onDetach, so every use goes through a safe call.
     */
    private var activityListener: GoogleInstallListener? = null
    /**
     * Assigned in onViewCreated before startInstallProcess runs, so the Start and Downloading
     * handlers can rely on it being initialised.
     */
    lateinit var installManager: GoogleInstallManager


    /*
     * Manages changing of the UI based on the SDK initialization states.
     * */
    @SuppressLint("SetTextI18n")
    private fun handleUi(state: InstallState) = lifecycleScope.launchWhenStarted {
        // Each call launches its own coroutine, which waits until the lifecycle is at least
        // STARTED, so states reported while the fragment is in the background are applied once it
        // is started again.
        when (state) {
            is InstallState.Ideal -> {
                // Every branch starts with clearState so widgets from the previous state do not
                // carry over. Only Ideal, Start and Failed switch the card and the error dialog.
                clearState()
                binding.errorDialogLayout.visibility = View.GONE
                binding.cardView.visibility = View.VISIBLE
                binding.stateLayout.root.visibility = View.VISIBLE
                binding.titleTv.text = getString(R.string.loading)
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE
            }

            is InstallState.Start -> {
                clearState()
                binding.errorDialogLayout.visibility = View.GONE
                binding.cardView.visibility = View.VISIBLE
                binding.stateLayout.root.visibility = View.VISIBLE
                binding.titleTv.text = getString(R.string.install)
                binding.stateLayout.versionStateTv.visibility = View.VISIBLE
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.install)
                binding.actionBtn.setOnSingleClickListener {
                    // Runs the lambda built in startInstallProcess, which calls
                    // installManager.start, so nothing is downloaded or installed until the user
                    // taps this button.
                    state.startInstallationAction()
                }
            }

            is InstallState.Downloading -> {
                clearState()
                binding.titleTv.text = getString(R.string.downloading)
                binding.stateLayout.downloadGroup.visibility = View.VISIBLE

                binding.stateLayout.downloadProgressBar.progress = state.progress
                // For example, a progress of 42 sets the bar to 42 and the label to "% 42".
                binding.stateLayout.downloadPercentageTextView.text = "% ${state.progress}"

                // clearState leaves the cancel button INVISIBLE, so it keeps its space in the
                // layout, and only this state reveals it.
                binding.cancelButtonBtn.visibility =View.VISIBLE
                // INVISIBLE rather than the GONE set by clearState keeps the action button's space
                // reserved while the download runs.
                binding.actionBtn.visibility = View.INVISIBLE

                binding.cancelButtonBtn.text = getString(R.string.cancel)
                binding.cancelButtonBtn.setOnClickListener {

                    // Cancels through the manager and then closes the hosting activity, so the
                    // user leaves the screen instead of returning to another state.
                    installManager.cancelDownload()
                    requireActivity().finish()
                }
            }

            is InstallState.Installing -> {
                clearState()
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE
            }

            is InstallState.Completed -> {
                // The activity is told of success before the screen changes, and again each time a
                // Completed state is handled.
                activityListener?.updateValue(true)

                clearState()
                binding.titleTv.text = getString(R.string.completed)
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.done)
                binding.actionBtn.setOnClickListener {
                    requireActivity().finish()
                }
            }

            is InstallState.Failed -> {
                clearState()

                binding.titleTv.text = getString(R.string.failed)
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.retry)
                // Retry re-runs startInstallProcess, which normally leads back to Start, so the
                // user must tap install again. Start is also what restores the card hidden below.
                binding.actionBtn.setOnClickListener { startInstallProcess() }

                // The error dialog takes the place of the card and the state layout. Only Ideal
                // and Start make them visible again.
                binding.cardView.visibility = View.GONE
                binding.stateLayout.root.visibility = View.GONE

                binding.errorDialog.errorText.text = state.serverErrorMessage.error.english
                binding.errorDialog.sourceText.text = state.serverErrorMessage.source.english
                binding.errorDialog.codeText.text = state.serverErrorMessage.code.toString()
                binding.errorDialog.solutionText.text = state.serverErrorMessage.solution.english
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as values that are not #RRGGBB, #AARRGGBB or a known colour name.
                binding.errorDialog.sourceCard.setCardBackgroundColor(
                    Color.parseColor(state.serverErrorMessage.source.color)
                )
                binding.errorDialogLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Leaves cardView and errorDialogLayout untouched, so the Downloading, Installing and
     * Completed states keep whatever the last Ideal, Start or Failed state set.
     */
    private fun clearState() {
        binding.titleTv.text = ""
        binding.actionBtn.visibility = View.GONE
        binding.cancelButtonBtn.visibility = View.INVISIBLE
        // The version text stays visible while it holds non-blank text, so a version shown in
        // Start carries over into later states.
        binding.stateLayout.versionStateTv.visibility =
            if (binding.stateLayout.versionStateTv.text.isNotBlank()) View.VISIBLE else View.GONE

        binding.stateLayout.downloadGroup.visibility = View.GONE
        binding.stateLayout.generalProgressBar.visibility = View.GONE
    }

    fun startInstallProcess() {
        // A new listener is built on each call, including each retry. Each callback is mapped to
        // one InstallState and sent to handleUi.
        val installationListener = object : InstallationListener {
            override fun onDownloadFailed() {
                handleUi(InstallState.Failed(NiceErrors.SDK_DOWNLOAD_FAILED.messageError))
            }

            override fun onDownloadProgressChange(progress: Int) {
                handleUi(InstallState.Downloading(progress))
            }

            override fun onDownloadStart() {
                // A download start is shown as Downloading at 0 percent, so the bar resets before
                // the first progress callback arrives.
                handleUi(InstallState.Downloading(0))
            }

            override fun onInstallationCompleted() {
                handleUi(InstallState.Completed)
            }

            override fun onInstallationFailed(installationError: InstallationFailure) {
                // Each InstallationFailure subtype is mapped to its own NiceErrors message. Any
                // detail carried by the failure, such as the text given to InstallFailed, is not
                // shown.
                when (installationError) {
                    is InstallationFailure.AlreadyInstalled -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_ALREADY_INSTALLED.messageError
                        )
                    )

                    is InstallationFailure.DownloadedFileNotFound -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_DOWNLOAD_FILE_NOT_FOUND.messageError
                        )
                    )

                    is InstallationFailure.InstallFailed -> handleUi(InstallState.Failed(NiceErrors.SDK_INSTALL_FAILED.messageError))
                    is InstallationFailure.NetworkError -> handleUi(
                        InstallState.Failed(
                            NiceErrors.NETWORK_ERROR.messageError
                        )
                    )

                    is InstallationFailure.UnsupportedSdkVersion -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_UNSUPPORTED_ANDROID_SDK_VERSION.messageError
                        )
                    )
                }
            }

            override fun onInstallationStart() {
                handleUi(InstallState.Installing)
            }
        }

        // If there is no activity listener, or its name is null or blank, the block is skipped and
        // the code falls through to the UNEXPECTED_ERROR failure below.
        activityListener?.name?.let { name ->
            if (name.isNotBlank()) {
                handleUi(InstallState.Start({
                    installManager.start(
                        requireContext(),
                        name,
                        setListener = installationListener
                    )
                }))
                // Returning here skips the fallback failure state.
                return
            }
        }
        handleUi(InstallState.Failed(NiceErrors.UNEXPECTED_ERROR.messageError))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails as soon as the fragment attaches to a host that cannot supply the name and receive
        // the completion value.
        if (context !is GoogleInstallListener) {
            throw Throwable(
                "$context must implement ${GoogleInstallListener::class.java.name}"
            )
        }
        activityListener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with attachToParent false lets the fragment manager add the root view. This
        // override takes the place of the layout id passed to the Fragment constructor.
        _binding = FragmentInstallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        activityListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. Any later handleUi block that reaches binding
        // would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new manager is created each time the view is created, and startInstallProcess then
        // shows Start or the failure state.
        installManager = GoogleInstallManager(requireActivity())
        startInstallProcess()
    }
}
