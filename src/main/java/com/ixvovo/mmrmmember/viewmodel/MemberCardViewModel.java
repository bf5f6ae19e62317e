/*
 * Abstract contract between the generic member card screen and an app's view model. The screen
 * observes three LiveData streams (card, view type and loading) and drives the model through
 * loadData, refresh, toggleViewType and trackScreen. The concrete subclass, named through
 * MemberCardVmProvider, decides how the card is fetched and when each stream changes.
 */
package com.ixvovo.mmrmmember.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.ixvovo.mmrmbase.viewmodel.BaseViewModel;
import com.ixvovo.mmrmmember.model.local.MemberCardData;

/**
 * The generic member card's data: the card (name, level, photo, codes), its code view type (1
 * linear barcodes, 2 QR code) and whether a load runs. The app's subclass loads the card.
 */
public abstract class MemberCardViewModel extends BaseViewModel {

    public MemberCardViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract LiveData<MemberCardData> getCardDataLiveData();

    public abstract LiveData<Integer> getViewTypeLiveData();

    public abstract LiveData<Boolean> getLoadingLiveData();

    public abstract void loadData();

    public abstract void refresh();

    public abstract void toggleViewType();

    public abstract void trackScreen(Context context, String screenName);
}
