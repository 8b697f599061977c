package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallefen.framework.app.PDWApplicationBase;

public class NetworkStateChecker implements NetworkState {

	public NetworkStateChecker() {

	}

	@Override
	public boolean isNetworkAvailable() {
		Context c = PDWApplicationBase.appContext;
		
		//if application context is null, it should not be available
		if(null == c){
			return false;
		}
				
		ConnectivityManager cm = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(null == cm){
			return false;
		}
		
		NetworkInfo[] allInfo = null;
		try{
			allInfo = cm.getAllNetworkInfo();
		}catch(Exception e){
			// A failed query is logged and treated the same as no connected network.
			AppLog.logThrowableWarning("NetworkState", e);
		}
		if(null != allInfo){
			for(int i = 0; i < allInfo.length; ++ i){
				//if at least one network is available, we can think that internet can be accessed.
				if(NetworkInfo.State.CONNECTED == allInfo[i].getState()){
					return true;
				}
			}
		}
		return false;
	}
}
