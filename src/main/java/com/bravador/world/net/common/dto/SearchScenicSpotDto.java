/*
 * Search request built by setters or by the five-argument constructor; Gson sends every field, so
 * unset ones go out as their defaults.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

/**
 * Scenic-spot search: empty keyword or tag = any; countryId 0 = any country; pageIndex starts at 0.
 */
public class SearchScenicSpotDto extends BaseDto {
    private String keyword;
    private String tag;
    private boolean international;
    private boolean userUpload;
    /**
     * countryId and userUpload are set only through setters; the constructor leaves them 0 and
     * false.
     */
    private long countryId;
    private int pageIndex;
    /**
     * Twenty rows per page unless the constructor sets another size; no setter changes it.
     */
    private int pageSize = 20;

    public SearchScenicSpotDto() {
    }

    public SearchScenicSpotDto(String keyword, String tag, boolean international, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.tag = tag;
        this.international = international;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
