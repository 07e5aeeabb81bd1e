/*
 * Gives every activity a data-binding layout and a ViewModel, then hands setup to subclass hooks.
 * onCreate sets the content view from getLayoutId, gets the ViewModel class from the subclass's
 * second type argument, installs a toolbar if one is found, calls initObservers and then initView,
 * and registers with EventBus when useEventBus says so. onDestroy unregisters under the same flag.
 * onResume and onPause report to MobclickAgent analytics. The class also offers toast,
 * loading-dialog and fragment-switching helpers.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.umeng.analytics.MobclickAgent;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.GenericSuperclassUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<TBinding extends ViewDataBinding, TViewModel extends BaseViewModel> extends AppCompatActivity {

    protected TBinding viewBinding;
    protected TViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // Index 1 selects TViewModel from the subclass's declared type arguments, so a subclass
        // must name a concrete ViewModel class there. ViewModelProviders scopes the instance to
        // this activity.
        viewModel = (TViewModel) ViewModelProviders.of(this).get(GenericSuperclassUtils.getActualTypeArgument(getClass(), 1));
        if (getTitlebar() != null){
            setSupportActionBar(getTitlebar());
        }
        // Both hooks run after viewBinding and viewModel are assigned, so subclasses can use
        // either of them. Observers are wired before the views are set up.
        initObservers();
        initView();
        if (useEventBus()){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // useEventBus must return the same value here as it did in onCreate, so that only a
        // registered activity is unregistered.
        if (useEventBus()){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutId();

    /** 初始化观察者 */
    protected abstract void initObservers();

    /** 初始化视图 */
    protected abstract void initView();

    /** 获取Toolbar */
    protected Toolbar getTitlebar() {
        // Looks up a view whose id resource is named "titlebar" in this app's package. When the
        // layout has no such view, the result is null and onCreate skips setSupportActionBar.
        return viewBinding.getRoot().findViewById(getResources().getIdentifier("titlebar", "id", getPackageName()));
    }

    /** 是否使用EventBus */
    protected boolean useEventBus(){
        return false;
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(boolean cancelable) {
        DialogUtils.showLoading(this, cancelable);
    }

    public void showLoading(String title, String content, boolean cancelable) {
        DialogUtils.showLoading(this, title, content, cancelable);
    }

    public void hideLoading() {
        DialogUtils.hideLoading();
    }

    /**
     * The fragment most recently passed to showFragment, which is the one hidden on the next
     * switch.
     */
    private Fragment curFragment;

    /**
     * Each step commits its own transaction. For example, with A current, showFragment(id, B)
     * hides A and adds B if it is new. A later showFragment(id, A) hides B and skips the add,
     * because A is already added. It then shows A, because A is hidden.
     */
    public void showFragment(@IdRes int containerViewId, Fragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (curFragment != null && curFragment != toFragment) {
            fm.beginTransaction().hide(curFragment).commit();
        }
        if (!toFragment.isAdded()) {
            fm.beginTransaction().add(containerViewId, toFragment).commit();
        }
        if (toFragment.isDetached()) {
            fm.beginTransaction().attach(toFragment).commit();
        }
        if (toFragment.isHidden()) {
            fm.beginTransaction().show(toFragment).commit();
        }
        curFragment = toFragment;
    }

}
