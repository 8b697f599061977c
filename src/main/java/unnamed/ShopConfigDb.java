/*
 * Reads and writes shop settings in LocalStorage using the application context: the shop model
 * under "SHOP_MODEL_NAME", and the shop code as the ShopCode entry of "System_item".
 */
package unnamed;

import com.rallefen.framework.app.PDWApplicationBase;
import com.rallefen.hms.model.ShopModel;

public class ShopConfigDb  {
	public static String getShopId() {
		ShopModel shopModel = null;
		try {
			shopModel = (ShopModel) LocalStorage.get(PDWApplicationBase.getAppContext(),
					"SHOP_MODEL_NAME", ShopModel.class);
		} catch (Exception e) {
			AppLog.logThrowableWarning("ShopConfigDb", e);
		}
		// A missing model and a read that throws both give an empty shop id.
		return shopModel != null ? shopModel.getShopId() : "";
	}

	public static boolean saveShop(ShopModel shop) {
		if (shop == null) {
			return false;
		}

		return LocalStorage.save(PDWApplicationBase.getAppContext(), "SHOP_MODEL_NAME", shop);
	}

	public static String getShopCode() {
		return LocalStorage.getString(PDWApplicationBase.appContext,
				"System_item", "ShopCode");
	}
}
