/*
 * Hosts a three-tab main screen that swaps pages in one frame layout: two WeexFragment pages
 * created from names and a PcFragment. The pages are created lazily and kept in fields, so
 * switching tabs reuses them. Checking a radio button fires the group listener, which animates the
 * button and shows its page. Startup binds the views, registers for EventBus events, shows the
 * home page, starts the update check, settings load and push service, then checks the tab named by
 * the "tabIndex" extra. Posted AppEvent objects can jump to a tab or open the order or wallet
 * screen, and pressing back twice within two seconds exits the app.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.talvevo.animator.AnimatorUtil;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.config.AppEvent;
import com.talvevo.baoduo.fragment.PcFragment;
import com.talvevo.baoduo.fragment.WeexFragment;
import com.talvevo.baoduo.ui.me.WalletActivity;
import com.talvevo.baoduo.utils.FragmentUtil;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.widget.XRadioGroup;
import com.system.version.UpdateUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {


    @BindView(R.id.framelayout_holder)
    FrameLayout framelayoutHolder;
    @BindView(R.id.homepage_rb)
    RadioButton homepageRb;
    @BindView(R.id.zp_page_rb)
    RadioButton zppageRb;
    @BindView(R.id.my_rb)
    RadioButton myRb;
    @BindView(R.id.xRadioGroup)
    XRadioGroup xRadioGroup;

    /**
     * Null until that tab is first shown. Each select method passes the other two fields as extra
     * arguments to switchContents, so those arguments can still be null.
     */
    WeexFragment homeFragment;
    WeexFragment zpFragment;
    PcFragment pcFragment;

    /**
     * Runs on the main thread because of the EventBus method-name convention. The action waits 500
     * ms, and only the first true flag in the order jumpHome, jumpPc, jumpOrder, jumpFinance acts.
     * For example, an event with both jumpHome and jumpPc set only checks the home tab.
     */
    public void onEventMainThread(final AppEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.jumpHome) {
                    // Only checks the button; the group listener bound in bindListener then
                    // performs the page switch.
                    homepageRb.setChecked(true);
                } else if (event.jumpPc) {
                    myRb.setChecked(true);
                } else if (event.jumpOrder) {
                    startActivity(new Intent(MainActivity.this, OrderManagerActivity.class));
                } else if (event.jumpFinance) {
                    startActivity(new Intent(MainActivity.this, WalletActivity.class));
                }
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this);
        // Must run before initView, bindListener and selectTab, because all of them read the bound
        // view fields.
        ButterKnife.bind(this);
        initView();
        initData();
        bindListener();
        // With no extra the index defaults to 0, the home tab.
        selectTab(getIntent().getIntExtra("tabIndex", 0));
    }

    private void initView() {
        setStatusBarWordColor(statusWordColor.wBlack);
        // The home page is created here so something is shown before any tab is checked;
        // selectHome later reuses this instance.
        if (homeFragment == null) {
            homeFragment = WeexFragment.newInstance("BddInsuranceAdviser");
        }
        // No other fragments exist yet, so none are passed alongside.
        FragmentUtil.switchContents(homeFragment, getSupportFragmentManager(), R.id.framelayout_holder);
    }

    private void initData() {
        UpdateUtil.checkUpdate(context);
        LoginActivity.loadAppSetting();
        PushManager.startWork(context, PushConstants.LOGIN_TYPE_API_KEY, AppConfig.AK);
    }

    private void bindListener() {
        xRadioGroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                // Compares the checked id against each button's id; an id that matches none of the
                // three is ignored.
                if (checkedId == homepageRb.getId()) {
                    AnimatorUtil.handleAnimate(homepageRb);
                    selectHome();
                } else if (checkedId == zppageRb.getId()) {
                    AnimatorUtil.handleAnimate(zppageRb);
                    selectZp();
                } else if (checkedId == myRb.getId()) {
                    AnimatorUtil.handleAnimate(myRb);
                    selectPc();
                }
            }
        });
    }


    private void selectHome() {
        if (homeFragment == null) {
            homeFragment = WeexFragment.newInstance("BddInsuranceAdviser");
        }
        setStatusBarWordColor(statusWordColor.wBlack);
        FragmentUtil.switchContents(homeFragment, getSupportFragmentManager(), R.id.framelayout_holder, zpFragment, pcFragment);
    }

    private void selectZp() {
        if (zpFragment == null) {
            zpFragment = WeexFragment.newInstance("BddInsuranceExhibits");
        }
        setStatusBarWordColor(statusWordColor.wBlack);
        FragmentUtil.switchContents(zpFragment, getSupportFragmentManager(), R.id.framelayout_holder, homeFragment, pcFragment);
    }

    private void selectPc() {
        if (pcFragment == null) {
            pcFragment = new PcFragment();
        }
        setStatusBarWordColor(statusWordColor.wBlack);
        FragmentUtil.switchContents(pcFragment, getSupportFragmentManager(), R.id.framelayout_holder, homeFragment, zpFragment);
    }

    /**
     * True means the next back press only warns; it goes back to true 2000 ms after a warning.
     */
    boolean isFirst = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the repeats produced when the key is held down, so holding
        // back cannot count as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isFirst) {
                isFirst = false;
                ToastUtil.showToast(context, "再次点击退出");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirst = true;
                    }
                }, 2000);
                // Consuming the first press keeps the activity from being closed by the default
                // back handling.
                return true;
            }
            // A second press within 2000 ms exits the app, then falls through and returns false.
            MyApplication.exitApp();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        // Relaunching without the extra keeps the tab that is currently shown.
        if (intent.hasExtra("tabIndex")) {
            selectTab(intent.getIntExtra("tabIndex", 0));
        }
    }

    /**
     * Checks tab index (0 home, 1 exhibits, 2 me; the "tabIndex" extra other screens send) once the
     * tabs are on screen, so the group listener switches the page.
     */
    public void selectTab(final int index) {
        // The index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException when the
        // posted runnable runs.
        xRadioGroup.post(new Runnable() {
            @Override
            public void run() {
                new RadioButton[]{homepageRb, zppageRb, myRb}[index].setChecked(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
