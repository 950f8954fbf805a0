/*
 * Asks AdsRepository whether ads settings should be shown and unwraps the Resource it returns. A
 * Success yields its Boolean, and a Failure rethrows its stored exception.
 */
package domain.ads

import domain.ads.repository.AdsRepository
import domain.base.BaseUseCase
import domain.common.Resource
import kotlinx.coroutines.CoroutineDispatcher

class GetIsNeedShowAdsSettingsUseCase(
    private val repository: AdsRepository,
    dispatcher: CoroutineDispatcher,
) : BaseUseCase<Unit, Boolean>(dispatcher) {
    override suspend fun execute(param: Unit): Boolean {
        // Any other Resource state is treated as an error and ends in an IllegalStateException.
        return when (val status = repository.isNeedShowAdsSettings()) {
            is Resource.Success<Boolean> -> status.value
            is Resource.Failure -> throw status.exception
            else -> throw IllegalStateException()
        }
    }
}
