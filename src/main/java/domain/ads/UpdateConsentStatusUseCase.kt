/*
 * Passes a ConsentStatus from the Google ads consent library on to
 * AdsRepository.updateConsentStatus unchanged and returns nothing; it is open, so it can be
 * subclassed.
 */
package domain.ads

import com.google.ads.consent.ConsentStatus
import domain.ads.repository.AdsRepository
import domain.base.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

open class UpdateConsentStatusUseCase(
    private val repository: AdsRepository,
    dispatcher: CoroutineDispatcher,
) : BaseUseCase<ConsentStatus, Unit>(dispatcher) {
    override suspend fun execute(status: ConsentStatus) {
        repository.updateConsentStatus(status)
    }
}
