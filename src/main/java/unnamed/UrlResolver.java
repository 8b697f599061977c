/*
 * Chooses the server address ZmqClient connects to, using a stored flag to pick between the main
 * API root URL and the IDC URL.
 */
package unnamed;

import com.rallefen.framework.app.PDWApplicationBase;

/**
 * 解析 Url
 */

public class UrlResolver {

    /**
     * 解析 Url
     */
    public static String resolveUrl(boolean isIdc) {
        // For the main URL a value saved in local storage overrides the app config; the IDC URL
        // comes from config alone.
        String rootUrl;
        if (!isIdc) {
            // 解析 Root Url
            rootUrl = LocalStorage.getString(PDWApplicationBase.appContext, "System_item", "api_root_url");
            if (StringUtils.isEmpty(rootUrl)) {
                rootUrl = AppConfig.getConfigValue("api_root_url");
            }
        } else {
            rootUrl = AppConfig.getConfigValue("idc_url");
        }
        return rootUrl;
    }

    public static String resolveStartUrl() {
        // The stored Is_Start_Server flag selects the IDC address when true and the main root URL
        // when false.
        return resolveUrl(LocalStorage.getBoolean(PDWApplicationBase.appContext, "System_item", "Is_Start_Server"));
    }
}
