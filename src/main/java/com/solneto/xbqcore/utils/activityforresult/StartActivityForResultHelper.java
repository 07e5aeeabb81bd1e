/*
 * Starts an activity and delivers its result to a callback. One headless ResultFragment per
 * activity is found or added by tag. It launches each request with a fresh request code and keeps
 * the callback under that code until the matching result arrives. The fragment is committed
 * synchronously, so start can be called on it right away.
 */
package com.solneto.xbqcore.utils.activityforresult;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 启动Activity并以回调接收结果，无需重写onActivityResult。
 * 通过添加到activity上的无界面Fragment启动和接收结果。
 */
public class StartActivityForResultHelper {
    private static final String FRAGMENT_TAG = "StartActivityForResultHelper";

    public static <T extends FragmentActivity> void startActivityForResult(T activity, Intent intent, Callback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment before start calls startActivityForResult, which
            // needs a host. The state-loss variant also lets it run after state has been saved.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.start(intent, callback);
    }

    public interface Callback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /**
     * 无界面Fragment，按请求码保存回调
     */
    public static class ResultFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        /**
         * Codes cycle through 1..65535: 65535 % 0xffff + 1 gives 1, so the code wraps instead of
         * going over 16 bits.
         */
        private int nextRequestCode = 1;

        void start(Intent intent, Callback callback) {
            int requestCode = nextRequestCode;
            // request codes must fit in 16 bits
            nextRequestCode = nextRequestCode % 0xffff + 1;
            callbacks.put(requestCode, callback);
            // Fragment.startActivityForResult delivers the result to this fragment's
            // onActivityResult with the same code.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            if (callback != null) {
                // The callback is removed before it is called, so each one fires once. A code with
                // no stored callback, such as a second result for the same code, is ignored.
                callbacks.remove(requestCode);
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
