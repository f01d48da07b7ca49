package com.bravador.world.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * What the server returns for a device user or a login: who, the token to send, configs and bought features.
 */
public class LoginDataVO {
    private String userName;
    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> features;

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public List<UserFeatureVO> getFeatures() {
        return features;
    }

    public String getConfig(String key, String def) {
        String value = configs == null ? null : configs.get(key);
        return value != null ? value : def;
    }
}
