package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the trip screen and its boarding and dropping pages: the pages publish the bpId of the
 * point the user taps, the trip screen observes it.
 */
class BusViewModel : ViewModel() {
    val selectedBoardingPointId = MutableLiveData<String>()
    val selectedDroppingPointId = MutableLiveData<String>()
}
