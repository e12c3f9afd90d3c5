/*
 * Builds the account-related request bodies: login, registration, password changes, identity and
 * enterprise verification, push binding, sharing, withdrawal and WeChat binding. Each method fills
 * a flat JSONObject with the server's field names and, except wrapData, passes it to buildData,
 * which adds the userCookie envelope. Values are put as given, with no validation. Putting a null
 * value into a JSONObject removes that key, so any null argument or null PrefsUtil lookup leaves
 * its field out of the payload.
 */
package com.talvevo.baoduo.payload;

import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.entity.EnterpriseInfoEntity;
import com.talvevo.baoduo.entity.WXOpenAuthUserInfo;
import com.talvevo.baoduo.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Pamaplist构建
 */

public class UserJsonBuilder extends BaseJsonBuilder {

    private static UserJsonBuilder instance;

    private UserJsonBuilder() {

    }

    /**
     * Created lazily on first use and then reused; the builder keeps no per-request state, so
     * sharing it is harmless.
     */
    public static UserJsonBuilder getInstance() {
        if (instance == null) {
            instance = new UserJsonBuilder();
        }
        return instance;
    }

    /**
     * LoginType is always "APP"; the password is sent exactly as passed in.
     */
    public JSONObject buildLogin(String account, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("LoginType", "APP");
            json.put("UserAccount", account);
            json.put("UserPassword", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * PasswordType here is the integer 0 and serializes as 0, while buildPasswordRequest sends it
     * as the string "0" or "1".
     */
    public JSONObject buildResetPassword(String Phone, String PhoneCode, String UserNewPassword, String UserNewPasswordConfirm) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserPhone", Phone);
            json.put("PhoneCode", PhoneCode);
            json.put("UserNewPassword", UserNewPassword);
            json.put("UserNewPasswordConfirm", UserNewPasswordConfirm);
            json.put("PasswordType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * The Type0 and Type1 variants differ only in the PasswordType string passed to
     * buildPasswordRequest.
     */
    public JSONObject buildChangePasswordType0(String oldPassword, String newPassword, String newPasswordConfirm) {
        return buildPasswordRequest(oldPassword, newPassword, newPasswordConfirm, "0");
    }

    public JSONObject buildChangePasswordType1(String oldPassword, String newPassword, String newPasswordConfirm) {
        return buildPasswordRequest(oldPassword, newPassword, newPasswordConfirm, "1");
    }

    private JSONObject buildPasswordRequest(String oldPassword, String newPassword, String newPasswordConfirm, String passType) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserPassword", oldPassword);
            json.put("UserNewPassword", newPassword);
            json.put("UserNewPasswordConfirm", newPasswordConfirm);
            json.put("PasswordType", passType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * All six arguments are copied as given, so a null recommendMobile simply omits
     * RecommendMobile.
     */
    public JSONObject buildRegister(String userName, String userPhone, String userPassword, String userPasswordConfirm, String recommendMobile, String phoneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", userName);
            json.put("UserPhone", userPhone);
            json.put("RegisterSource", "App");
            json.put("UserPassword", userPassword);
            json.put("PhoneCode", phoneCode);
            json.put("UserPasswordConfirm", userPasswordConfirm);
            json.put("RecommendMobile", recommendMobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * An SMS code for the phone. type says what it is for ("password" to reset the password, ""
     * otherwise); userName is the account's name where the screen knows it, else "".
     */
    public JSONObject buildSendCode(String phone, String type, String userName) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserPhone", phone);
            json.put("CodeType", type);
            json.put("UserName", userName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * Unlike the other builders, this returns only {data: message}, with no userCookie.
     */
    public JSONObject wrapData(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * IDCardType is always "1", and HoldCardImage is always sent as an empty string, so that key
     * is present even without an image.
     */
    public JSONObject buildIdCard(String idCard, String frontImage, String backImage) {
        JSONObject json = new JSONObject();
        try {
            json.put("IDCardType", "1");
            json.put("IDCardCode", idCard);
            json.put("TopIDcardImage", frontImage);
            json.put("BottomIDcardImage", backImage);
            json.put("HoldCardImage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * UserID comes from PrefsUtil rather than the entity and is omitted if that lookup returns
     * null. IDCardType is "100", unlike the "1" in buildIdCard. Each entity getter maps to one
     * key, including three shop photos and three licence photos.
     */
    public JSONObject buildEnterpriseInfo(EnterpriseInfoEntity enterpriseInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserID", PrefsUtil.getString("userID", null));
            json.put("IDCardType", "100");
            json.put("IDCardCode", enterpriseInfo.getIDCardCode());
            json.put("CompanyName", enterpriseInfo.getCompanyName());
            json.put("CompanyAddress", enterpriseInfo.getCompanyAddress());
            json.put("CompanyTel", enterpriseInfo.getCompanyTel());
            json.put("CompanyType", enterpriseInfo.getCompanyType());
            json.put("CompanyContactPerson", enterpriseInfo.getCompanyContactPerson());
            json.put("CompanyContactPhone", enterpriseInfo.getCompanyContactPhone());

            /*店铺照片*/
            json.put("CompanyShopPhoto1", enterpriseInfo.getCompanyShopPhoto1());
            json.put("CompanyShopPhoto2", enterpriseInfo.getCompanyShopPhoto2());
            json.put("CompanyShopPhoto3", enterpriseInfo.getCompanyShopPhoto3());
            /*营业执照*/
            json.put("CompanyBusinessLicencePhoto1", enterpriseInfo.getCompanyBusinessLicencePhoto1());
            json.put("CompanyBusinessLicencePhoto2", enterpriseInfo.getCompanyBusinessLicencePhoto2());
            json.put("CompanyBusinessLicencePhoto3", enterpriseInfo.getCompanyBusinessLicencePhoto3());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * DeviceToken is always an empty string, and OSType is the literal "android" rather than
     * AppConstants.osType.
     */
    public JSONObject buildPushBinding(String baiDuAppId, String baiDuUserID, String baiDuChannelID, String userId, String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("BaiDuChannelID", baiDuChannelID);
            json.put("BaiDuUserID", baiDuUserID);
            json.put("DeviceToken", "");
            json.put("OSType", "android");
            json.put("UserID", userId);
            json.put("Version", version);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * OSType is fixed to "android"; the share key, user id and version are copied as given.
     */
    public JSONObject buildShareRequest(String shareKey, String userId, String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("OSType", "android");
            json.put("UserID", userId);
            json.put("Version", version);
            json.put("ShareKey", shareKey);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * The amount stays a string exactly as given; nothing here parses it or checks its range.
     */
    public JSONObject buildWithdraw(String openId, String amount, String PhoneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("OpenID", openId);
            json.put("Amount", amount);
            json.put("PhoneCode", PhoneCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }

    /**
     * UserID and UserPhone come from PrefsUtil, while the other profile fields come from userInfo.
     * ClientType is always "App".
     */
    public JSONObject buildWechatBind(WXOpenAuthUserInfo userInfo) {
        JSONObject json = new JSONObject();

        try {
            String userID = PrefsUtil.getString("userID", null);
            String userPhone = PrefsUtil.getString("UserPhone", null);

            json.put("OpenID", userInfo.getOpenid());
            json.put("UserPhone", userPhone);//手机号
            json.put("NickName", userInfo.getNickname());
            json.put("HeadImageUrl", userInfo.getHeadimgurl());
            json.put("Sex", userInfo.getSex());
            json.put("City", userInfo.getCity());
            json.put("UserID", userID);
            json.put("UnionID", userInfo.getUnionid());
            json.put("AppID", AppConfig.APP_ID);
            json.put("Province", userInfo.getProvince());
            json.put("Country", userInfo.getCountry());
            json.put("ClientType", "App");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildData(json);
    }
}
