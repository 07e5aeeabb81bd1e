package com.solneto.xbqcore.net.common.vo;

/**
 * A feature the user may use (a FeatureEnum name) until expireTime (epoch ms); a null expireTime
 * never expires.
 */
public class UserFeatureVO {
    private String feature;
    private Long expireTime;

    public String getFeature() {
        return feature;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public boolean isValid() {
        // Checked against the device clock on each call, so a feature lapses with no refresh; a
        // wrong device clock shifts when.
        return expireTime == null || expireTime > System.currentTimeMillis();
    }
}
