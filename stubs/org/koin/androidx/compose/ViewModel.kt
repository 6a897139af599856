// Stand-in for koin-androidx-compose's koinViewModel (its AAR needs the real Compose UI): the view
// model comes from Koin's global context, once for each place in the composition.
package org.koin.androidx.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import org.koin.core.context.GlobalContext

@Composable
inline fun <reified T : ViewModel> koinViewModel(): T = remember { GlobalContext.get().get<T>() }
