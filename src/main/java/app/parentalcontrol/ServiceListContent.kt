/*
 * Fills a LazyColumn from one success state and passes each callback straight to the section that
 * uses it. Because an instance is a function object, it can be given directly as LazyColumn
 * content. The header, safety settings and PIN items always appear, while the category sections
 * come only from the services list. An empty list therefore leaves just those three items plus the
 * footer.
 */
package app.parentalcontrol

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.node.ContentOf

/**
 * Builds the list as header, safety settings, PIN section, then one header plus rows per category,
 * then the list footer.
 */
class ServiceListContent(
    val uiState: ParentalControlUiState.SuccessState,
    val onSave: () -> Unit,
    val onRefresh: () -> Unit,
    val onToggleSafeSearch: () -> Unit,
    val onToggleSafeYoutube: () -> Unit,
    val onDnsProfileSelect: (String) -> Unit,
    val onPinChange: (String) -> Unit,
    val onServiceToggle: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            PageHeaderMain(
                uiState = uiState,
                onSave = onSave,
                onRefresh = onRefresh,
            )
        }

        lazyColumn.item {
            SafetySettingsSection(
                uiState = uiState,
                onToggleSafeSearch = onToggleSafeSearch,
                onToggleSafeYoutube = onToggleSafeYoutube,
                onDnsProfileSelect = onDnsProfileSelect,
            )
        }

        lazyColumn.item {
            PinSection(
                uiState = uiState,
                onPinChange = onPinChange,
            )
        }

        // groupBy keeps categories in the order of their first service, and it keeps each
        // category's services in list order.
        val groups =
            uiState.services.groupBy { it.category }

        val categoryEntries = groups.entries.toList()
        for (entry in categoryEntries) {
            val (category, items) = entry

            lazyColumn.item {
                ServiceCategoryHeader(category)
            }

            // Service ids become item keys, so every id must be unique across the whole list or
            // Compose rejects the duplicate key.
            lazyColumn.items(
                items = items,
                key = { it.id },
            ) { service ->
                ServiceRow(
                    service = service,
                    onToggle = onServiceToggle,
                )
            }
        }

        lazyColumn.item { ContentOf(SettingsItems.listBottomSpacerItem, this) }
    }
}
