/*
 * One spot from the search reply. It is Serializable, which needs its field types to be
 * serializable too: the strings, primitives, enum and ScenicSpotPosterVO all are.
 */
package com.bravador.world.net.common.vo;

import com.bravador.world.net.common.dto.OpenTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * A street-view spot. Poster paths are relative to the config mapvr_image_url_prefix.
 */
public class ScenicSpotVO implements Serializable {
    private String name;
    private String title;
    private String description;
    private String tags;
    private OpenTypeEnum openType;
    private String url;
    private String panoId;
    /**
     * Latitude and longitude stay 0 when the reply leaves them out, since Gson skips absent
     * fields.
     */
    private double latitude;
    private double longitude;
    private boolean vip;
    private String poster;
    private List<ScenicSpotPosterVO> posters;

    public String getName() {
        return name;
    }

    /**
     * The only setter, so name is the one field that can change after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTags() {
        return tags;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }

    public String getUrl() {
        return url;
    }

    public String getPanoId() {
        return panoId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isVip() {
        return vip;
    }

    public String getPoster() {
        return poster;
    }

    public List<ScenicSpotPosterVO> getPosters() {
        return posters;
    }
}
