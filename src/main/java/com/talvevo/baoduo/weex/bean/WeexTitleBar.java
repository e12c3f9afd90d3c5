/*
 * Title-bar settings from JS: whether to show the bar, a right-side type and a left title.
 */
package com.talvevo.baoduo.weex.bean;

import com.talvevo.baoduo.base.BaseBean;

public class WeexTitleBar extends BaseBean{

    /**
     * boolean 是否显示标题栏
     */
    public boolean displayBar;

    public String rightType;

    public String leftTitle;
}
