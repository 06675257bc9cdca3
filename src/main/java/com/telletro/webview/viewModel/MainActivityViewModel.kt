/*
 * Holds screen state as boolean LiveData flags plus replaceable callback functions. Each flag is a
 * private mutable LiveData exposed read-only and changed only through its matching setter. The
 * callbacks start as no-ops until another component assigns them, so calling one before then is
 * harmless.
 */
package com.telletro.webview.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainActivityViewModel : ViewModel() {

    /**
     * Each callback holds a single function, so assigning a new handler replaces the previous one
     * instead of adding to it.
     */
    var gameBackMenu: (String) -> Unit = {}
    var hideBack: () -> Unit = {}
    var showBack: () -> Unit = {}
    var goUrl: () -> Unit = {}
    var openOutSideWeb: (String) -> Unit = {}
    var goAfEvent: (String) -> Unit = {}
    var goFBLogin: (String) -> Unit = {}

    /**
     * Every flag starts as false, so an observer attached before any setter call first receives
     * false.
     */
    private val _isGameing = MutableLiveData<Boolean>(false)
    val isGameing: LiveData<Boolean> = _isGameing

    private val _showHomeIcon = MutableLiveData<Boolean>(false)
    val showHomeIcon: LiveData<Boolean> = _showHomeIcon

    private val _isLogin = MutableLiveData<Boolean>(false)
    val isLogin: LiveData<Boolean> = _isLogin


    private val _isRegister = MutableLiveData<Boolean>(false)
    val isRegister: LiveData<Boolean> = _isRegister


    private val _isRegisterGoogle = MutableLiveData<Boolean>(false)
    val isRegisterGoogle: LiveData<Boolean> = _isRegisterGoogle

    private val _isRegisterFB = MutableLiveData<Boolean>(false)
    val isRegisterFB: LiveData<Boolean> = _isRegisterFB

    private val _isDeposit = MutableLiveData<Boolean>(false)
    val isDeposit: LiveData<Boolean> = _isDeposit

    private val _isBackMakeDeposit = MutableLiveData<Boolean>(false)
    val isBackMakeDeposit: LiveData<Boolean> = _isBackMakeDeposit

    /**
     * Setters assign value, which LiveData allows only on the main thread; setting an unchanged
     * value still notifies active observers.
     */
    fun setNavigation(isGame: Boolean) {
        _isGameing.value = isGame
    }

    fun setShowHomeIcon(show: Boolean) {
        _showHomeIcon.value = show
    }

    fun setLoginEvent(isLogin: Boolean) {
        _isLogin.value = isLogin
    }

    fun setRegisterEvent(isRegister: Boolean) {
        _isRegister.value = isRegister
    }

    fun setRegisterGoogleEvent(isRegister: Boolean) {
        _isRegisterGoogle.value = isRegister
    }

    fun setRegisterFBEvent(isRegister: Boolean) {
        _isRegisterFB.value = isRegister
    }

    fun setDepositEvent(isDeposit: Boolean) {
        _isDeposit.value = isDeposit
    }

    fun setBackMakeDepositEvent(isBackMakeDeposit: Boolean) {
        _isBackMakeDeposit.value = isBackMakeDeposit
    }

}
