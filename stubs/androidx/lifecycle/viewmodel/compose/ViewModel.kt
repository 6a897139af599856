// Stand-in for lifecycle-viewmodel-compose's viewModel(): looks the view model up in Koin and keeps it
// for the composition.
package androidx.lifecycle.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import org.koin.core.context.GlobalContext

@Composable
inline fun <reified VM : ViewModel> viewModel(): VM = remember { GlobalContext.get().get(VM::class) }
