/*
 * Declares the one hook through which a screen starts observing a view model's shared live data.
 */
package com.ixvovo.mmrmbase;

import com.ixvovo.mmrmbase.viewmodel.BaseViewModel;

/** A screen that shows a view model's request state, progress and errors (BaseActivity). */
public interface DefaultLiveDataOwner {
    void observeDefaultLiveData(BaseViewModel viewModel);
}
