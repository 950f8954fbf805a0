/*
 * Saves one PreferenceModel through PreferenceRepository.savePreference and returns nothing. It is
 * open, so it can be subclassed, and the dispatcher is handed to BaseUseCase.
 */
package domain.preferences

import domain.base.BaseUseCase
import domain.preferences.model.PreferenceModel
import domain.preferences.repository.PreferenceRepository
import kotlinx.coroutines.CoroutineDispatcher

open class SavePreferenceUseCase(
    private val preferenceRepository: PreferenceRepository,
    dispatcher: CoroutineDispatcher
) : BaseUseCase<PreferenceModel, Unit>(dispatcher) {
    override suspend fun execute(value: PreferenceModel) {
        preferenceRepository.savePreference(value = value)
    }
}
