/*
 * Support-library fragment base whose only state is a page name, empty by default.
 */
package com.talvevo.baoduo.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    private  String pageName="";
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
