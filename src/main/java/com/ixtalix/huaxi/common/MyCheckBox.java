/*
 * A check box that carries one extra string, which its users set and read; the field starts as
 * null and the class adds no other behaviour.
 */
package com.ixtalix.huaxi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 可附带一段字符串（extra）的 CheckBox
 */
public class MyCheckBox extends CheckBox {

    private String extra;

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
