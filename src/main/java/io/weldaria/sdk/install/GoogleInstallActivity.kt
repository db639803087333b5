/*
 * Shows a Google Play install flow in a bottom-sheet style activity and reports a success flag
 * back to an InstallListener. The companion startActivity stores the listener, environment and UI
 * configuration in static fields before it launches the activity, so it must be called first.
 * attachBaseContext reads the listener's locale and onCreate reads the environment and layout
 * settings. updateValue, the GoogleInstallListener callback, overwrites the stored result. Every
 * exit path (back press, hidden sheet, plain finish) goes through finish(), which hands that
 * result to the listener and then clears it.
 */
package io.weldaria.sdk.install

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import gb.ColorRes
import gb.DrawableRes
import gb.NavGraphRes
import gb.NavStartDestinationRes
import gb.StringRes
import io.weldaria.sdk.databinding.ActivityInstallBinding
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.VerticalUI
import io.weldaria.sdk.utils.getWidthDp
import io.weldaria.sdk.utils.textColor
import io.weldaria.sdk_internal.data.DataEnvironments
import kotlinx.coroutines.runBlocking
import java.util.Locale

internal class GoogleInstallActivity : AppCompatActivity(), GoogleInstallListener {

    private lateinit var binding: ActivityInstallBinding

    companion object {
        /**
         * Static, so it outlives the activity instance; finish() sets it to null, so a second
         * finish call reports nothing.
         */
        internal var listener: InstallListener? = null
        private var environment: DataEnvironments? = null

        // Reported to the listener's onInstallCompleted when the activity finishes
        internal var isSuccessfullyInstalled: Boolean = false
        private var uiConfig: UIConfiguration? = null

        fun startActivity(
            context: Context, environment: DataEnvironments, uiConfiguration: UIConfiguration,
            installListener: InstallListener
        ) {
            listener = installListener
            // Sets the starting result. If install is not mandatory the flag starts true, so
            // closing the screen without installing still reports true. If it is mandatory the
            // flag starts false until updateValue(true) arrives.
            isSuccessfullyInstalled = !installListener.isMustInstall
            uiConfig = uiConfiguration
            GoogleInstallActivity.environment = environment
            val i = Intent(context, GoogleInstallActivity::class.java)
            // NEW_TASK lets a non-activity context start it, and REORDER_TO_FRONT brings a running
            // instance forward instead of stacking a new one. Because the static fields are
            // already overwritten, a running instance also sees the new listener.
            i.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
    }

    private fun createUiConfigurations() {
        val screenWidth = getWidthDp()

        // Only screens at least 600dp wide get custom gravity and corners; narrower screens keep
        // the layout's defaults.
        if (screenWidth >= 600) {
            // A null config falls back to the DEFAULT values, and the two gravity values are OR-ed
            // into one flag.
            var tabletHorizontalUI = uiConfig?.horizontalUi ?: HorizontalUI.DEFAULT
            var horizontalUI = HorizontalUI.horizontalLayoutGravity(tabletHorizontalUI.id)
            var tabletVerticalUI = uiConfig?.verticalUi ?: VerticalUI.DEFAULT
            var verticalUI = VerticalUI.verticalLayoutGravity(tabletVerticalUI.id)
            binding.activityContainer.setGravity(horizontalUI or verticalUI)

            // Both blocks write the same background, and the horizontal block runs second. So
            // LEFT, START, RIGHT or END replaces any TOP or BOTTOM drawable, and with no matching
            // id the background stays unchanged.
            when (uiConfig?.verticalUi?.id) {
                VerticalUI.TOP.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(
                        this, DrawableRes.background_radius1010
                    )
                }

                VerticalUI.BOTTOM.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(
                        this, DrawableRes.background_radius1010bbb1010
                    )
                }
            }

            when (uiConfig?.horizontalUi?.id) {
                HorizontalUI.LEFT.id, HorizontalUI.START.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(
                        this, DrawableRes.background_radius0010b10
                    )
                }

                HorizontalUI.RIGHT.id, HorizontalUI.END.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(
                        this, DrawableRes.background_radius0010tr10
                    )
                }
            }
        }
    }

    private fun initBottomSheetBehavior() {
        val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(
            binding.activityContainer
        )
        // The sheet opens fully expanded. Dragging it to hidden calls finish(), which reports the
        // current result.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isFitToContents = true

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        finish()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    private fun onBack() {
        finish()
    }

    override fun finish() {
        // runBlocking makes the calling thread, here the main thread, wait until the listener call
        // returns before the activity closes.
        runBlocking {
            listener?.onInstallCompleted(isSuccessfullyInstalled)
        }
        listener = null
        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the listener set by startActivity is already there.
        // Locale.setDefault changes the default for the whole process, not just this screen.
        val locale = listener?.locale ?: Locale.getDefault()
        Locale.setDefault(locale)

        val configuration = newBase.resources.configuration
        configuration.setLocale(locale)
        // Derives the layout direction from the locale, so a right-to-left language mirrors the
        // layout.
        configuration.setLayoutDirection(locale)

        val newContext: Context = newBase.applicationContext.createConfigurationContext(
            configuration
        )
        super.attachBaseContext(newContext)
    }

    override fun getName(): String {
        // Falls back to an empty name when no listener is set.
        return listener?.paymentPluginName ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only API 26 exactly gets NOSENSOR; every other version locks the current orientation.
        // This runs before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        super.onCreate(savedInstanceState)

        binding = ActivityInstallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createUiConfigurations()

        binding.weldariaFooterLayout.weldariaFooterLayout.applyInsetter {
            type(navigationBars = true) {
                padding(bottom = true)
            }
        }

        binding.weldariaFooterLayout.poweredBy.text = getString(StringRes.powered_by)
        binding.weldariaFooterLayout.weldaria.text = getString(StringRes.weldaria)
        // The version and install type labels are fixed strings, not read from resources.
        binding.weldariaFooterLayout.version.text = "2.1.83"

        binding.weldariaFooterLayout.installType.visibility = View.VISIBLE
        binding.weldariaFooterLayout.installType.text = "Play Store"

        // Compares enum names, so a null environment never matches and keeps the default footer
        // colors.
        if (environment?.name == DataEnvironments.SANDBOX.name) {
            binding.weldariaFooterLayout.weldariaFooterLayout.setBackgroundColor(
                ContextCompat.getColor(this, ColorRes.gray)
            )
            binding.weldariaFooterLayout.poweredBy.textColor(this, ColorRes.white)
            binding.weldariaFooterLayout.weldaria.textColor(this, ColorRes.white)
            binding.weldariaFooterLayout.version.textColor(this, ColorRes.white)
            binding.weldariaFooterLayout.installType.textColor(this, ColorRes.white)
        }

        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = true
        }

        // Content draws edge-to-edge; the footer insetter above keeps it clear of the navigation
        // bar by padding its bottom by that inset.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        initBottomSheetBehavior()
        // Back presses are always consumed and routed to finish(), so the result is reported on
        // this path too.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            })

        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val navController: NavController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(NavGraphRes.nav_google)
        // The start destination is set in code before the graph is attached, overriding whatever
        // the graph resource declares.
        graph.setStartDestination(NavStartDestinationRes.googleInstallFragment)
        navController.setGraph(graph)
    }

    override fun updateValue(isSuccess: Boolean) {
        // Overwrites the starting value set in startActivity; the last call before finish()
        // decides what the listener receives.
        isSuccessfullyInstalled = isSuccess
    }
}
