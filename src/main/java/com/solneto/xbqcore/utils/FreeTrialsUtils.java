package com.solneto.xbqcore.utils;

import com.blankj.utilcode.util.SPUtils;
import com.solneto.xbqcore.net.common.vo.LoginVO;

/**
 * Free trials: how many the configs allow ("free_trials") and how many each user has used per
 * sub-feature, kept in SPUtils across restarts.
 */
public class FreeTrialsUtils {
    private static final String SP_TRIAL_COUNT_PREFIX = "xbqcore_trial_count_";

    /** The trials each sub-feature allows; 0 when the configs say nothing or no number. */
    public static int getFreeTrials() {
        String freeTrials = CacheUtils.getConfig("free_trials");
        try {
            // Spaces around the number are allowed; a negative value is returned as it is.
            return freeTrials == null ? 0 : Integer.parseInt(freeTrials.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getUserTrialCount(String subFeature) {
        // A sub-feature never counted reads as 0.
        return SPUtils.getInstance().getInt(key(subFeature), 0);
    }

    public static void increaseUserTrialCount(String subFeature) {
        SPUtils.getInstance().put(key(subFeature), getUserTrialCount(subFeature) + 1);
    }

    /** Counts are kept per logged-in user id and sub-feature. */
    private static String key(String subFeature) {
        LoginVO loginData = CacheUtils.getLoginData();
        // With no login the id part is empty, so all logged-out use shares one count per
        // sub-feature, and logging in starts a separate count.
        return SP_TRIAL_COUNT_PREFIX + (loginData == null ? "" : loginData.getId()) + "_" + subFeature;
    }
}
