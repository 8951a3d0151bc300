/*
 * Mutable holder for registration inputs collected across screens: the first step stores name,
 * phone and password, and the code step reads the phone back; fields are null until set.
 */
package com.cyvorio.rc.modules.login.auth;

/**
 * 注册时逐页填写的信息
 */
public class RegisterRequest {

	private String name;
	private String phone;
	private String password;
	private String smsCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
