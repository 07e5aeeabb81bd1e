package com.solneto.xbqcore.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Views observe progressDialogLiveData to show or hide a progress dialog.
 */
public class BaseViewModel extends ViewModel {
    /** true显示加载框，false隐藏 */
    public final MutableLiveData<Boolean> progressDialogLiveData = new MutableLiveData<>();
}
