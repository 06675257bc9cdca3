/*
 * Resolves layouts to bindings for DataBindingUtil. Only activity_main is known, and it is bound
 * by building ActivityMainBinding on its root view. Every other layout id yields null.
 */
package androidx.databinding

import android.view.View
import com.telletro.webview.R
import com.telletro.webview.databinding.ActivityMainBinding

/**
 * The mapper that DataBindingUtil looks up by this name, which the data-binding compiler would
 * generate: it knows the app's one bound layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.activity_main) ActivityMainBinding(view) else null

    /**
     * Layouts with several root views are never bound.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    /**
     * A tag never resolves to a layout, because 0 is not a resource id.
     */
    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(id: Int): String? = null
}
