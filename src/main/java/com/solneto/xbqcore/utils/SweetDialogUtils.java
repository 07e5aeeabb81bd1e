/*
 * Wraps SweetAlertDialog construction for loading spinners, warning alerts, two-button
 * confirmations and a text-input dialog. Loading dialogs are kept on a static stack: each
 * showLoading pushes one and each hideLoading dismisses the newest. Nested loads therefore close
 * in reverse order, and each show needs one hide. The alert, confirm and input dialogs are not
 * tracked; they close through the library's own button handling or through the listeners passed
 * in, which receive the dialog. The shorter showConfirm overloads only fill in a title, button
 * texts and a null cancel listener before reaching the full form.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.databinding.DlgEditTextBinding;

import java.util.Stack;

public class SweetDialogUtils {

    /**
     * Holds dialogs from any context; hideLoading cannot target a particular one and always takes
     * the top.
     */
    private static Stack<SweetAlertDialog> loadingStacks = new Stack<>();
    /**
     * 提示的对话框
     * @param content 对话框的提示信息
     * @param cancelable 是否在点击空白处移除对话框
     */
    public static void showLoading(Context context, String content, boolean cancelable) {
        SweetAlertDialog loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.primary));
        loadingDialog.setTitleText(content);
        // True lets both back press and outside touches cancel it, and such a cancel leaves it
        // on the stack.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.show();
        loadingStacks.push(loadingDialog);
    }

    public static void showLoading(Context context, boolean cancelable) {
        showLoading(context, context.getResources().getString(R.string.xbqcore_loading_message_default), cancelable);
    }

    public static void hideLoading() {
        // An empty stack makes hideLoading a no-op, so extra calls do not throw.
        if (loadingStacks.isEmpty())
            return;

        SweetAlertDialog dialog = loadingStacks.pop();
        dialog.dismiss();
    }

    public static void showAlter(Context context, String content) {
        showAlter(context, true, content, "知道了", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * closeOnTouchOutside drives both setCancelable and setCanceledOnTouchOutside, so false also
     * blocks the back key. The title is set empty.
     */
    public static void showAlter(Context context, Boolean closeOnTouchOutside, String content, String okText, @Nullable SweetAlertDialog.OnSweetClickListener okListener) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("");
        dialog.setContentText(content);
        dialog.setCancelable(closeOnTouchOutside);
        dialog.setCanceledOnTouchOutside(closeOnTouchOutside);
        dialog.setConfirmText(okText);
        dialog.setConfirmClickListener(okListener);
        dialog.show();
    }

    public static void showConfirm(Context context, String title, String content, SweetAlertDialog.OnSweetClickListener okClickListener) {
        showConfirm(context, title, content, okClickListener, null);
    }

    public static void showConfirm(Context context, String content, SweetAlertDialog.OnSweetClickListener okClickListener) {
        showConfirm(context, "提示", content, okClickListener);
    }

    public static void showConfirm(Context context, String title, String content, SweetAlertDialog.OnSweetClickListener okClickListener, SweetAlertDialog.OnSweetClickListener cancelClickListener) {
        showConfirm(context, title, content, "确定", "取消", okClickListener, cancelClickListener);
    }
    public static void showConfirm(Context context, String title, String content, String okText, String cancelText,
                                   SweetAlertDialog.OnSweetClickListener okClickListener, SweetAlertDialog.OnSweetClickListener cancelClickListener) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        // Neither back nor an outside touch closes a confirmation; only its two buttons act on it.
        dialog.setCancelable(false);
        dialog.setConfirmText(okText);
        dialog.setCancelText(cancelText);
        dialog.setConfirmClickListener(okClickListener);
        dialog.setCancelClickListener(cancelClickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * binding.tvTitle serves as the input: it is filled with defaultContent and read back,
     * trimmed, when confirm is pressed. The dialog is not dismissed here; okListener receives it
     * and decides. Back cancels it, but an outside touch does not.
     */
    public static void showEditTextDialog(Context context, String title, String defaultContent, String okText, @NonNull EditTextDialogListener okListener) {
        DlgEditTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dlg_edit_text, null, false);
        binding.tvTitle.setText(defaultContent);
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(title);
        dialog.setCustomView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.setConfirmText(okText);
        dialog.setCancelText("取消");
        dialog.setConfirmClickListener(sweetAlertDialog -> okListener.onOkClick(sweetAlertDialog, binding.tvTitle.getText().toString().trim()));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface EditTextDialogListener {
        void onOkClick(DialogInterface dlg, String text);
    }
}
