// Stand-in for the ad SDK's public config: URL templates for place search (one %s each) and the street-view server.
package com.xxoo.ad.bean;

public class PublicConfigBean {
    public String searchbaiduworld;
    public String searchbaidudomestic;
    public String googlestreetip;
}
