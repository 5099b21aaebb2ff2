/*
 * Keeps the signed-in user's session in the default SharedPreferences through SPUtils, committing
 * each write synchronously and storing beans as fastjson text. The three static bean fields are
 * only a cache: every getter re-parses the stored JSON and overwrites its field, so the stored
 * data, not the field, decides what callers see. Saving user info also registers the push alias.
 * clearUserInfo ends a session by removing that alias and then blanking each stored value.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorderen.app.zjsj.staff.jpush.JiGuangPushUtil;
import com.lorderen.app.zjsj.staff.model.SipInfoBean;
import com.lorderen.app.zjsj.staff.model.UserBean;
import com.lorderen.app.zjsj.staff.model.UserInfoBean;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;

public class UserUtils {

    public static UserBean mUserBean;
    public static UserInfoBean mUserInfoBean;
    public static SipInfoBean mSipInfoBean;

    public static void setAuthToken(String authToken) {
        // The third argument commits synchronously, so the token is written to disk before this
        // returns.
        SPUtils.getInstance().put("authToken", authToken, true);
    }

    public static String getAuthToken() {
        return SPUtils.getInstance().getString("authToken", "");
    }

    public static void setHasSetPwd(boolean hasSetPwd) {
        SPUtils.getInstance().put("hasSetPwd", hasSetPwd, true);
    }

    public static boolean hasSetPwd() {
        // Defaults to false when the flag was never stored.
        return SPUtils.getInstance().getBoolean("hasSetPwd");
    }

    public static void setAccessKey(String accessKey) {
        SPUtils.getInstance().put("accessKey", accessKey, true);
    }

    public static String getAccessKey() {
        return SPUtils.getInstance().getString("accessKey", "");
    }

    /***
     * 是否登陆
     * token不为空、用户信息不为空，并且projectList的值大于零
     * @return
     */
    public static boolean isLogin() {
        // All three conditions must hold, so a user with an empty project list counts as logged
        // out; getUserInfo parses the stored JSON on each of its two calls.
        return !TextUtils.isEmpty(getAuthToken()) && getUserInfo() != null
                && getUserInfo().getProjectList().size()>0;
    }




    /*------------------------------------------------------------------------------------------*/
    /*---------------------            UserBean            -------------------------------------*/
    /*------------------------------------------------------------------------------------------*/
    public static void setUser(Context context, UserBean userBean) {
        mUserBean = userBean;
        // The bean is stored even when null, but the token is copied only from a non-null bean, so
        // clearing the user leaves the token to be blanked separately, as clearUserInfo does.
        SPUtils.getInstance().put("user", JSON.toJSONString(mUserBean), true);
        if(mUserBean != null){
            setAuthToken(mUserBean.getToken());			// 设置token
        }
    }

    public static UserBean getUser() {
        // Each call re-reads preferences and replaces the cached field, so every call costs a
        // parse.
        mUserBean = JSON.parseObject(SPUtils.getInstance().getString("user"), UserBean.class);
        return mUserBean;
    }


    /*------------------------------------------------------------------------------------------*/
    /*------------------------            UserInfoBean         --------------------             */
    /*------------------------------------------------------------------------------------------*/
    /**
     * 保存用户基本信息
     *
     * @param context
     * @param userInfo
     */
    public static void setUserInfo(final Context context, UserInfoBean userInfo) {
        mUserInfoBean = userInfo;
        try {
            // A serialization error is only logged, and the in-memory field has already been
            // updated by then.
            SPUtils.getInstance().put("userInfo", JSON.toJSONString(mUserInfoBean), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mUserInfoBean != null){
            // 设置极光推送别名为手机号，标签为空
            JiGuangPushUtil.setAliasAndTags(context,mUserInfoBean.getMobile(),new HashSet<String>());
        }
    }


    public static UserInfoBean getUserInfo() {
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        return mUserInfoBean;
    }

    public static String getPhone(){
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        // This and the getters below each re-parse userInfo and return "" rather than null when
        // the bean or the field is missing.
        if(mUserInfoBean != null && mUserInfoBean.getMobile() != null){
            return mUserInfoBean.getMobile();
        }else{
            return "";
        }
    }
    public static String getUserId(){
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        if(mUserInfoBean != null && mUserInfoBean.getSysUserId() != null){
            return mUserInfoBean.getSysUserId();
        }else{
            return "";
        }
    }

    public static String getNickName(){
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        if(mUserInfoBean != null && mUserInfoBean.getSysUserName() != null){
            return mUserInfoBean.getSysUserName();
        }else{
            return "";
        }
    }
    public static String getEmail(){
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        if(mUserInfoBean != null && mUserInfoBean.getEmail() != null){
            return mUserInfoBean.getEmail();
        }else{
            return "";
        }
    }

    public static String getRealName(){
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        if(mUserInfoBean != null && mUserInfoBean.getRealName() != null){
            return mUserInfoBean.getRealName();
        }else{
            return "";
        }
    }

    public static String getRoleNames(){
        mUserInfoBean = JSON.parseObject(SPUtils.getInstance().getString("userInfo"), UserInfoBean.class);
        if(mUserInfoBean != null && mUserInfoBean.getRoleNames() != null){
            return mUserInfoBean.getRoleNames();
        }else{
            return "";
        }
    }

    /*------------------------------------------------------------------------------------------*/
    /*---------------------            SipInfoBean            ----------------------------------*/
    /*------------------------------------------------------------------------------------------*/


    public static void setSipInfo(Context context,SipInfoBean sipInfo) {
        mSipInfoBean = sipInfo;
        SPUtils.getInstance().put("sipInfo", JSON.toJSONString(sipInfo), true);
    }


    public static SipInfoBean getSipInfo(Context context) {
        mSipInfoBean = JSON.parseObject(SPUtils.getInstance().getString("sipInfo"), SipInfoBean.class);
        // Never returns null: a missing record yields an empty SipInfoBean, so callers must check
        // its fields instead.
        if(mSipInfoBean == null){
            mSipInfoBean = new SipInfoBean();
        }
        return mSipInfoBean;
    }

    /*------------------------------------------------------------------------------------------*/

    public static void clearUserInfo (Context context){

        // The alias is removed first; the later setUserInfo(null) skips alias registration, so
        // nothing restores it.
        JiGuangPushUtil.deleteAlias(context);       // 退出时删除推送别名
        // The token is blanked explicitly because setUser(null) does not touch it.
        setAuthToken("");
        setAccessKey("");
        setUser(context,null);
        setSipInfo(context,null);
        setUserInfo(context,null);
    }
}
