/*
 * Fragment version of the base activity. The first call to onCreateView inflates the layout and
 * gets the ViewModel from the second type argument. It then runs initObservers followed by
 * initView. Later calls return the same root view without running those hooks again. EventBus
 * registration is deferred by a Handler post and undone in onDestroy, both controlled by
 * useEventBus.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.solneto.xbqcore.utils.GenericSuperclassUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<TBinding extends ViewDataBinding, TViewModel extends BaseViewModel> extends Fragment {

    protected TBinding viewBinding;
    protected TViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()){
            // Registration waits 100 ms on the Handler. An event posted in that window is not
            // delivered; a fragment destroyed within it is not registered.
            new Handler().postDelayed(() -> {
                // Registers only if the fragment is still at least CREATED when the delayed task
                // runs.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    EventBus.getDefault().register(this);
                }
            }, 100);
        }
    }

    @Override
    public void onDestroy() {
        // Follows the same flag as onCreate, so useEventBus must not change over the fragment's
        // life.
        if (this.useEventBus()){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null only on the first call. The binding lives as long as the fragment object, so a
        // recreated view reuses it.
        if (viewBinding == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            viewBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), container, false);
            // ViewModelProviders.of(this) scopes the ViewModel to this fragment, not to its
            // activity.
            viewModel = (TViewModel) ViewModelProviders.of(this).get(GenericSuperclassUtils.getActualTypeArgument(getClass(), 1));
            initObservers();
            initView();
        }
        return viewBinding.getRoot();
    }

    protected abstract int getLayoutId();

    /** 初始化观察者 */
    protected abstract void initObservers();

    /** 初始化视图 */
    protected abstract void initView();

    /** 是否使用EventBus */
    protected boolean useEventBus(){
        return false;
    }

}
