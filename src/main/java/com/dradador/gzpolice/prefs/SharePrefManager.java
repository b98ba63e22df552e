/*
 * Static wrapper over one private SharedPreferences file that stores login state, account and
 * identity fields, app flags and a JSON-serialised card list. Each setter writes one key with
 * commit(), which blocks until the write reaches disk. Each getter returns a fixed default when
 * the key is missing. setLoginInfo writes the account fields and sets the shared
 * Constant.loginUser. clearLoginInfo blanks those fields, the card list and the voice flags, and
 * resets the related Constant values and web data.
 */
package com.dradador.gzpolice.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dradador.gzpolice.base.BaseApplication;
import com.dradador.gzpolice.bean.CardListBean;
import com.dradador.gzpolice.bean.UserBean;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.util.LogUtil;
import com.dradador.gzpolice.util.SystemUtil;

public class SharePrefManager {
	private static final String GUIDE_SHARED = "GUIDE";

	/**
	 * Resolved once when the class is first loaded, so BaseApplication.getInstance() must already
	 * return the application by then.
	 */
	private static SharedPreferences GUIDE = BaseApplication.getInstance()
			.getSharedPreferences(GUIDE_SHARED, Context.MODE_PRIVATE);

	/**
	 * 保存字符串
	 */
	public static void setString(String key, String value) {
		GUIDE.edit().putString(key, value).commit();
	}

	/**
	 * 获取字符串
	 */

	public static String getString(String key) {
		// Missing keys read as an empty string, so callers cannot tell an unset value from one
		// saved as empty.
		return GUIDE.getString(key, "");
	}

	/**
	 * 获取是否是首次登陆
	 */
	public static boolean isFirstLogin() {
		// Defaults to true, so a fresh install counts as a first login until setFirstTime(false)
		// is called.
		return GUIDE.getBoolean("is_first_login", true);
	}

	/**
	 * 设置是否首次登录
	 */
	public static void setFirstTime(boolean f) {
		GUIDE.edit().putBoolean("is_first_login", f).commit();
	}

	public static boolean isLogin() {
		return GUIDE.getBoolean("is_login", false);
	}

	public static void setLogin(boolean f) {
		GUIDE.edit().putBoolean("is_login", f).commit();
	}

	/**
	 * 是否跳过登陆
	 */
	public static boolean isJump() {
		return GUIDE.getBoolean("is_jump", false);
	}

	/**
	 * 设置跳过登陆
	 */
	public static void setJump(boolean f) {
		GUIDE.edit().putBoolean("is_jump", f).commit();
	}

	/**
	 * 获取acountId(TOKEN)
	 */
	public static String getAccountId() {
		// The key is spelled "acountId" in both this getter and setAcountId; the two must stay in
		// step or saved values will not be found.
		return GUIDE.getString("acountId", "");
	}

	/**
	 * 设置acountId(TOKEN)
	 */
	public static void setAcountId(String acountId) {
		GUIDE.edit().putString("acountId", acountId).commit();
	}
	
	/**
	 * 获取tokenKey(TOKEN)
	 */
	
	public static String getTokenKey() {
		return GUIDE.getString("tokenKey", "");
	}
	
	/**
	 * 设置tokenKey(TOKEN)
	 */
	
	public static void setTokenKey(String tokenKey) {
		GUIDE.edit().putString("tokenKey", tokenKey).commit();
	}
	
	/**
	 * 账号信息，服务接口对应于个人账户同名参数
	 */
	public static String getPassword() {
		return GUIDE.getString("password", "");
	}

	/**
	 * 设置Password，服务接口对应于个人账户同名参数
	 */
	public static void setPassword(String password) {
		GUIDE.edit().putString("password", password).commit();
	}
	/**
	 * userGuid(实名认证信息)
	 * 服务接口对应于个人账户同名参数
	 */
	public static String getUserGuid() {
		return GUIDE.getString("userGuid", "");
	}

	/**
	 * 设置userGuid(实名认证信息)
	 * 服务接口对应于个人账户同名参数
	 */
	public static void setUserGuid(String userGuid) {
		GUIDE.edit().putString("userGuid", userGuid).commit();
	}
	
	/**
	 * authStatus(实名认证)
	 * 服务接口对应于个人账户同名参数
	 * 获取authStatus是否实名认证，是否认证通过
	 */
	public static String getAuthStatus() {
		return GUIDE.getString("authStatus", "");
	}
	/**
	 * 设置authStatus(实名认证)
	 * 服务接口对应于个人账户同名参数
	 */
	public static void setAuthStatus(String authStatus) {
		GUIDE.edit().putString("authStatus", authStatus).commit();
	}
	
	
	/**
	 * 获取授权人身份证号码,返回状态，服务接口对应于个人账户同名参数
	 */
	public static String getIdNum() {
		return GUIDE.getString("IdNum", "");
	}
	/**
	 * 设置身份证号码，服务接口对应于个人账户同名参数
	 */
	public static void setIdNum(String num) {
		GUIDE.edit().putString("IdNum", num).commit();
	}

	/**
	 * realname（真实姓名）
	 * 服务接口对应于个人账户同名参数
	 */
	public static String getRealName() {
		return GUIDE.getString("realname", "");
	}

	/**
	 * 设置realname（真实姓名）
	 * 服务接口对应于个人账户同名参数
	 */
	public static void setRealName(String realname) {
		GUIDE.edit().putString("realname", realname).commit();
	}

	

	/**
	 * openid(APP用户标识)
	 */
	public static String getOpenid() {
		return GUIDE.getString("openid", "");
	}

	/**
	 * 设置openid(APP用户标识)
	 */
	public static void setOpenid(String openid) {
		GUIDE.edit().putString("openid", openid).commit();
	}
	
	/**
	 * identityStatus(实名认证)
	 */
	public static String getidentityStatus() {
		// Unlike the other string getters this defaults to "0"; after clearLoginInfo, which stores
		// "", it returns "" rather than "0".
		return GUIDE.getString("identityStatus", "0");
	}

	/**
	 * 设置identityStatus(实名认证)
	 */
	public static void setidentityStatus(String identityStatus) {
		GUIDE.edit().putString("identityStatus", identityStatus).commit();
	}
	
	/**
	 * userinfo
	 */
	public static String getUserInfo() {
		return GUIDE.getString("UserInfo", "");
	}

	/**
	 * 设置userinfo
	 */
	public static void setUserInfo(String userinfo) {
		GUIDE.edit().putString("UserInfo", userinfo).commit();
	}
	
	/**
	 * IsAgreePolicy
	 */
	public static String getIsAgreePolicy() {
		return GUIDE.getString("IsAgreePolicy", "");
	}

	/**
	 * 设置IsAgreePolicy
	 */
	public static void setIsAgreePolicy(String isAgreePolicy) {
		GUIDE.edit().putString("IsAgreePolicy", isAgreePolicy).commit();
	}
	
	/**
	 * memberStatus
	 */
	public static String getMemberStatus() {
		return GUIDE.getString("memberStatus", "");
	}
	
	/**
	 * 设置memberStatus
	 */
	public static void setMemberStatus(String memberStatus) {
		GUIDE.edit().putString("memberStatus", memberStatus).commit();
	}

	
	
	/**
	 * type(类型)
	 */
	public static String getType() {
		return GUIDE.getString("type", "");
	}

	/**
	 * 设置type(类型)
	 */
	public static void setType(String type) {
		GUIDE.edit().putString("type", type).commit();
	}
	
	public static boolean isVoiceReserve(){
		return GUIDE.getBoolean("is_Voice_Reserve", false);
	}

	public static void setVoiceReserve(boolean f){
		GUIDE.edit().putBoolean("is_Voice_Reserve", f).commit();
	}
	
	public static boolean isVoiceLoginEnable(){
		return GUIDE.getBoolean("is_Voice_Login_Enable", false);
	}

	public static void setVoiceLoginEnable(boolean f){
		GUIDE.edit().putBoolean("is_Voice_Login_Enable", f).commit();
	}
	
	private static  Gson gson;
	/**
	 * Created lazily on the first call and then reused by the card list methods.
	 */
	public static Gson getGson() {
		if (gson==null) {
			gson=new Gson();
		}
		return gson;
	}
	
	
	public static CardListBean getCardListBean() {

		// With no saved entry the input is the empty string, which Gson turns into null, so
		// callers must handle a null result.
		return getGson().fromJson(GUIDE.getString("cardListBean", ""), CardListBean.class);

	}

	public static void setCardListBean(CardListBean cardListBean) {

		// A null card list is serialised as the JSON text null, which getCardListBean reads back
		// as null; clearLoginInfo uses this to drop the list.
		GUIDE.edit().putString("cardListBean", SharePrefManager.getGson().toJson(cardListBean))
				.commit();

	}

	/**
	 * 保存登录信息
	 */
	public static void setLoginInfo(String tokenKey, String acountId, String userGuid, String authStatus,
			String realName, String idNum, String userInfo, String type,UserBean userBean) {
		

		// userBean is dereferenced below, so it must not be null; the other parameters are stored
		// as given.
		setLogin(true);
		setAcountId(acountId);
		setTokenKey(tokenKey);
		setUserGuid(userGuid);
		setAuthStatus(authStatus);
		
		// When the bean has no member status, identity status is stored as "0", matching the
		// getter's default.
		if (userBean.getMemberStatus()!=null) {
			setidentityStatus(String.valueOf(userBean.getMemberStatus().getIdentityStatus()));
		}else {
			setidentityStatus(String.valueOf(0));
		}
		setRealName(realName);
		setIdNum(idNum);
		setUserInfo(userInfo);
		setType(type);
		// Keeps the in-memory user alongside the stored fields; clearLoginInfo sets it back to
		// null.
		Constant.loginUser = userBean;
		LogUtil.d("保存登录信息");
	}
	/**
	 * 清空登录信息
	 */
	public static void clearLoginInfo() {
		// Password is blanked here although setLoginInfo never writes it. tokenKey, openid,
		// memberStatus and the first-login, jump and agreement values are not touched and survive
		// logout.
		setLogin(false);
		setAcountId("");
		setPassword("");
		setUserGuid("");
		setAuthStatus("");
		setidentityStatus("");
		setRealName("");
		setUserInfo("");
		setIdNum("");
		setType("");

		//卡片信息也清空
		setCardListBean(null);
		//清空GZJJH5UTOKEN
		Constant.GZJJH5UTOKEN = "";
		//清空userBean
		Constant.loginUser = null;
		// Voice settings are reset so a later login starts with both switches off.
		setVoiceReserve(false);
		setVoiceLoginEnable(false);
		//清空网页数据
		SystemUtil.clearWebData();
		LogUtil.d("清空信息");
	}

	/**
	 * IsAgree
	 */
	public static String getIsAgree() {
		// Stored under a separate key from IsAgreePolicy, so the two values are read and written
		// independently.
		return GUIDE.getString("IsAgree", "");
	}

	/**
	 * 设置IsAgree
	 */
	public static void setIsAgree(String isAgree) {
		GUIDE.edit().putString("IsAgree", isAgree).commit();
	}

}
