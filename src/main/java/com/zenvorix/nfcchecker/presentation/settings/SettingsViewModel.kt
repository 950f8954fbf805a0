/*
 * Backs the settings screen with LiveData for the list of themes, the current theme and a
 * dark-mode flag. Each is loaded once, either when first observed or when the view model is
 * created, and is not kept in sync afterwards.
 */
package com.zenvorix.nfcchecker.presentation.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import common.Event
import common.Resource
import domain.ads.GetIsNeedShowAdsSettingsUseCase
import usecase.ObserveUseCase
import domain.ads.RefreshUseCase
import model.AppTheme
import preferences.AppThemeUseCase
import domain.preferences.SavePreferenceUseCase
import util.dataOrDefault
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val themeRepository: SavePreferenceUseCase,
    private val appTheme: AppThemeUseCase,
    private val observeTheme: ObserveUseCase,
    private val isDarkMode: GetIsNeedShowAdsSettingsUseCase,
    private val themeSettings: RefreshUseCase
) : ViewModel() {

    val themeResult = MutableLiveData<Event<Unit>>()
    val availableThemes = liveData {
        val result = appTheme(Unit)
        emit(result.dataOrDefault(emptyList()))

    }
    val currentTheme = liveData {
        // Skips any values before the first Success; if the flow ends without one, first throws
        // NoSuchElementException.
        val result = observeTheme(Unit).first { it is Resource.Success }
        emit(result.dataOrDefault(AppTheme.SYSTEM))
    }
    val darkMode = MutableLiveData<Boolean>()
    init {
        viewModelScope.launch {
            val result = isDarkMode(Unit)
            // Defaults to false when the result carries no data.
            darkMode.value = result.dataOrDefault(false)
        }
    }
}
