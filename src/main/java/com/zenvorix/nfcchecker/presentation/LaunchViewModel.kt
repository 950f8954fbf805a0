/*
 * Drives the launch screen by exposing the current theme and turning two streams of use-case
 * results into one-shot navigation and error events. Both streams are collected in viewModelScope
 * from init, so they start when the view model is created and stop when it is cleared. Only
 * Resource.Success values are acted on, and all other results are dropped. Screens observe
 * navigateToHome, navigateToOnboarding and errorMessage, and each value is wrapped in an Event.
 */
package com.zenvorix.nfcchecker.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import common.Event
import common.Resource
import domain.ads.InitAdUseCase
import domain.ads.LoadAdsUseCase
import usecase.ObserveUseCase
import domain.ads.RestartAdUseCase
import domain.ads.UpdateConsentStatusUseCase
import model.AppTheme
import state.LaunchState
import util.dataOrDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LaunchViewModel(
    private val observeTheme: ObserveUseCase,
    private val observeNfcState: InitAdUseCase,
    private val updateOnboardingStatus: RestartAdUseCase,
    private val updateAlarmStatus: UpdateConsentStatusUseCase,
    private val observeLaunchState: ObserveUseCase,
    private val refreshNfcState: LoadAdsUseCase,
) : ViewModel() {

    /**
     * Emits only on Success, and dataOrDefault falls back to AppTheme.SYSTEM when there is no
     * data; the liveData block collects only while it has an active observer.
     */
    val theme = liveData {
        observeTheme(Unit).collect {
            if (it is Resource.Success) {
                emit(it.dataOrDefault(AppTheme.SYSTEM))
            }
        }
    }

    val navigateToHome = MutableLiveData<Event<Unit>>()
    val navigateToOnboarding = MutableLiveData<Event<Unit>>()
    val errorMessage = MutableLiveData<Event<Boolean>>()

    private var launchStateJob: Job? = null

    init {
        // Stop a still running launch-state collection before starting a new one
        launchStateJob?.apply { if (isActive) cancel() }
        launchStateJob = viewModelScope.launch {
            observeLaunchState(Unit).collect {
                if (it is Resource.Success) {
                    when (val state = it.data) {
                        is LaunchState.Ready -> {
                            navigateToHome.value = Event(Unit)
                        }

                        is LaunchState.Onboarding -> {
                            navigateToOnboarding.value = Event(Unit)
                        }

                        is LaunchState.Error -> {
                            errorMessage.value = Event(state.message)
                        }
                    }
                }
            }
        }

        // Both branches post an onboarding event, and status == true is checked before timeDate.
        // The follow-up use case is collected to completion inside this collector, so later values
        // of observeNfcState wait until it finishes.
        viewModelScope.launch {
            observeNfcState(Unit).collect {
                if (it is Resource.Success) {
                    // A null or false status falls through to the timeDate check.
                    if (it.data.status == true) {
                        navigateToOnboarding.value = Event(Unit)
                        updateAlarmStatus(Unit).collect()
                    } else if (it.data.timeDate != null) {
                        navigateToOnboarding.value = Event(Unit)
                        updateOnboardingStatus(Unit).collect()
                    }
                }
            }
        }
    }
}
