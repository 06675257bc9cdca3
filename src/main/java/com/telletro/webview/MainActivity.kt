/*
 * Hosts the portal's mobile site in a full-screen WebView and turns page changes into analytics
 * events and UI state. onCreate wires the data-bound layout to MainActivityViewModel by assigning
 * lambdas to its callback fields, so the web client can report URLs and ask for UI changes here.
 * It then builds FullscreenWebClient and loads the base URL. URLs reported through gameBackMenu go
 * to checkNavigationPosition and those through goAfEvent go to afEvent; both match substrings in a
 * fixed order and use the view model's login, register and deposit flags to fire each "complete"
 * event once. Back navigation inspects the previous history entry to choose bar and navigation
 * visibility before going back.
 */
package com.telletro.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.appsflyer.AppsFlyerLib
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.github.clans.fab.FloatingActionMenu
import com.telletro.webview.AFApplication.LanguageContextWrapper
import com.telletro.webview.databinding.ActivityMainBinding
import com.telletro.webview.viewModel.MainActivityViewModel
import com.telletro.webview.webClient.FullscreenWebClient
import com.telletro.webview.webClient.IWebViewJsToken
import com.telletro.webview.webClient.WebViewJsToken
import java.util.Locale

/**
 * Implements IWebViewJsToken so this activity can be handed to WebViewJsToken as its callback
 * target.
 */
class MainActivity : AppCompatActivity(), IWebViewJsToken {
    /**
     * Created in onCreate; it is lateinit, so any read before onCreate throws.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Device ANDROID_ID, read in onCreate and passed to
     * FullscreenWebClient.enableFullscreenNotification.
     */
    private lateinit var android_id: String
    private lateinit var binding: ActivityMainBinding
    private var btnMenu: FloatingActionMenu? = null
    private lateinit var fullscreenWebClient: FullscreenWebClient
    private var previousTime = 0L
    private var currentTime = 0L
    /**
     * Activity-scoped view model obtained through viewModels(), so it outlives configuration
     * changes while the binding is rebuilt.
     */
    private val viewModel: MainActivityViewModel by viewModels()
    /**
     * Home page, loaded at startup, by both home buttons and when back navigation leaves the
     * portal hosts; checkNavigationPosition compares against it with exact equality, so any query
     * string or path stops the match.
     */
    private val baseUrl = "https://m.play-portal.example/"
    /**
     * Portuguese (Brazil) locale forced onto the activity context in attachBaseContext, whatever
     * the device language is.
     */
    private val mCurrentLanguage = Locale("pt", "BR")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The connectivity check only warns; setup and the first page load below still run when
        // offline.
        if (!isConnected()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.network_error),
                Toast.LENGTH_LONG
            ).show()
        }
        callbackManager = CallbackManager.Factory.create()

        android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Data binding inflates the layout again and becomes the content view; all later view
        // access goes through binding, so it is assigned before the view model callbacks below are
        // installed.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.vm = viewModel
        // A null tint list lets the navigation icons keep their own colors instead of a uniform
        // tint.
        binding.navigation.itemIconTintList = null
        binding.fab.setOnClickListener { goHome() }
        binding.fabBackHome.setOnClickListener { goHome() }
        // Only the live chat item is handled: it runs a page function through a javascript: URL in
        // the current document and returns true so the item shows as selected; every other item
        // returns false and stays unselected.
        binding.navigation.setOnItemSelectedListener {
            if (it.itemId == R.id.live_chat_web) {
                goUrl("javascript:live_chat_3rd_party()")
                return@setOnItemSelectedListener true
            }
            return@setOnItemSelectedListener false
        }

        // The view model invokes these lambdas; each closes over this activity, so it reaches
        // binding and the private helpers below. gameBackMenu feeds reported URLs to
        // checkNavigationPosition.
        viewModel.gameBackMenu = {
            checkNavigationPosition(it)
        }

        viewModel.hideBack = { hideSystemUI() }
        viewModel.showBack = { showSystemUI() }
        // Loads nothing; it only marks the home tab as checked.
        viewModel.goUrl = { binding.navigation.menu.findItem(R.id.home_web).isChecked = true }
        viewModel.openOutSideWeb = { goOutSideWebView(it) }
        viewModel.goAfEvent = { afEvent(it) }
        viewModel.goFBLogin = { loginFB(it) }

        // The same preferences instance is given to both the web client and WebViewJsToken.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)

        val token = AccessToken.getCurrentAccessToken()
        token?.isExpired

        // Constructed before the first loadUrl call below, so its setup of the WebView precedes
        // the first request.
        fullscreenWebClient = FullscreenWebClient(
            this@MainActivity,
            viewModel,
            binding.webView,
            binding.progressBar,
            WebViewJsToken(preferences, this),
            preferences
        )
        fullscreenWebClient.enableFullscreenNotification(android_id)
        // Goes through the private loadUrl so cookies, including third-party cookies for this
        // WebView, are enabled before the first request.
        loadUrl(baseUrl)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the JavaScript timers paused in onPause.
        binding.webView.resumeTimers()
        // The bottom navigation is hidden again each time the activity returns to the foreground.
        binding.navigation.visibility = View.GONE
        // Removing earlier observers first keeps a single observer; without it every return to the
        // foreground would add another lambda observing the same LiveData.
        viewModel.showHomeIcon.removeObservers(this)
        viewModel.showHomeIcon.observe(
            this
        ) { show ->
            if (show) {
                binding.fabBackHome.visibility = View.VISIBLE
            } else {
                binding.fabBackHome.visibility = View.GONE
            }
        }
        // Returning false leaves every touch to the WebView's own handling.
        binding.webView.setOnTouchListener { _, _ ->
            false
        }
    }

    /**
     * Back first reads the entry just before the current one in the WebView history, sets
     * navigation and bar visibility for where the user is heading, then steps back; with no
     * history the activity's default back handling runs.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            val mWebViewHistory = binding.webView.copyBackForwardList()
            // Guards getItemAtIndex against index -1 when the first entry is current.
            if (mWebViewHistory.currentIndex > 0) {
                val item = mWebViewHistory.getItemAtIndex(mWebViewHistory.currentIndex - 1)
                val backPageUrl = item.url
                // Example: history [portal home, game page] with current index 1 yields entry 0 on
                // a portal host, so navigation is turned off, system bars are shown and the
                // WebView then goes back to that page.
                if (backPageUrl.startsWith("https://m.play-portal.example/")
                    || backPageUrl.startsWith("https://www.play-portal.example/")
                ) {
                    viewModel.setNavigation(false)
                    showSystemUI()
                } else {
                    // Any other previous page counts as leaving the portal: navigation is turned
                    // on, bars are hidden and the home page is requested; the goBack at the end of
                    // this block still runs afterwards.
                    viewModel.setNavigation(true)
                    hideSystemUI()
                    binding.webView.loadUrl(baseUrl)
                }

                // The checks below are separate ifs, not an else chain, so a later match overrides
                // the navigation and bar state set above; a payment-page match also calls goBack
                // here before the one that follows the block.
                if (backPageUrl.contains("callback/browser/success")
                    || backPageUrl.startsWith("https://www.goldpays.in/")
                    || backPageUrl.startsWith("https://merchant.payin.example/inpays/payin/payment")
                ) {
                    viewModel.setNavigation(false)
                    showSystemUI()
                    binding.webView.goBack()
                }

                // Partner-games pages keep navigation on but show the system bars.
                if (backPageUrl.contains("https://www.partner-games.example/")) {
                    viewModel.setNavigation(true)
                    showSystemUI()
                }
            }
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Hides status and navigation bars: on API 30+ through the insets controller with content
     * drawn behind the bars, below that through legacy decor view flags.
     */
    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController: WindowInsetsControllerCompat =
                WindowInsetsControllerCompat(window, binding.root)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            // With this behavior a swipe from the edge reveals the bars for a moment and they hide
            // again by themselves.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // IMMERSIVE_STICKY with HIDE_NAVIGATION and FULLSCREEN gives the same swipe-to-peek
            // behavior on older releases.
            window
                .decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Reverses hideSystemUI: on API 30+ the window fits the system windows again and both bars are
     * shown.
     */
    private fun showSystemUI() {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, binding.root).show(WindowInsetsCompat.Type.systemBars())
        } else {
            // Replacing the whole flag set drops HIDE_NAVIGATION and FULLSCREEN, so both bars
            // return; LIGHT_NAVIGATION_BAR asks for dark navigation icons.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
    }

    /**
     * Maps a URL reported through goAfEvent to AppsFlyer events. The first matching substring
     * wins: a URL containing "withdraw/verify" fires click_withdraw and never reaches the later
     * "withdraw" branch, and a URL with both "profile" and "deposit" takes only the profile
     * branch. A URL matching nothing logs nothing.
     */
    private fun afEvent(url: String) {
        when {
            url.contains("crash") -> eventCrash()
            url.contains("dice") -> eventDice()
            url.contains("truco") -> eventTruco()
            url.contains("double") -> eventDouble()
            url.contains("bistro") -> eventMines()
            url.contains("hilo") -> eventHilo()
            // Login and register clicks are logged only while the matching view model flag is
            // true; checkNavigationPosition sets both flags when the login or register page is
            // reported.
            url.contains("iframe/auth/login") -> {
                if (viewModel.isLogin.value == true) {
                    eventClickLogin()
                } // SỰ KIỆN CLICK LOGIN
            }
            url.contains("iframe_register") -> {
                if (viewModel.isRegister.value == true) {
                    eventClickRegister()
                }
            } // SỰ KIỆN CLICK vào NÚT REGISTER ĐỂ ĐĂNG KÝ
            url.contains("app.html") -> eventClickAppDownload() // SỰ KIỆN DOWNLOAD APP
            url.contains("download/app") -> eventClickAndroid()
            url.contains("mobileconfig") -> eventClickIos()
            url.contains("autoDeposit3rdParty") -> eventClickRecharge() // SỰ KIỆN CLICK ĐI RECHARGE
            url.contains("withdraw/verify") -> eventClickWithdraw() // SỰ KIỆN CLICK ĐI WITHDRAW
            // A profile URL completes whichever flows are flagged: each true flag fires its
            // success event and is cleared, so each is sent once, and several can fire on the same
            // URL.
            url.contains("profile") -> {
                // Check Click là Login, Register bằng tài khoản, Google hay Facebook
                if (viewModel.isLogin.value == true) {
                    eventLoginSuccess()
                    viewModel.setLoginEvent(false)
                }
                if (viewModel.isRegister.value == true) {
                    eventRegisterAccountSuccess()
                    viewModel.setRegisterEvent(false)
                }
                if (viewModel.isRegisterGoogle.value == true) {
                    eventRegisterGoogleSuccess()
                    viewModel.setRegisterGoogleEvent(false)
                }
                if (viewModel.isRegisterFB.value == true) {
                    eventRegisterFBSuccess()
                    viewModel.setRegisterFBEvent(false)
                }
            }
            url.contains("deposit") || url.contains("depositRoot") -> eventDepositSuccess()
            url.contains("withdraw") -> eventWithdrawSuccess()
        }
    }

    /**
     * Handles URLs reported through gameBackMenu by checking the matching bottom tab and sending
     * flow events. Conditions run top to bottom and only the first match acts, so the exact host
     * comparison precedes the substring checks and baseUrl equality is tested last.
     */
    private fun checkNavigationPosition(url: String) {
        when {
            // Landing pages finish a pending login: when isLogin is true the completion events are
            // sent and the flag cleared, so later visits to the same page send nothing.
            url == "https://www.play-portal.example/" -> {
                if (viewModel.isLogin.value == true) {
                    eventLoginComplete()
                    viewModel.setLoginEvent(false)
                }
                binding.navigation.menu.findItem(R.id.menu_web).isChecked = true
            }
            url.contains("promotions.html") -> binding.navigation.menu.findItem(R.id.promotions_web).isChecked = true
            url.contains("player_center2/deposit") -> {
                if (viewModel.isLogin.value == true) {
                    eventLoginComplete()
                    viewModel.setLoginEvent(false)
                }
                eventDeposit()
                binding.navigation.menu.findItem(R.id.deposit_web).isChecked = true
            }
            url.contains("player_center/menu") -> {
                if (viewModel.isLogin.value == true) {
                    eventLoginComplete()
                    viewModel.setLoginEvent(false)
                }
                binding.navigation.menu.findItem(R.id.menu_web).isChecked = true
            }
            // Any URL containing "auth" stops here; only the login form starts a login flow, and
            // other auth URLs do nothing even if they would match a later branch.
            url.contains("auth") -> {
                if (url.contains("iframe/auth/login")) {
                    viewModel.setLoginEvent(true)
                    eventLoginBefore()
                }//SỰ KIỆN BẮT ĐẦU LOGIN
            }
            // Starts a registration flow; the dashboard branch below completes it only while
            // isRegister is still true.
            url.contains("player_center/iframe_register") -> {
                viewModel.setRegisterEvent(true)
                eventRegisterBefore()
            }
            url.contains("player_center/dashboard") -> {
                if (viewModel.isRegister.value == true) {
                    viewModel.setRegisterEvent(false)
                    eventRegisterComplete(url)
                }// SỰ KIỆN COMPLELTE KHI ĐĂNG KÝ THÀNH CÔNG
            }
            url.contains("iframe_module/iframe_makeDeposit") -> eventMakeDeposit()
            // A return to the auto payment page after a payment redirect sends
            // back_make_deposit_successful once, then clears the flag armed in the
            // redirect/payment branch.
            url.contains("player_center/auto_payment") -> {
                if (viewModel.isBackMakeDeposit.value == true) {
                    eventBackMakeDepositSuccessful()
                    viewModel.setBackMakeDepositEvent(false)
                }
            }//Chuyển tiền thành công
            // Redirects from the partner player host count as a payment deposit; other redirects
            // count as a new deposit attempt and arm isBackMakeDeposit for the auto_payment
            // branch.
            url.contains("redirect/payment") -> {
                if (url.startsWith("https://player.partner-site.example")) {
                    eventPaymentDeposit()
                } else {
                    // Only an exact false arms the flag; a null value leaves it unchanged.
                    if (viewModel.isBackMakeDeposit.value == false) {
                        viewModel.setBackMakeDepositEvent(true)
                    }
                    eventMakeDeposit()
                }
            }
            url.contains("player_center2/withdraw") -> eventWithDraw()
            // URLs carrying this query marker are treated like the menu page.
            url.contains("__OG_TARGET_DB=brl") -> {
                if (viewModel.isLogin.value == true) {
                    eventLoginComplete()
                    viewModel.setLoginEvent(false)
                }
                binding.navigation.menu.findItem(R.id.menu_web).isChecked = true
            }
            // Exact equality with baseUrl; the www host form is handled by the first branch.
            url == baseUrl -> {
                if (viewModel.isLogin.value == true) {
                    eventLoginComplete()
                    viewModel.setLoginEvent(false)
                }// SỰ KIỆN Complete KHI LOGIN THÀNH CÔNG
                binding.navigation.menu.findItem(R.id.home_web).isChecked = true
            }
        }
    }

    /**
     * Every key goes to the default handling, since the when has only the else branch.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onPause() {
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not only this one;
        // onResume restarts them.
        binding.webView.pauseTimers()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released before the WebView is destroyed, and the WebView must not be
        // used after destroy.
        binding.unbind()
        binding.webView.destroy()
    }

    override fun token() {
    }


    /**
     * Handles the reply to the storage request that isStoragePermissionGranted makes with request
     * code 1; an empty result array, as when the request is cancelled, counts as a denial and
     * shows the same toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.permissions_activity),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Enables cookies, including third-party cookies for this WebView, writes the cookie string
     * already stored for the URL back to it, then loads the page.
     */
    private fun loadUrl(url: String) {
        val cookieManager = CookieManager.getInstance()
        val cookieString = cookieManager.getCookie(url)
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        cookieManager.setCookie(url, cookieString)
        binding.webView.loadUrl(url)
    }

    /**
     * Hides the login button, makes the WebView visible and reloads the home page; both floating
     * buttons call it.
     */
    private fun goHome() {
        binding.loginButton.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
        binding.webView.loadUrl(baseUrl)
    }

    /**
     * Also accepts javascript: URLs, which run in the current page instead of navigating.
     */
    private fun goUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    /**
     * Hands the URL to another app through ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no installed app handles the URI.
     */
    private fun goOutSideWebView(url: String) {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ContextCompat.startActivity(this, i, null)
    }

    /**
     * Pins font scale to 1.0 so the system font-size setting does not resize the app, then wraps
     * the context with the fixed locale. On API 19 to 25 the wrapped configuration is also applied
     * as an override so the activity's resources use it there.
     */
    override fun attachBaseContext(base: Context) {
            val overrideConfiguration = base.resources.configuration
            overrideConfiguration.fontScale = 1.0f
            val context = base.createConfigurationContext(overrideConfiguration)
            val wrapper = LanguageContextWrapper.wrap(context, mCurrentLanguage)
            super.attachBaseContext(wrapper)
            if (Build.VERSION.SDK_INT in 19..25) {
                applyOverrideConfiguration(wrapper.resources.configuration)
            }
    }

    /**
     * Reports true only when the active network uses Wi-Fi, cellular or Ethernet; any other
     * transport returns false. Below API 23 it reads the deprecated NetworkInfo type, from 23 on
     * the capabilities of the active network.
     */
    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val networkInfo = connectivityManager.activeNetworkInfo
            // With no active network the check falls through to the final false.
            if (null != networkInfo) {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> {
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        } else {
            // No active network, or no capabilities for it, means offline.
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
        return false
    }

    /**
     * Returns true when external storage writing is already allowed or the device is below API 23,
     * where no runtime request is made; otherwise it starts the request with code 1 and returns
     * false, and the answer arrives later in onRequestPermissionsResult.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
            )
            false
        } else {
            true
        }
    }

    // ---------------------------
    // EVENT
    // ---------------------------

    private fun eventLoginBefore() {
        // Marks the start of a login: af_login_before, then af_ad_click with af_event_start set to
        // ad_click. Several event methods below end with that same ad_click event.
        AppsFlyerLib.getInstance().logEvent(this, "af_login_before", null)
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam)
    }

    /**
     * Sends af_login_complete and af_login, then ad_click; callers clear isLogin right after, so
     * the sequence runs once per login.
     */
    private fun eventLoginComplete() {
        AppsFlyerLib.getInstance().logEvent(this, "af_login_complete", null)
        AppsFlyerLib.getInstance().logEvent(this, "af_login", null)
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam)
    }

    private fun eventRegisterBefore() {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "register1"
        AppsFlyerLib.getInstance().logEvent(this, "af_register_before", eventParam)
        val eventParam2 = HashMap<String, Any>()
        eventParam2["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam2)
    }

    private fun eventRegisterComplete(url: String) {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "register2"
        AppsFlyerLib.getInstance().logEvent(this, "af_register_complete", eventParam)
        // The ad_click follow-up is skipped when the dashboard URL is on the partner player host.
        if (!url.startsWith("https://player.partner-site.example")) {
            val eventParam2 = HashMap<String, Any>()
            eventParam2["af_event_start"] = "ad_click"
            AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam2)
        }
    }

    private fun eventDeposit() {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "deposit"
        AppsFlyerLib.getInstance().logEvent(this, "deposit", eventParam)
        val eventParam2 = HashMap<String, Any>()
        eventParam2["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam2)
    }

    /**
     * Called from both the iframe_makeDeposit branch and non-partner payment redirects.
     */
    private fun eventMakeDeposit() {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "make_deposit"
        AppsFlyerLib.getInstance().logEvent(this, "make_deposit", eventParam)
        val eventParam2 = HashMap<String, Any>()
        eventParam2["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam2)
    }

    /**
     * Sends only its own event, with no ad_click follow-up.
     */
    private fun eventPaymentDeposit() {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "payment_deposit"
        AppsFlyerLib.getInstance().logEvent(this, "payment_deposit", eventParam)
    }

    private fun eventBackMakeDepositSuccessful() {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "back_make_deposit_successful"
        AppsFlyerLib.getInstance().logEvent(this, "back_make_deposit_successful", eventParam)
        val eventParam2 = HashMap<String, Any>()
        eventParam2["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam2)
    }

    private fun eventWithDraw() {
        val eventParam = HashMap<String, Any>()
        eventParam["af_event_start"] = "with_draw"
        AppsFlyerLib.getInstance().logEvent(this, "with_draw", eventParam)
        val eventParam2 = HashMap<String, Any>()
        eventParam2["af_event_start"] = "ad_click"
        AppsFlyerLib.getInstance().logEvent(this, "af_ad_click", eventParam2)
    }

    /**
     * The click and success methods from here on send their event without parameters and also
     * write the event name to the debug log under the tag "AFEvent: ".
     */
    private fun eventClickLogin() {
        val eventClickLogin = HashMap<String, Any>()
        eventClickLogin["af_event_start"] = "click_login"
        AppsFlyerLib.getInstance().logEvent(this, "click_login", null)
        Log.d("AFEvent: ", "click_login")
    }

    private fun eventClickRecharge() {
        val eventRechargeLogin = HashMap<String, Any>()
        eventRechargeLogin["af_event_start"] = "click_recharge"
        AppsFlyerLib.getInstance().logEvent(this, "click_recharge", null)
        Log.d("AFEvent: ", "click_recharge")
    }

    private fun eventClickWithdraw() {
        val withdraw = HashMap<String, Any>()
        withdraw["af_event_start"] = "click_withdraw"
        AppsFlyerLib.getInstance().logEvent(this, "click_withdraw", null)
        Log.d("AFEvent: ", "click_withdraw")
    }

    private fun eventLoginSuccess() {
        val loginSuccess = HashMap<String, Any>()
        loginSuccess["af_event_start"] = "login_success"
        AppsFlyerLib.getInstance().logEvent(this, "login_success", null)
        Log.d("AFEvent: ", "login_success")
    }

    private fun eventClickRegister() {
        val clickRegister = HashMap<String, Any>()
        clickRegister["af_event_start"] = "click_register"
        AppsFlyerLib.getInstance().logEvent(this, "click_register", null)
        Log.d("AFEvent: ", "click_register")
    }

    private fun eventRegisterAccountSuccess() {
        val registerAccount = HashMap<String, Any>()
        registerAccount["af_event_start"] = "register_account"
        AppsFlyerLib.getInstance().logEvent(this, "register_account", null)
        Log.d("AFEvent: ", "register_account")
    }

    private fun eventRegisterGoogleSuccess() {
        val registerAccountGoogle = HashMap<String, Any>()
        registerAccountGoogle["af_event_start"] = "register_account_gg"
        AppsFlyerLib.getInstance().logEvent(this, "register_account_gg", null)
        Log.d("AFEvent: ", "register_account_gg")

    }

    private fun loginFB(url: String) {

    }


    private fun getGaId() {
    }

    private fun eventRegisterFBSuccess() {
        val registerAccountFB = HashMap<String, Any>()
        registerAccountFB["af_event_start"] = "register_account_fb"
        AppsFlyerLib.getInstance().logEvent(this, "register_account_fb", null)
        Log.d("AFEvent: ", "register_account_fb")
    }


    private fun eventDepositSuccess() {
        val depositSuccess = HashMap<String, Any>()
        depositSuccess["af_event_start"] = "recharge_success"
        AppsFlyerLib.getInstance().logEvent(this, "recharge_success", null)
        Log.d("AFEvent: ", "recharge_success")
    }

    private fun eventWithdrawSuccess() {
        val withdrawSuccess = HashMap<String, Any>()
        withdrawSuccess["af_event_start"] = "withdraw_success"
        AppsFlyerLib.getInstance().logEvent(this, "withdraw_success", null)
        Log.d("AFEvent: ", "withdraw_success")
    }

    private fun eventClickAndroid() {
        val androidClick = HashMap<String, Any>()
        androidClick["af_event_start"] = "click_android"
        AppsFlyerLib.getInstance().logEvent(this, "click_android", null)
        Log.d("AFEvent: ", "click_android")
    }

    private fun eventClickIos() {
        val iosClick = HashMap<String, Any>()
        iosClick["af_event_start"] = "click_ios"
        AppsFlyerLib.getInstance().logEvent(this, "click_ios", null)
        Log.d("AFEvent: ", "click_ios")
    }

    private fun eventClickAppDownload() {
        val appDownloadClick = HashMap<String, Any>()
        appDownloadClick["af_event_start"] = "click_appdownload"
        AppsFlyerLib.getInstance().logEvent(this, "click_appdownload", null)
        Log.d("AFEvent: ", "click_appdownload")
    }

    /**
     * The game events send the name under af_event_start; eventMines reports "mines" for bistro
     * URLs, and eventHilo uses "hi-lo" as the parameter while the event name is "hilo".
     */
    private fun eventCrash() {
        val crashClick = HashMap<String, Any>()
        crashClick["af_event_start"] = "crash"
        AppsFlyerLib.getInstance().logEvent(this, "crash", crashClick)
    }

    private fun eventDice() {
        val diceClick = HashMap<String, Any>()
        diceClick["af_event_start"] = "dice"
        AppsFlyerLib.getInstance().logEvent(this, "dice", diceClick)
    }

    private fun eventTruco() {
        val trucoClick = HashMap<String, Any>()
        trucoClick["af_event_start"] = "truco"
        AppsFlyerLib.getInstance().logEvent(this, "truco", trucoClick)
    }

    private fun eventDouble() {
        val doubleClick = HashMap<String, Any>()
        doubleClick["af_event_start"] = "double"
        AppsFlyerLib.getInstance().logEvent(this, "double", doubleClick)
    }

    private fun eventMines() {
        val minesClick = HashMap<String, Any>()
        minesClick["af_event_start"] = "mines"
        AppsFlyerLib.getInstance().logEvent(this, "mines", minesClick)
    }

    private fun eventHilo() {
        val hiloClick = HashMap<String, Any>()
        hiloClick["af_event_start"] = "hi-lo"
        AppsFlyerLib.getInstance().logEvent(this, "hilo", hiloClick)
    }
}
