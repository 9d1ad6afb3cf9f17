/*
 * Reloads the stored settings into the shared-preference view model on any result, true or false;
 * skipped when no model is bound.
 */
package kr.co.dratelix.aossecure.view

class SetEtcResultHandler(private val fragment: SetEtcFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        fragment.binding.sharedPreferenceViewModel?.let { sharedPreferenceViewModel ->
            sharedPreferenceViewModel.reloadSettings()
        }
    }
}
