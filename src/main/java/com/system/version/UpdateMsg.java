/*
 * Holds the version-check reply parsed from JSON: whether an update exists, whether it is forced,
 * and where to fetch it.
 */
package com.system.version;

import com.talvevo.baoduo.base.BaseBean;

public class UpdateMsg extends BaseBean{
    public boolean needUpdate; // 是否需要更新
    public boolean isUpdate = false; // 是否强制更新
    public String downloadUrl;
    public String updateLog;
    public int useStoreUpdate = 0; //是否使用应用商店更新
    public String storePageName;//商店包名
}
