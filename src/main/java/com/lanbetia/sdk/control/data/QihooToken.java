/*
 * Serializable record of a signed-in user, written to and read from app storage through
 * ObjectStore. All fields start null or 0 and are set through setters. createTime is epoch
 * milliseconds; the sign-in tests backdate it to decide whether a token is reused.
 */
package com.lanbetia.sdk.control.data;

import java.io.Serializable;

/**
 * 保存的360登录信息 (文件 QIHOO_TONKEN_FILENAME)
 */
public final class QihooToken implements Serializable {
	/**
	 * With a fixed serialVersionUID, files written earlier still load while the fields stay
	 * compatible; changing it makes ObjectStore.read return null for those files.
	 */
	private static final long serialVersionUID = 1L;

	private String accessToken;
	private String uid;
	private String userName;
	private long createTime;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
