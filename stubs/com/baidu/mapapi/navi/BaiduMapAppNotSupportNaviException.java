/*
 * Stand-in for the Baidu map SDK, which no registry serves; written for this app from its callers.
 * Thrown when the Baidu map app on the device cannot take a navigation request.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
