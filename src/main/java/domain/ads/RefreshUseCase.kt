/*
 * Runs AdsRepository.refresh as a BaseUseCase with Unit input and output; it is open, so it can be
 * subclassed.
 */
package domain.ads

import domain.ads.repository.AdsRepository
import domain.base.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

open class RefreshUseCase(
    private val repository: AdsRepository,
    dispatcher: CoroutineDispatcher,
) : BaseUseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(param: Unit) {
        repository.refresh()
    }
}
