/*
 * Gives a FlutterBoost fragment its own ViewModelStore, which is created on first read and cleared
 * when the fragment is destroyed.
 */
package com.sina.licaishi.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.idlefish.flutterboost.containers.FlutterBoostFragment

open class BaseFlutterBoostFragment : FlutterBoostFragment(), ViewModelStoreOwner {

    private var _viewModelStore: ViewModelStore? = null
    override val viewModelStore: ViewModelStore
        get() {
            // Double null check: the lock is taken only while the store is still unset, so later
            // reads skip synchronisation.
            if (_viewModelStore == null) {
                synchronized(this) {
                    if (_viewModelStore == null) {
                        _viewModelStore = ViewModelStore();
                    }
                }
            }
            return _viewModelStore!!
        }


    override fun onDestroy() {
        super.onDestroy()
        // Does nothing if the store was never read.
        _viewModelStore?.clear()

    }
}
