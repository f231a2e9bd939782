/*
 * Integer codes for a point's state, where ERROR is 16 (1 << 4) and so stays distinct from NORMAL
 * 0 and SELECTED 1.
 */
package com.ixtalix.huaxi.gesture.constant;

public class PointState {
    /**
     * 未选中
     */
    public final static int NORMAL = 0;
    /**
     * 选中
     */
    public final static int SELECTED = 1;
    /**
     * 错误
     */
    public final static int ERROR = 1 << 4;

    public PointState() {
    }

}
