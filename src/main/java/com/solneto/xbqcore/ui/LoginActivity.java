/*
 * Checks the two fields locally, then hands the app name, user name and password to
 * LoginViewModel. Its loginLiveData answer either closes the screen or shows the server's message.
 * The register link opens RegisterActivity for the same app name.
 */
package com.solneto.xbqcore.ui;

import android.text.TextUtils;
import android.view.MenuItem;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.databinding.ActivityLoginBinding;
import com.solneto.xbqcore.utils.PublicUtils;

/**
 * Login by name and password. Finishes with RESULT_OK once the server accepts them (the login is
 * then cached by LoginViewModel); leaving any other way gives RESULT_CANCELED.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initObservers() {
        viewModel.loginLiveData.observe(this, response -> {
            if (response.success()) {
                showToast("登录成功");
                // Set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(response.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, which leaves RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        // The action bar may be null, so it is only set up when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.xbqcore_login_title);
        }
        viewBinding.tvLogin.setOnClickListener(view -> login());
        // Registration gets the same app name that login sends.
        viewBinding.tvRegister.setOnClickListener(view -> RegisterActivity.startActivity(this, PublicUtils.getAppName()));
    }

    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String userName = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();
        // The name is checked first, so only one message shows when both fields are empty.
        if (TextUtils.isEmpty(userName)) {
            showToast("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        // Nothing is sent unless both fields passed the checks above.
        viewModel.login(PublicUtils.getAppName(), userName, password);
    }
}
