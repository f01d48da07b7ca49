package com.bravador.world.net.common.vo;

/**
 * A feature the user holds (a FeatureEnum name) until expireTime (epoch millis, 0 = never expires).
 */
public class UserFeatureVO {
    private String feature;
    private long expireTime;

    public String getFeature() {
        return feature;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
