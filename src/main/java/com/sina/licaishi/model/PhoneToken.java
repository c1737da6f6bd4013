/*
 * Serializable holder that groups a user model with two separate token strings; every field is
 * public, so the accessors are optional.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.WbUserModel;

import java.io.Serializable;

public class PhoneToken implements Serializable {
	public WbUserModel user;
	/**
	 * No link to token is enforced, and either may stay null.
	 */
	public String access_token;
	public String token;

	public String getAccess_token() {
		return access_token;
	}

	public String getToken() {
		return token;
	}

	public WbUserModel getUser() {
		return user;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser(WbUserModel user) {
		this.user = user;
	}
}
