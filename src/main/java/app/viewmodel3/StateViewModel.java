/*
 * Holds a string state in an androidx ViewModel, so it outlives configuration changes.
 */
package app.viewmodel3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {

    private final MutableLiveData<String> mutableState = new MutableLiveData<>();
    /**
     * Same object as mutableState, typed as LiveData so that observers see each value set there;
     * it holds null until a value is set.
     */
    private final LiveData<String> state = mutableState;

}
