package com.solneto.xbqcore.utils

import com.blankj.utilcode.util.SPUtils
import com.solneto.xbqcore.constants.FeatureEnum
import com.solneto.xbqcore.net.common.vo.LoginVO
import com.solneto.xbqcore.net.common.vo.UserFeatureVO
import com.solneto.xbqcore.utils.gson.GsonUtil

/**
 * The server's configs, the logged-in user and the saved account, kept in SPUtils so a restart
 * keeps them.
 */
object CacheUtils {
    private const val SP_CONFIGS = "xbqcore_configs"
    private const val SP_LOGIN_DATA = "xbqcore_login_data"
    private const val SP_USER_PASSWORD = "xbqcore_user_password"

    /** Replaces the stored configs with those the server sent. */
    @JvmStatic
    fun setConfigs(configs: Map<String, String>?) {
        // The whole map is replaced, so a key the server drops is gone too.
        SPUtils.getInstance().put(SP_CONFIGS, GsonUtil.toJson(configs))
    }

    /** null when the configs hold no such key (or none were stored yet). */
    @JvmStatic
    fun getConfig(key: String): String? {
        // Nothing stored yet means no config; parsing is skipped.
        val json = SPUtils.getInstance().getString(SP_CONFIGS, null) ?: return null
        // Parsed again on each call; the values were stored as strings, so toString() returns them
        // unchanged.
        return GsonUtil.fromJson(json, HashMap::class.java)?.get(key)?.toString()
    }

    @JvmStatic
    fun setLoginData(loginData: LoginVO?) {
        // Token and features are stored together, so a userFeatures update rewrites the whole
        // login.
        SPUtils.getInstance().put(SP_LOGIN_DATA, GsonUtil.toJson(loginData))
    }

    /** null when no one is logged in. */
    @JvmStatic
    fun getLoginData() = GsonUtil.fromJson(SPUtils.getInstance().getString(SP_LOGIN_DATA, null), LoginVO::class.java)

    @JvmStatic
    fun isLogin(): Boolean = getLoginData() != null

    /** Forgets the login and the saved account, so the next start does not log in again. */
    @JvmStatic
    fun exitLogin() {
        // The configs stay, since they do not belong to a user.
        SPUtils.getInstance().remove(SP_LOGIN_DATA)
        SPUtils.getInstance().remove(SP_USER_PASSWORD)
    }

    @JvmStatic
    fun setUserNamePassword(userName: String?, password: String?) {
        SPUtils.getInstance().put(SP_USER_PASSWORD, GsonUtil.toJson(UserPassword(userName, password)))
    }

    /** The saved account, null when none is saved. */
    @JvmStatic
    fun getUserPassword(): UserPassword? {
        val json = SPUtils.getInstance().getString(SP_USER_PASSWORD, null) ?: return null
        return GsonUtil.fromJson(json, UserPassword::class.java)
    }

    /** The logged-in user's features (empty when no one is logged in); set replaces them. */
    @JvmStatic
    var userFeatures: List<UserFeatureVO>
        get() = getLoginData()?.features ?: emptyList()
        set(features) {
            // Ignored when no one is logged in.
            val loginData = getLoginData() ?: return
            // Kept inside the login data, so they survive restarts and go with exitLogin.
            loginData.features = features
            setLoginData(loginData)
        }

    /** Whether the logged-in user holds the feature and it has not expired. */
    @JvmStatic
    fun canUse(feature: FeatureEnum): Boolean =
        userFeatures.any { it.feature == feature.name && it.isValid }

    /** Whether the app is charged; true unless the configs say "is_charge" is "false". */
    @JvmStatic
    fun isNotFree(): Boolean = getConfig("is_charge") != "false"

    /**
     * A free app allows every feature; otherwise the user must hold it unexpired. No configs
     * stored yet counts as charged.
     */
    @JvmStatic
    fun isFreeOrCanUse(feature: FeatureEnum): Boolean = !isNotFree() || canUse(feature)

    /**
     * Plain class for Gson; either field may be null.
     */
    class UserPassword(val userName: String?, val password: String?)
}
