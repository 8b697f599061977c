/*
 * Singleton processor bound to LoginActivity that runs guarded tasks and automatic logins through
 * new LoginAsyncTask instances. It reports a saved login when UserDb holds a user with a login
 * name. The holder class defers creation to the first getInstance call, and class initialization
 * makes that happen once.
 */
package unnamed;

import android.app.Activity;

import com.rallefen.hms.ui.activity.LoginActivity;

public class LoginProcessor extends
        BaseLoginProcessor<ResponseModel> {

    private LoginProcessor(Class<? extends Activity> clazz) {
        super(clazz);
    }

    static class SingletonHolder {
        static LoginProcessor instance = new LoginProcessor(LoginActivity.class);
    }

    public static LoginProcessor getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected void handleRequest(RequestTask<?> task, boolean progress) {
        new LoginAsyncTask().execute(task, progress);
    }


    @Override
    protected boolean hasSavedLogin() {
        return UserDb.hasLocalUser();
    }

    @Override
    public void autoLogin(RequestTask<?> task) {
        AppLog.logDebug("LoginProcessor", "执行自动登录==============");
        new LoginAsyncTask().login(task);
    }


    @Override
    protected void reset() {
    }
}
