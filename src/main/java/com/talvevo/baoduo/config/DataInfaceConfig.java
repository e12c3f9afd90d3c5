/*
 * Holds the endpoint addresses the app calls. Two static switches pick the address-config URL. A
 * lazily made singleton builds each endpoint URL by joining SERVER_URL with a path. The joins run
 * once, when getInstance first constructs the object, so SERVER_URL must already hold the server
 * base before that first call. A later change to SERVER_URL does not reach the fields of an
 * instance that already exists.
 */
package com.talvevo.baoduo.config;

public class DataInfaceConfig {
    public static boolean isDebug = false;//是否是测试版本。
    public static String configAddressUrl = "https://api.appvendor.example/vlife/services/api/config/address";//获取域名地址
    public static String SERVER_URL = "";
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile DataInfaceConfig instance = null;
    //公共链接
    private final String common = SERVER_URL + "common/";
    /**
     * common and account are built before the URL fields below that read them, because field
     * initializers run in textual order. With SERVER_URL still empty, they are the bare relative
     * paths common/ and account/.
     */
    private final String account = SERVER_URL + "account/";//账号接口

    public static DataInfaceConfig getInstance() {
        if (instance == null) {
            synchronized (DataInfaceConfig.class) {
                // The second null check, inside the lock, stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new DataInfaceConfig();
                }
            }
        }
        return instance;
    }

    /**
     * setDebug and setRelease each overwrite both statics, so whichever runs last decides which
     * config address is used.
     */
    public static void setDebug() {
        isDebug = true;
        configAddressUrl = "https://testapi.appvendor.example/vlife/services/api/config/address";
    }

    public static void setRelease() {
        isDebug = false;
        // The system property "baoduo.configAddress" points the app at another server.
        configAddressUrl = System.getProperty("baoduo.configAddress", "https://api.appvendor.example/vlife/services/api/config/address");
    }

    // 登录接口
    public String AccountLogin = SERVER_URL + "system/AccountLogin";
    // 验证码登录接口
    public String loginBySmsCode = SERVER_URL + "v1/system/loginBySmsCode";
    //  获取验证码
    public String getSmscode = SERVER_URL + "system/getSmscode";
    //  修改密码
    public String updatePassword = SERVER_URL + "v1/system/updatePassword";
    //  获取模块信息
    public String getModuleDetail_bdd = SERVER_URL + "v1/pagepart/getModuleDetail";
    //检查app是否有版本更新
    public String checkBddAppVersion = SERVER_URL + "v1/system/checkBddAppVersion";
    //获取城市信息
    public String listCityAllCounties = common + "v1/city/listCityAllCounties";
    //获取省份信息
    public String listProvinceAllCities = common + "v1/city/listProvinceAllCities";
    //查询消息列表
    public String getMyPushMessageList = common + "v1/message/getMyPushMessageList";

    /**
     * Unlike checkBddAppVersion, which is joined straight to SERVER_URL, this URL sits under the
     * common/ prefix.
     */
    public String checkAppVersion = common + "v1/system/checkAppVersion";
    //获取模块
    public String getModuleDetail = common + "v1/system/getModuleDetail";
    //发送短信验证码
    public String sendSmsCode = common + "v1/system/sendSmsCode";

    public String token = common + "v1/oss/token";//获取token


    //退出登陆接口
    public String logout = account + "v1/auth/logout";

    //忘记密码
    public String resetPassword = account + "v1/auth/resetPassword";

    //修改APP站内信设置开关（ON/OFF）
    public String updateAccountPushFlag = account + "v1/auth/updateAccountPushFlag";
}
