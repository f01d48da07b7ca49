package com.baidu.lbsapi.model;

// Stand-in for the Baidu panorama SDK's BaiduPanoData: the panorama lookup's answer for one point; toString gives
// the answer's JSON.
public class BaiduPanoData {

    private final String pid;
    private final String json;

    public BaiduPanoData(String pid, String json) {
        this.pid = pid;
        this.json = json;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return json;
    }
}
