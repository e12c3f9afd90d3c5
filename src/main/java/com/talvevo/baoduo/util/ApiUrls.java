/*
 * Gathers the older API's endpoint constants in one place: most are bare paths the caller joins to
 * BASE_URL, while a few are whole addresses or second names for the same value. BASE_URL is
 * computed once, when the class is initialized, so a changed system property only takes effect in
 * a new process.
 */
package com.talvevo.baoduo.util;

import java.net.URI;

/**
 * Addresses of the older API. An API name is a path that HttpUtil puts after BASE_URL; names with
 * {UserID} get the user's id in its place. BASE_URL follows the same setting as the config address
 * (system property baoduo.configAddress): its scheme, host and port; without it the given host.
 */
public class ApiUrls {
    public static final String BASE_URL = base("https://api.service.example");
    /**
     * A second name holding the same string as BASE_URL.
     */
    public static final String HOST = BASE_URL;

    public static final String APP_SETTING = "/API/App/AppSetting";
    public static final String CAR_LIST = "/API/Car/CustomerCarList";

    public static final String SEND_CODE = "/API/User/SendCode";
    public static final String VERIFY_CODE = "/API/User/SendRegisterCode";
    public static final String FIND_PASSWORD = "/API/User/FindPassword";
    public static final String RESET_PWD = "/API/User/ResetPassword";
    public static final String changePwdUrl = "/API/User/ChangePassword";
    public static final String AUTH_INFO = "/API/User/AuthInfo";
    public static final String ID_CARD_AUTH = "/API/User/IDCardAuth";
    public static final String ID_CARD_URL = "/API/User/IDCard";
    /**
     * The same path as ID_CARD_URL under a second name.
     */
    public static final String idCardUrl = ID_CARD_URL;
    public static final String COMPANY_AUTH = "/API/User/CompanyAuth";
    public static final String FILE_UPLOAD = "/API/Attachment";
    public static final String ATTACHMENT = FILE_UPLOAD;
    public static final String OPTION_LIST = "/API/Option/CompanyType";
    /**
     * Unlike the paths, this is already a full address, so passing it to HttpUtil would put
     * BASE_URL in front a second time.
     */
    public static final String loginDialogUrl = BASE_URL + "/wx/LoginDialog/";

    public static final String userInfoUrl = "/API/User/{UserID}/Wallet";
    public static final String AMOUNT_URL = "/API/User/{UserID}/Amount";
    public static final String INTEGRAL_URL = "/API/User/{UserID}/Point";
    public static final String INTEGRAL = "/API/User/{UserID}/Integral";
    public static final String incomeUrl = "/API/Wallet/Income";
    public static final String expenditureUrl = "/API/Wallet/Expenditure";
    public static final String WITHDRAW = "/API/Wallet/Withdraw";
    public static final String BIND_WECHAT = "/API/User/BindWeChat";
    public static final String APP_SHARE = "/API/App/Share";
    public static final String shareUrl = APP_SHARE;

    public static final String ORDER_LIST = "/API/Order/InsuranceOrderList";
    public static final String MESSAGE_URL = "/API/Message/MyMessage";

    public static final String CITY_LIST = "/API/City/";
    public static final String NEARBY_SHOPS = "/API/Shop/Nearby";
    /**
     * Ends with "?", so query parameters go straight after it.
     */
    public static final String bannerApiUrl = "/API/Banner/List?";
    public static final String imageHost = BASE_URL;
    public static final String imagePath = "/API/Picture/";

    /**
     * Returns given when the property is unset; otherwise it keeps only the scheme and authority.
     * A property that is not a valid URI makes URI.create throw IllegalArgumentException, which
     * fails class initialization.
     */
    private static String base(String given) {
        String address = System.getProperty("baoduo.configAddress");
        if (address == null) {
            return given;
        }
        URI uri = URI.create(address);
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
