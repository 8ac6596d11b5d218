package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import data.OffersRepository

/**
 * Builds OffersViewModel with its offers source.
 */
class OffersViewModelFactory(private val repository: OffersRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OffersViewModel(repository) as T
}
