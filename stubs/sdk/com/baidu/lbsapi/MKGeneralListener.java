package com.baidu.lbsapi;

// Stand-in for the Baidu panorama SDK's MKGeneralListener: told of a failed key check.
public interface MKGeneralListener {

    void onGetPermissionState(int error);
}
