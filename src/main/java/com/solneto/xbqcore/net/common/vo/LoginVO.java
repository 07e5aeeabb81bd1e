package com.solneto.xbqcore.net.common.vo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The logged-in user as the server returns it. The token identifies the user in later calls.
 */
public class LoginVO {
    private long id;
    private String token;
    private List<UserFeatureVO> features;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public List<UserFeatureVO> getFeatures() {
        // Never null: Gson leaves the field null when the JSON has no features, and callers
        // iterate the result directly.
        return features == null ? new ArrayList<>() : features;
    }

    public void setFeatures(List<UserFeatureVO> features) {
        this.features = features;
    }

    /**
     * The features still in force, e.g. "BTSEARCH 永久" or "BTSEARCH 至2025-01-31", comma separated.
     */
    public String formatFeatures() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; dates use the
        // device's time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        StringBuilder sb = new StringBuilder();
        for (UserFeatureVO feature : getFeatures()) {
            if (!feature.isValid()) {
                continue;
            }
            // The full-width comma goes only between entries, so none leads and expired features
            // leave no gap.
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(feature.getFeature()).append(' ');
            if (feature.getExpireTime() == null) {
                sb.append("永久");
            } else {
                sb.append("至").append(dateFormat.format(new Date(feature.getExpireTime())));
            }
        }
        return sb.toString();
    }
}
