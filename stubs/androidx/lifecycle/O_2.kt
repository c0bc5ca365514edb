// Stand-in for the obfuscated view-model scope: one main-thread CoroutineScope per view model.
package androidx.lifecycle

import java.util.WeakHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object O_2 {
    private val scopes = WeakHashMap<Any, CoroutineScope>()

    @Synchronized
    fun h(viewModel: Any): CoroutineScope = scopes.getOrPut(viewModel) { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
}
