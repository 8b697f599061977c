/*
 * Stores the user in LocalStorage under two keys: the current user, which clearUser removes, and
 * the last user, which survives that removal. getUser and getLastUser return null when nothing is
 * stored or the read throws, and the id getters then give an empty string.
 */
package unnamed;

import com.rallefen.framework.app.PDWApplicationBase;
import com.rallefen.hms.model.UserViewModel;

public class UserDb  {

	private static final String USER_NAME = "USER_MODEL_NAME";
	private static final String LAST_USER_NAME = "LAST_USER_MODEL_NAME";

	public static void clearUser() {
		LocalStorage.remove(PDWApplicationBase.getAppContext(), USER_NAME);
	}

	public static boolean saveUser(UserViewModel user) {
		if (user == null) {
			return false;
		}
		// The last-user copy is written first and its result ignored; the return value reflects
		// only the current-user save.
		LocalStorage.save(PDWApplicationBase.getAppContext(), LAST_USER_NAME, user);
		AppLog.logDebug("UserDb", "保存用户信息到本地：" + user.toString());
		return LocalStorage.save(PDWApplicationBase.getAppContext(), USER_NAME, user);
	}

	public static UserViewModel getUser() {
		UserViewModel model = null;
		try {
			model = (UserViewModel) LocalStorage.get(PDWApplicationBase.getAppContext(), USER_NAME,
					UserViewModel.class);

		} catch (Exception e) {
			AppLog.logThrowableWarning("UserDb", e);
		}

		return model;
	}

	public static UserViewModel getLastUser() {
		UserViewModel model = null;
		try {
			model = (UserViewModel) LocalStorage.get(PDWApplicationBase.getAppContext(), LAST_USER_NAME,
					UserViewModel.class);
		} catch (Exception e) {
			AppLog.logThrowableWarning("UserDb", e);
		}

		return model;
	}

	public static String getShopId() {
		UserViewModel usermodel = getUser();
		return usermodel != null ? usermodel.getShopId() : "";
	}
	
	public static String getSessionId() {
		UserViewModel usermodel = getUser();
		return usermodel != null ? usermodel.getSessionID() : "";
	}
	
	public static boolean saveUserValue(String name, Object value) {
		boolean flag = false;
		try {
			// The field is updated in both copies; true only means that neither call threw.
			LocalStorage.saveValue(PDWApplicationBase.appContext, USER_NAME, name, value);
			LocalStorage.saveValue(PDWApplicationBase.appContext, LAST_USER_NAME, name,
					value);
			flag = true;
		} catch (Exception e) {
			AppLog.logThrowableWarning("UserDb", e);
		}
		return flag;
	}

	/**
	 * 判断SharedPreferences中是否存在用户登录信息
	 */
	public static boolean hasLocalUser() {
		AppLog.logDebug("UserDb", "检查本地是否存在用户登录信息");
		UserViewModel user = (UserViewModel) LocalStorage.get(
				PDWApplicationBase.appContext, UserDb.USER_NAME, UserViewModel.class);
		AppLog.logDebug("UserDb", "getLocalUserInfo--user:" + user + "===" + user);
		// A stored user without a login name counts as no saved login. Unlike getUser, this read
		// does not catch exceptions.
		return user != null && !StringUtils.isEmpty(user.getLoginName());

	}
}
