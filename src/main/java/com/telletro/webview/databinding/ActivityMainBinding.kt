/*
 * Binds activity_main by hand. The views are looked up once by id. Setting vm schedules a rebind,
 * and executeBindings then reads vm.isGameing, watches it as LiveData slot 0 and sets the
 * navigation's visibility. The dirty flag records that a rebind is owed: a new vm, invalidateAll
 * or a change to the watched LiveData sets it, and executeBindings clears it.
 */
package com.telletro.webview.databinding

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import com.github.clans.fab.FloatingActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telletro.webview.R
import com.telletro.webview.viewModel.MainActivityViewModel

/**
 * The binding of layout/activity_main, which no data-binding compiler generates here. Its one
 * expression shows the bottom navigation while vm.isGameing is true and hides it otherwise.
 */
class ActivityMainBinding(root: View) : ViewDataBinding(null, root, 1) {
    val webView: WebView = root.findViewById(R.id.webView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val navigation: BottomNavigationView = root.findViewById(R.id.navigation)
    val fab: FloatingActionButton = root.findViewById(R.id.fab)
    val fabBackHome: FloatingActionButton = root.findViewById(R.id.fab_back_home)
    val loginButton: Button = root.findViewById(R.id.login_button)
    /**
     * Starts true so that hasPendingBindings reports the first pass as owed from construction
     * onward.
     */
    private var dirty = true

    var vm: MainActivityViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        val isGameing = vm?.isGameing
        // Slot 0 is the single local field declared by the 1 passed to the superclass. Changes to
        // this LiveData come back through onFieldChange, and a null vm passes null here.
        updateLiveDataRegistration(0, isGameing)
        // A null vm, a null value and false all hide the bar, so it shows only while isGameing is
        // true.
        navigation.visibility = if (isGameing?.value == true) View.VISIBLE else View.GONE
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        // Returning true makes the base class request a rebind, and executeBindings then reads the
        // new value.
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
