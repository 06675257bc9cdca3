/*
 * Checks which AppsFlyer events MainActivity logs as the WebView reports visited pages, and in
 * what order. Each reach clears the log first, so a result holds only that page's events. Several
 * flows keep state in the view model from one page to the next, so the order of the reach calls
 * within a test matters.
 */
package com.telletro.webview

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The funnel and page events logged for the pages the WebView reaches (doUpdateVisitedHistory). */
@RunWith(RobolectricTestRunner::class)
class PageEventsTest {
    private lateinit var activity: MainActivity
    private val viewModel get() = activity.viewModel

    @Before
    fun start() {
        activity = startMain().get()
    }

    /** The names of the events one reached page logs. */
    private fun reach(url: String): List<String> {
        ShadowLog.clear()
        activity.reach(url)
        // The second space-separated word of a "logEvent: name values" line is the event name.
        return afEvents().map { it.split(" ")[1] }
    }

    @Test
    fun loginFunnelLogsOnce() {
        // The login page also sets isLogin, and the next portal page turns that into the
        // completion events.
        assertEquals(listOf("af_login_before", "af_ad_click", "click_login"), reach(PORTAL + "iframe/auth/login"))
        assertEquals(true, viewModel.isLogin.value)
        assertEquals(listOf("af_login_complete", "af_login", "af_ad_click"), reach("https://www.play-portal.example/"))
        assertEquals(R.id.menu_web, activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        // A repeated visit logs nothing, so the completion fires once per funnel.
        assertEquals(emptyList<String>(), reach("https://www.play-portal.example/"))
    }

    @Test
    fun registerFunnelLogsOnce() {
        assertEquals(listOf("af_register_before", "af_ad_click", "click_register"), reach(PORTAL + "player_center/iframe_register"))
        assertEquals(listOf("af_register_complete", "af_ad_click"), reach(PORTAL + "player_center/dashboard"))
        assertEquals(emptyList<String>(), reach(PORTAL + "player_center/dashboard"))
        // Arming the flag again makes the completion fire even on another host's dashboard, and
        // there without af_ad_click.
        viewModel.setRegisterEvent(true)
        assertEquals(listOf("af_register_complete"), reach("https://player.partner-site.example/player_center/dashboard"))
    }

    @Test
    fun depositFunnel() {
        // The payment redirect sets isBackMakeDeposit, so the following auto_payment page logs the
        // successful return.
        assertEquals(listOf("make_deposit", "af_ad_click"), reach(PORTAL + "redirect/payment/1"))
        assertEquals(true, viewModel.isBackMakeDeposit.value)
        assertEquals(listOf("back_make_deposit_successful", "af_ad_click"), reach(PORTAL + "player_center/auto_payment"))
        // The same redirect on another host logs only payment_deposit.
        assertEquals(listOf("payment_deposit"), reach("https://player.partner-site.example/redirect/payment/1"))
        assertEquals(listOf("with_draw", "af_ad_click", "withdraw_success"), reach(PORTAL + "player_center2/withdraw"))
    }

    @Test
    fun pageEventsFirstMatchWins() {
        // Only the first matching rule logs: a dice URL that also contains deposit logs just dice.
        assertEquals(listOf("dice"), reach(PORTAL + "games/dice?from=deposit"))
        for (game in listOf("crash", "truco", "double", "hilo")) assertEquals(listOf(game), reach(PORTAL + "games/$game"))
        // An event name need not match the path: bistro logs mines.
        assertEquals(listOf("mines"), reach(PORTAL + "games/bistro"))
        assertEquals(listOf("click_appdownload"), reach(PORTAL + "app.html"))
        assertEquals(listOf("click_android"), reach(PORTAL + "download/app"))
        assertEquals(listOf("click_recharge"), reach(PORTAL + "autoDeposit3rdParty"))
        assertEquals(listOf("click_withdraw"), reach(PORTAL + "withdraw/verify"))
        assertEquals(listOf("recharge_success"), reach(PORTAL + "depositRoot"))
    }

    @Test
    fun profileLogsEachPendingSuccessOnce() {
        // The three pending flags are each logged once on the profile page and then cleared, as
        // the empty second visit shows.
        viewModel.setLoginEvent(true)
        viewModel.setRegisterGoogleEvent(true)
        viewModel.setRegisterFBEvent(true)
        assertEquals(listOf("login_success", "register_account_gg", "register_account_fb"), reach(PORTAL + "profile"))
        assertEquals(emptyList<String>(), reach(PORTAL + "profile"))
    }
}
