package app.services;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dornevia.digitalservices.data_repo.ServiceCatalog;

import java.util.ArrayList;

/**
 * HomeViewModel — holds the service lists shown on the home screen.
 * The first and third lists are loaded from {@link ServiceCatalog} on creation;
 * the second list is not filled here.
 */
public final class HomeViewModel extends ViewModel {
    /**
     * Each MutableLiveData field and the LiveData field after it point to the same object; the
     * LiveData one is the read-only view for observers.
     */
    private final MutableLiveData firstList;
    private final LiveData firstData;
    private final MutableLiveData secondList;
    private final LiveData secondData;
    private final MutableLiveData thirdList;
    private final LiveData thirdData;

    /**
     * The first and third lists are loaded before the constructor returns. The second LiveData is
     * created but never given a value here, so observers of it receive nothing.
     */
    public HomeViewModel() {
        MutableLiveData firstLive = new MutableLiveData();
        this.firstList = firstLive;
        this.firstData = firstLive;
        MutableLiveData secondLive = new MutableLiveData();
        this.secondList = secondLive;
        this.secondData = secondLive;
        MutableLiveData thirdLive = new MutableLiveData();
        this.thirdList = thirdLive;
        this.thirdData = thirdLive;
        loadFirstList();
        loadThirdList();
    }

    private void loadThirdList() {
        ArrayList thirdValue = ServiceCatalog.Companion.getThirdList();
        this.thirdList.n(thirdValue);
    }

    /** Exposes the third list to the UI. */
    public final LiveData getThirdData() {
        return this.thirdData;
    }

    private void loadFirstList() {
        ArrayList firstValue = ServiceCatalog.Companion.getFirstList();
        this.firstList.l(firstValue);
    }
}
