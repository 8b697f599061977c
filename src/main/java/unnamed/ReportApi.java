/*
 * Report queries sent through ZmqClient. Each fetch builds a Gson request with the saved user's
 * shop id, sends it to a named report service, reads the reply with receive and folds it into a
 * ResponseModel. The code is "999" when sending fails and "100" when no reply arrives or reading
 * throws; otherwise it is the server's status. On success with a nonempty raw body, message holds
 * the parsed result; otherwise it holds the server's own message. parseReturnStatistics turns a
 * return-statistics reply into typed models.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rallefen.hms.model.ReturnDetailsModel;
import com.rallefen.hms.model.ReturnStatisticsModel;
import com.rallefen.hms.model.ReturnTotalModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReportApi {

    private static String TAG = "ReportReq";

    /**
     * Unlike the date-range queries, shopId sits at the top level of the request, not inside a
     * model object.
     */
    public static ResponseModel fetchTableStatus() {
        AppLog.logDebug(TAG, "餐台状态统计请求");
        ResponseModel model = new ResponseModel();
        JsonObject requestData = new JsonObject();
        // The shop id comes from the saved user and is empty when no user is saved.
        requestData.addProperty("shopId", UserDb.getShopId());
        // send runs before the try, so only receive and the parsing below are guarded.
        boolean sendResult = ZmqClient.send(ZmqClient.callReportService("TableStatusReport", requestData));
        try {
            if (sendResult) {
                ServerResponse resultMsg = ZmqClient.receive();
                if (resultMsg != null) {
                    // A success with an empty raw body falls to the else branch. The code is still
                    // the server's success status, but message is the server's message, not parsed
                    // data.
                    if (resultMsg.isSuccess() && !StringUtils.isEmpty(resultMsg.raw)) {
                        ServerResponse raw = new ServerResponse(resultMsg.raw);
                        model.message = raw.result;
                        model.code = resultMsg.status;
                    } else {// 业务异常
                        model.code = resultMsg.status;
                        model.message = resultMsg.message;
                    }

                } else {
                    // A missing reply gives "100", the same code used when an exception is caught.
                    model.code = "100";
                }
            } else {
                // A failed send gives "999" and skips receive entirely.
                model.code = "999";
            }
        } catch (Exception e) {
            // Any exception from receive, or from building a ServerResponse out of raw, is logged
            // and turned into "100".
            model.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return model;
    }

    /**
     * StatisticsType is sent as given, inside the model object next to shopId.
     */
    public static ResponseModel fetchReturnStats(String inType) {
        AppLog.logDebug(TAG, "退菜统计请求");
        ResponseModel model = new ResponseModel();
        JsonObject requestData = new JsonObject();
        JsonObject queryData = new JsonObject();
        requestData.add("model", queryData);
        queryData.addProperty("shopId", UserDb.getShopId());
        queryData.addProperty("StatisticsType", inType);
        boolean sendResult = ZmqClient.send(ZmqClient.callReportService("ReturnStatisticsReport", requestData));
        try {
            if (sendResult) {
                ServerResponse resultMsg = ZmqClient.receive();
                if (resultMsg != null) {
                    if (resultMsg.isSuccess() && !StringUtils.isEmpty(resultMsg.raw)) {
                        ServerResponse raw = new ServerResponse(resultMsg.raw);
                        // Unlike the other queries, this stores the whole parsed response rather
                        // than its result, so parseReturnStatistics can read Total and Details
                        // from it.
                        model.message = raw;
                        model.code = resultMsg.status;
                    } else {
                        model.code = resultMsg.status;
                        model.message = resultMsg.message;
                    }

                } else {
                    model.code = "100";
                }
            } else {
                model.code = "999";
            }
        } catch (Exception e) {
            model.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return model;
    }

    /**
     * BeginDate and EndDate go into the model object as given; no format or order check happens
     * here.
     */
    public static ResponseModel fetchCollectionStats(String inBeginDate, String inEndDate) {
        AppLog.logDebug(TAG, "收银统计请求");
        ResponseModel model = new ResponseModel();
        JsonObject requestData = new JsonObject();
        JsonObject queryData = new JsonObject();
        requestData.add("model", queryData);
        queryData.addProperty("shopId", UserDb.getShopId());
        queryData.addProperty("BeginDate", inBeginDate);
        queryData.addProperty("EndDate", inEndDate);

        boolean sendResult = ZmqClient.send(ZmqClient.callReportService("CollectionStatisticsReport", requestData));
        try {
            if (sendResult) {
                ServerResponse resultMsg = ZmqClient.receive();
                if (resultMsg != null) {
                    if (resultMsg.isSuccess() && !StringUtils.isEmpty(resultMsg.raw)) {
                        ServerResponse raw = new ServerResponse(resultMsg.raw);
                        model.message = raw.result;
                        model.code = resultMsg.status;
                    } else {
                        model.code = resultMsg.status;
                        model.message = resultMsg.message;
                    }

                } else {
                    model.code = "100";
                }
            } else {
                model.code = "999";
            }
        } catch (Exception e) {
            model.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return model;
    }

    /**
     * Same request shape as fetchCollectionStats, sent to the BusinessStatisticsReport service,
     * with the same reply handling and codes.
     */
    public static ResponseModel fetchBusinessStats(String inBeginDate, String inEndDate) {
        AppLog.logDebug(TAG, "营业统计请求");
        ResponseModel model = new ResponseModel();
        JsonObject requestData = new JsonObject();
        JsonObject queryData = new JsonObject();
        requestData.add("model", queryData);
        queryData.addProperty("shopId", UserDb.getShopId());
        queryData.addProperty("BeginDate", inBeginDate);
        queryData.addProperty("EndDate", inEndDate);

        boolean sendResult = ZmqClient.send(ZmqClient.callReportService("BusinessStatisticsReport", requestData));
        try {
            if (sendResult) {
                ServerResponse resultMsg = ZmqClient.receive();
                if (resultMsg != null) {
                    if (resultMsg.isSuccess() && !StringUtils.isEmpty(resultMsg.raw)) {
                        ServerResponse raw = new ServerResponse(resultMsg.raw);
                        model.message = raw.result;
                        model.code = resultMsg.status;
                    } else {
                        model.code = resultMsg.status;
                        model.message = resultMsg.message;
                    }

                } else {
                    model.code = "100";
                }
            } else {
                model.code = "999";
            }
        } catch (Exception e) {
            model.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return model;
    }

    /**
     * Sent to DishTypeSellStatisticsReport with the date range in the model object. The local
     * named result plays the role that model plays elsewhere.
     */
    public static ResponseModel fetchCategorySalesStats(String inBeginDate, String inEndDate) {
        AppLog.logDebug(TAG, "类别销售统计请求");
        ResponseModel result = new ResponseModel();
        JsonObject requestData = new JsonObject();
        JsonObject queryData = new JsonObject();
        requestData.add("model", queryData);
        queryData.addProperty("shopId", UserDb.getShopId());
        queryData.addProperty("BeginDate", inBeginDate);
        queryData.addProperty("EndDate", inEndDate);

        boolean sendResult = ZmqClient.send(ZmqClient.callReportService("DishTypeSellStatisticsReport", requestData));
        try {
            if (sendResult) {
                ServerResponse resultMsg = ZmqClient.receive();
                if (resultMsg != null) {
                    if (resultMsg.isSuccess() && !StringUtils.isEmpty(resultMsg.raw)) {
                        ServerResponse raw = new ServerResponse(resultMsg.raw);
                        result.message = raw.result;
                        result.code = resultMsg.status;
                    } else {
                        result.code = resultMsg.status;
                        result.message = resultMsg.message;
                    }

                } else {
                    result.code = "100";
                }
            } else {
                result.code = "999";
            }
        } catch (Exception e) {
            result.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return result;
    }

    /**
     * 解析退菜统计Json
     */
    public static ReturnStatisticsModel parseReturnStatistics(ServerResponse message) {
        // Each stays null if its read fails. If Total throws, Details is never read and both stay
        // null; if only Details throws, the total is kept.
        ReturnTotalModel returnTotalModel = null;
        ArrayList<ReturnDetailsModel> detailsModels = null;
        try {
            returnTotalModel = message.getField("Total", ReturnTotalModel.class);
            // The TypeToken carries the generic List type, so Details can be read as a list of
            // ReturnDetailsModel.
            detailsModels = message.getFieldAs("Details",
                    new TypeToken<List<ReturnDetailsModel>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        // When parsing fails, a model is still returned, with the failed parts null.
        ReturnStatisticsModel returnStatisticsModel = new ReturnStatisticsModel();
        returnStatisticsModel.setmReturnDetailsModels(detailsModels);
        returnStatisticsModel.setmReturnTotalModel(returnTotalModel);
        return returnStatisticsModel;
    }
    
    /**
     * 沽清统计查询
     */
    public static ResponseModel fetchSaleOutReport() {
        // Same top-level shopId shape as fetchTableStatus, sent to the SaleOutReport service.
        AppLog.logDebug(TAG, "沽清统计请求");
        ResponseModel result = new ResponseModel();
        JsonObject requestData = new JsonObject();
        requestData.addProperty("shopId", UserDb.getShopId());
        boolean sendResult = ZmqClient.send(ZmqClient.callReportService("SaleOutReport", requestData));
        try {
            if (sendResult) {
                ServerResponse resultMsg = ZmqClient.receive();
                if (resultMsg != null) {
                    if (resultMsg.isSuccess() && !StringUtils.isEmpty(resultMsg.raw)) {
                        ServerResponse raw = new ServerResponse(resultMsg.raw);
                        result.message = raw.result;
                        result.code = resultMsg.status;
                    } else {
                        result.code = resultMsg.status;
                        result.message = resultMsg.message;
                    }

                } else {
                    result.code = "100";
                }
            } else {
                result.code = "999";
            }
        } catch (Exception e) {
            result.code = "100";
            AppLog.logThrowableWarning(TAG, e);
        }
        return result;
    }
}
