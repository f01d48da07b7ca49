/*
 * Plain data holder for a place search reply: an int status, a message and a list of ResultBean
 * entries. Each entry carries name, address and area text fields plus a nested LocationBean with
 * latitude and longitude. No logic runs here. Every setter stores its argument and returns the
 * same object so calls can be chained, e.g. new SearchBaiduPoiModel().setStatus(0).setMessage(m).
 */
package com.bravador.world.ui.bean;

import java.util.List;

public class SearchBaiduPoiModel {

    private int status;
    private String message;
    /**
     * Holds the list reference as given, and getResult hands back that same reference, so changes
     * made through either side are visible to the other. Null until setResult is called.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public SearchBaiduPoiModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public SearchBaiduPoiModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public SearchBaiduPoiModel setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    /**
     * One place entry; its setters return the entry itself for chaining, like the outer class.
     */
    public static class ResultBean {

        private String name;
        /**
         * Null until setLocation is called, so a caller reading getLocation().getLat() needs a
         * null check first.
         */
        private LocationBean location;
        private String uid;
        private String city;
        private String district;
        private String business;
        private String cityid;
        private String tag;
        private String address;

        public String getName() {
            return name;
        }

        public ResultBean setName(String name) {
            this.name = name;
            return this;
        }

        public LocationBean getLocation() {
            return location;
        }

        public ResultBean setLocation(LocationBean location) {
            this.location = location;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public ResultBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getCity() {
            return city;
        }

        public ResultBean setCity(String city) {
            this.city = city;
            return this;
        }

        public String getDistrict() {
            return district;
        }

        public ResultBean setDistrict(String district) {
            this.district = district;
            return this;
        }

        public String getBusiness() {
            return business;
        }

        public ResultBean setBusiness(String business) {
            this.business = business;
            return this;
        }

        public String getCityid() {
            return cityid;
        }

        public ResultBean setCityid(String cityid) {
            this.cityid = cityid;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public ResultBean setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public ResultBean setAddress(String address) {
            this.address = address;
            return this;
        }

        /**
         * Coordinates are boxed Double rather than double, so either may be null; unboxing a null
         * into a primitive double throws NullPointerException.
         */
        public static class LocationBean {

            private Double lat;
            private Double lng;

            public Double getLat() {
                return lat;
            }

            public LocationBean setLat(Double lat) {
                this.lat = lat;
                return this;
            }

            public Double getLng() {
                return lng;
            }

            public LocationBean setLng(Double lng) {
                this.lng = lng;
                return this;
            }
        }
    }
}
