/*
 * Registration screen where the user enters an account name and a password typed twice. The
 * register button is enabled only while the user-agreement box is ticked. Local checks run before
 * RegisterViewModel sends the request. The reply arrives through registerLiveData: success shows a
 * toast and closes the screen, and failure shows the server's message. The app name travels in the
 * launching Intent and is read in initView.
 */
package com.solneto.xbqcore.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.lifecycle.Observer;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.databinding.ActivityRegisterBinding;
import com.solneto.xbqcore.net.ApiResponse;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> {
    /**
     * Launch through this method so the app name is put under the same extra key that initView
     * reads.
     */
    public static void startActivity(Context context, String appName) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("appName", appName);
        context.startActivity(intent);
    }

    public String appName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initObservers() {
        viewModel.registerLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                if(apiResponse.success()){
                    showToast("注册成功");
                    finish();
                }else{
                    showToast(apiResponse.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in initView arrives as android.R.id.home and is handled
        // like the back key.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        appName = getIntent().getStringExtra("appName");
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("注册");
        }
        // Starts disabled; the checkbox listener below is the only thing that enables it, so
        // registering requires ticking the agreement.
        viewBinding.tvRegister.setEnabled(false);
        viewBinding.tvRegister.setOnClickListener(view -> {
            register();
        });
        viewBinding.tvUserAgreement.setOnClickListener(view -> {
            WebviewActivity.startUserAgreement(this);
        });
        viewBinding.chkReadUserAgreement.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            viewBinding.tvRegister.setEnabled(isChecked);
        });
    }

    /**
     * Inputs are trimmed first, so an account of only spaces counts as empty. Checks run in the
     * order name, password, confirmation, and stop at the first failure with one toast.
     */
    private void register() {
        String userName = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();
        String confirmPwd = viewBinding.etConfirmPassword.getText().toString().trim();
        if(TextUtils.isEmpty(userName)){
            showToast("账号不能为空");
            return;
        }
        if(TextUtils.isEmpty(password)){
            showToast("密码不能为空");
            return;
        }
        // Compares the trimmed values, so " abc" and "abc " count as equal.
        if(!password.equals(confirmPwd)){
            showToast("两次密码不一致");
            return;
        }

        viewModel.register(appName, userName, password);

    }
}
