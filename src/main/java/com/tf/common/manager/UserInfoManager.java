/*
 * Supplies the user name documents record, preferring the option value in shared context 1 over
 * the JVM's user.name property.
 */
package com.tf.common.manager;

import com.tf.common.framework.context.ContextMap;
import com.tf.common.framework.context.ContextRegistry;

/**
 * Who the user is, as documents record it (author, last author).
 */
public final class UserInfoManager {
	private static final UserInfoManager instance = new UserInfoManager();

	private UserInfoManager() {
	}

	public static UserInfoManager getInstance() {
		return instance;
	}

	/**
	 * The user name set in the options ("OptionTab.UserName"), else the system's user name.
	 */
	public String getUserName() {
		String name = ((ContextMap) ContextRegistry.getInstance().getContext(1)).getString("OptionTab.UserName");
		// Only null falls back, so an empty option value is returned as empty; with no user.name
		// property the result is "".
		return name != null ? name : System.getProperty("user.name", "");
	}
}
