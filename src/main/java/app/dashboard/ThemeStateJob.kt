package app.dashboard

import androidx.lifecycle.viewModelScope
import app.drawer.DrawerThemeState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Only themeName "dark" counts as dark. Until the setting is read, collectors see
 * DrawerThemeState(); collection continues 5 s after the last subscriber leaves.
 */
internal fun HomeViewModel.themeState(): StateFlow<DrawerThemeState> = settingsRepository.themeMode
    .map { themeName -> DrawerThemeState(isDarkTheme = themeName == "dark") }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = DrawerThemeState()
        )
