/*
 * Carries the user's data as strings: login name, password, shop name and id, merchant id, version
 * and session id. It is Serializable, so the whole object can be written out or handed between
 * components as one value.
 */
package com.rallefen.hms.model;

import java.io.Serializable;

/**
 * 用户信息实体
 */
public class UserViewModel implements Serializable {
	private static final long serialVersionUID = -3340361539050737735L;

	private String LoginName;
	private String Password;
	private String ShopName;
	private String ShopId;
	private String MerchantId;
	private String Version;
	private String SessionID;

	public String getSessionID() {
		return SessionID;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getMerchantId() {
		return MerchantId;
	}

	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	/**
	 * Prints every field except SessionID, which is left out of the text.
	 */
	@Override
	public String toString() {
		return "UserViewModel [LoginName=" + LoginName + ", Password="
				+ Password + ", ShopName=" + ShopName + ", ShopId=" + ShopId
				+ ", MerchantId=" + MerchantId + ", Version=" + Version + "]";
	}

}
