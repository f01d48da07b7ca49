/*
 * Serializable because ScenicSpotVO holds a list of these.
 */
package com.bravador.world.net.common.vo;

import java.io.Serializable;

public class ScenicSpotPosterVO implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
