package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import data.CardType

/**
 * Builds OffersViewModel with its offers source.
 */
class OffersViewModelFactory(private val repository: CardType) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OffersViewModel(repository) as T
}
