package app.dashboard

import androidx.lifecycle.viewModelScope
import app.drawer.DrawerThemeState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Only themeName "dark" counts as dark. Until every settings flow emits, collectors see
 * DrawerThemeState(); collection continues 5 s after the last subscriber leaves.
 */
private fun HomeViewModel.themeState(): StateFlow<DrawerThemeState> = combine(
        settingsStore.useDynamicColorsFlow,
        settingsStore.useHighContrastFlow,
        settingsStore.themeNameFlow,
        settingsStore.useAmoledBlackFlow
    ) { dynamicColors, highContrast, themeName, amoledBlack ->
        DrawerThemeState(
            useDynamicColors = dynamicColors,
            useHighContrast = highContrast,
            isDarkTheme = themeName == "dark",
            useAmoledBlack = amoledBlack
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = DrawerThemeState()
        )
