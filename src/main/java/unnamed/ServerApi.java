/*
 * Wraps each server operation (heartbeat, login, logout, password change, shop list, expiry date)
 * as one blocking exchange through ZmqClient and reduces the outcome to a ResponseModel code and
 * message. Each call pairs one send with one receive on ZmqClient's shared socket, matching the
 * strict request-reply order a REQ socket enforces. Codes come from the server's Status on a
 * parsed reply; "100" marks a missing reply or a caught exception, and "999" a failed send in the
 * heartbeat, login, logout and password calls. Login, logout, password change and shop list also
 * update local storage through UserDb and ShopConfigDb.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rallefen.hms.model.ExpireInfo;
import com.rallefen.hms.model.ShopModel;
import com.rallefen.hms.model.UserViewModel;

import java.util.List;

public class ServerApi {
    private static String TAG = "SystemReq";

    /**
     * 发送心跳
     */
    public static ResponseModel sendHeartbeat() {

        AppLog.logDebug(TAG, "发送心跳请求");

        // Result codes: "1" when the reply text is exactly H, "0" for any other reply, "100" for a
        // null reply or a caught exception, "999" when the send fails.
        ResponseModel responseModel = new ResponseModel();
        try {
            JsonObject sendJson = new JsonObject();
            // The heartbeat is a bare JSON object {"H":"H"}, not a service envelope from
            // buildRequest, and its reply is read as raw text rather than parsed as a
            // ServerResponse.
            sendJson.addProperty("H", "H");
            if (ZmqClient.send(sendJson.toString())) {
                // receiveRaw returns an empty string when the receive times out, so a missed reply
                // lands in the "0" branch; null arrives only when reading threw.
                String str = ZmqClient.receiveRaw();
                if (str != null) {
                    // 成功
                    if ("H".equals(str)) {
                        responseModel.code = "1";
                    } else {
                        responseModel.code = "0";
                    }
                } else {
                    // 超时 或者 其他异常情况
                    responseModel.code = "100";

                }
            } else {
                // 超时
                responseModel.code = "999";
            }
        } catch (Exception e) {
            AppLog.logThrowableWarning(TAG, e);
            responseModel.code = "100";

        }
        return responseModel;
    }

    /**
     * 自动登录
     */
    public static ResponseModel autoLogin() {

        // Without a saved user holding both a login name and a password, no request is sent and
        // the fresh ResponseModel is returned with its default fields.
        ResponseModel responseModel = new ResponseModel();
        UserViewModel userViewModel = UserDb.getUser();
        if (userViewModel != null && !StringUtils.isEmpty(userViewModel.getLoginName()) && !StringUtils.isEmpty(userViewModel.getPassword())) {
            // Replays the stored credentials through login, which on success saves the user again
            // with the new session ID.
            responseModel = login(userViewModel.getLoginName(), userViewModel.getPassword());
        }
        return responseModel;
    }

    /**
     * 登录
     */
    public static ResponseModel login(String loginName, String pwd) {

        AppLog.logDebug(TAG, "登录");

        ResponseModel responseModel = new ResponseModel();
        // The request body is {"model":{"LoginName":...,"Password":...}}, which callService wraps
        // in a SysService envelope with MethodName Login.
        JsonObject model = new JsonObject();
        JsonObject lgr = new JsonObject();
        model.add("model", lgr);
        lgr.addProperty("LoginName", loginName);
        lgr.addProperty("Password", pwd);
        try {
            if (ZmqClient.send(ZmqClient.callService("Login", model))) {
                ServerResponse serverResponse = ZmqClient.receive();
                if (serverResponse != null) {
                    // A success status with an empty raw string goes to the failure branch,
                    // copying the server's status and message.
                    if (serverResponse.isSuccess() && !StringUtils.isEmpty(serverResponse.raw)) {
                        // The whole raw reply is parsed a second time; its Result is read as a
                        // UserViewModel and its SessionID is taken from the envelope.
                        ServerResponse serverResponseRaw = new ServerResponse(serverResponse.raw);
                        UserViewModel result = serverResponseRaw.getResult(new TypeToken<UserViewModel>() {
                        }.getType());
                        String sessionId = serverResponseRaw.sessionId;
                        // The credentials and session ID are copied onto the user before
                        // UserDb.saveUser; autoLogin reads the login name and password back
                        // through UserDb.getUser.
                        result.setLoginName(loginName);
                        result.setPassword(pwd);
                        result.setSessionID(sessionId);
                        // The code here is the server's Status, which isSuccess has already
                        // checked to be "1".
                        responseModel.code = serverResponse.status;
                        UserDb.saveUser(result);
                    } else {
                        responseModel.code = serverResponse.status;
                        responseModel.message = serverResponse.message;
                    }
                } else {
                    // A null reply means receive failed to read or parse the answer, as distinct
                    // from the "999" a failed send gives below.
                    responseModel.code = "100";
                }
            } else {
                responseModel.code = "999";
            }
        } catch (Exception e) {
            // An exception, for example MessageException or JSONException from getResult, also
            // maps to "100" after being logged.
            responseModel.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return responseModel;
    }

    /**
     * 登出
     */
    public static ResponseModel logout() {

        AppLog.logDebug(TAG, "退出登录");

        // Sends Logout with no Parameters; saved user data is cleared only when the server reports
        // success, otherwise the server's status and message are passed back.
        ResponseModel responseModel = new ResponseModel();
        try {
            if (ZmqClient.send(ZmqClient.callService("Logout", null))) {
                ServerResponse serverResponse = ZmqClient.receive();
                if (serverResponse != null) {
                    if (serverResponse.isSuccess()) {
                        responseModel.code = serverResponse.status;
                        UserDb.clearUser();
                    } else {
                        responseModel.code = serverResponse.status;
                        responseModel.message = serverResponse.message;
                    }
                } else {
                    responseModel.code = "100";
                }
            } else {
                responseModel.code = "999";
            }
        } catch (Exception e) {
            responseModel.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return responseModel;
    }

    /**
     * 修改密码
     */
    public static ResponseModel changePassword(String oldPwd, String newPwd) {

        AppLog.logDebug(TAG, "修改密码");

        // The request body is {"model":{"OldPassword":...,"NewPassword":...}}. This method has no
        // try block, so an exception from building the request or saving the password reaches the
        // caller instead of becoming "100".
        ResponseModel responseModel = new ResponseModel();
        JsonObject model = new JsonObject();
        JsonObject lgr = new JsonObject();
        model.add("model", lgr);
        lgr.addProperty("OldPassword", oldPwd);
        lgr.addProperty("NewPassword", newPwd);
        boolean isSend = ZmqClient.send(ZmqClient.callService("ChangePassword", model));
        if (isSend) {
            ServerResponse serverResponse = ZmqClient.receive();
            if (serverResponse != null) {
                if (serverResponse.isSuccess()) {
                    responseModel.code = serverResponse.status;
                    // On success message holds the whole ServerResponse object, not its message
                    // text.
                    responseModel.message = serverResponse;
                    // 更新保存的密码
                    UserDb.saveUserValue("Password", newPwd);
                } else {
                    responseModel.code = serverResponse.status;
                    responseModel.message = serverResponse.message;
                }
            } else {
                responseModel.code = "100";
            }
        } else {
            // 超时
            responseModel.code = "999";
        }
        return responseModel;
    }

    /**
     * 获取门店信息
     */
    public static ResponseModel getShopList() {

        // Asks HMSIDCService for the shop list; the send runs before the try block, and a failed
        // send gives "100" here, not the "999" used by login and logout.
        ResponseModel responseModel = new ResponseModel();
        boolean isSend = ZmqClient.send(ZmqClient.callIdcService("GetShopList", null));
        try {
            if (isSend) {
                ServerResponse serverResponse = ZmqClient.receive();
                if (serverResponse != null) {
                    if (serverResponse.isSuccess()) {
                        responseModel.code = serverResponse.status;
                        // Result is parsed as a list of ShopModel and handed back in message
                        // whether it is empty, null or filled.
                        List<ShopModel> shopViewModelList = serverResponse.getResult(new TypeToken<List<ShopModel>>() {
                        }.getType());
                        responseModel.message = shopViewModelList;
                        if (shopViewModelList != null && !shopViewModelList.isEmpty()) {
                            // Only the first shop is saved to ShopConfigDb; an empty or null list
                            // saves nothing.
                            ShopModel shopViewModel = shopViewModelList.get(0);
                            ShopConfigDb.saveShop(shopViewModel);
                        }
                    } else {
                        responseModel.code = serverResponse.status;
                        responseModel.message = serverResponse.message;
                    }
                } else {
                    responseModel.code = "100";
                }
            } else {
                responseModel.code = "100";
            }
        } catch (Exception e) {
            responseModel.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return responseModel;
    }

    /**
     * 获取系统到期时间
     */
    public static ResponseModel getExpireInfo() {

        // Follows the same flow as getShopList against GetExpireDate; on success message holds
        // Result parsed as an ExpireInfo, and nothing is stored locally.
        ResponseModel responseModel = new ResponseModel();
        boolean isSend = ZmqClient.send(ZmqClient.callIdcService("GetExpireDate", null));
        try {
            if (isSend) {
                ServerResponse serverResponse = ZmqClient.receive();
                if (serverResponse != null) {

                    if (serverResponse.isSuccess()) {
                        responseModel.code = serverResponse.status;
                        responseModel.message = serverResponse.getResult(new TypeToken<ExpireInfo>() {
                        }.getType());
                    } else {
                        responseModel.code = serverResponse.status;
                        responseModel.message = serverResponse.message;
                    }
                } else {
                    responseModel.code = "100";
                }
            } else {
                responseModel.code = "100";
            }
        } catch (Exception e) {
            responseModel.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return responseModel;
    }

}
