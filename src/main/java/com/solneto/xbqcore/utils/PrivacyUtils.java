/*
 * Shows, at most one at a time, a non-cancelable consent dialog whose text links to the user
 * agreement and privacy policy pages, and records acceptance in SPUtils so later calls can go
 * straight to the positive callback. The static dialog field is both the guard and the handle. It
 * is set when the dialog is built and cleared by the dismiss listener, which runs when either
 * button closes the dialog or, for a LifecycleOwner context, when that owner is destroyed. Agree
 * stores the flag before running the positive callback. Reject stores nothing, so the dialog
 * appears again on the next call.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.ui.WebviewActivity;

/**
 * 显示隐私协议窗口
 */
public class PrivacyUtils {

    private static final String SP_PRIVACY_KEY = "is_show_privacy_policy_on_first_boot";
    private static AlertDialog dialog;

    /**
     * 显示隐私协议窗口
     *
     * @param positiveCallback 同意的回调
     * @param negativeCallback 拒绝的回调
     */
    public static void showPrivacyPolicyDialog(Context context, @Nullable PrivacyCallback positiveCallback, @Nullable PrivacyCallback negativeCallback) {
        // While a dialog is on screen, any further call does nothing and runs neither callback.
        if (PrivacyUtils.dialog != null)
            return;
        boolean agreed = SPUtils.getInstance().getBoolean(SP_PRIVACY_KEY, false);
        // The early return needs both stored consent and a positive callback; with consent but no
        // callback, the dialog is built and shown again.
        if (agreed && positiveCallback != null) {
            positiveCallback.action();
            return;
        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_privacy_agreement, null);
        final AlertDialog dialog = PrivacyUtils.dialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
        dialog.setOnDismissListener(dlg-> PrivacyUtils.dialog = null);
        // An activity destroyed while the dialog shows (e.g. by rotation) dismisses it too, so the
        // field is cleared and the next screen shows its own.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dialog.dismiss();
                }
            });
        }

        Button btnAgree = dialogView.findViewById(R.id.btnAgree);
        View btnReject = dialogView.findViewById(R.id.btnReject);
        TextView txtContent = dialogView.findViewById(R.id.tvContent);

        // The APP_NAME placeholder is replaced before spans are laid out, so the title indices
        // below are found in the final text.
        String content = context.getString(R.string.user_agreement_privacy_content).replace("APP_NAME", PublicUtils.getAppName());
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebviewActivity.startUserAgreement(view.getContext());
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebviewActivity.startPrivacyPolicy(view.getContext());
            }
        };
        // Both bracketed titles must occur in the resource text; each span covers the six
        // characters of its title, brackets included, and opens the matching web page.
        int privacyPolicyIndex = content.indexOf("《隐私政策》");
        int userAgreementIndex = content.indexOf("《用户协议》");
        spannableString.setSpan(privacyPolicySpan, privacyPolicyIndex, privacyPolicyIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(userAgreementSpan, userAgreementIndex, userAgreementIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        txtContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());

        btnAgree.setOnClickListener(view -> {
            SPUtils.getInstance().put(SP_PRIVACY_KEY, true);
            dialog.dismiss();
            if (positiveCallback != null) {
                positiveCallback.action();
            }
        });

        btnReject.setOnClickListener(view -> {
            dialog.dismiss();
            if (negativeCallback != null) {
                negativeCallback.action();
            }
        });

        dialog.show();
    }

    public interface PrivacyCallback {
        void action();
    }
}
