/*
 * Runs AdsRepository.initAd as a BaseUseCase that takes Unit and returns nothing; the dispatcher
 * is handed to BaseUseCase.
 */
package domain.ads

import domain.ads.repository.AdsRepository
import domain.base.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

class InitAdUseCase(
    private val repository: AdsRepository,
    dispatcher: CoroutineDispatcher,
) : BaseUseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(param: Unit) {
        repository.initAd()
    }
}
