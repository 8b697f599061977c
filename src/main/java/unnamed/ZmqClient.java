/*
 * Keeps one shared ZeroMQ REQ socket to the server and provides the send and receive calls
 * ServerApi makes, plus the JSON envelope every service request uses. The socket is created lazily
 * by send, receive or receiveRaw and is closed and dropped whenever one of them catches an
 * exception, so the next call reconnects to whatever address UrlResolver gives at that time.
 * Replies may arrive gzip-compressed and are unpacked before being decoded as UTF-8.
 */
package unnamed;

import com.rallefen.framework.app.PDWApplicationBase;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import zmq.ZMQ;

public class ZmqClient {
    private static String TAG = "ZMQUtil";
    /**
     * One context with a single I/O thread serves every socket this class creates.
     */
    private static final ZmqBinding.ZmqBindingContext context = ZmqBinding.createContext(1);
    private static ZmqBinding.ZmqBindingSocket socket;
    /**
     * Applied before each send and receive, in milliseconds, so each step waits at most ten
     * seconds.
     */
    private static int timeoutMs = 10000;

    static {
        // 强制使用 IPv4
        System.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperty("java.net.preferIPv6Addresses", "false");
    }

    /**
     * 与服务器建立链接
     */
    public static void connect() {
        // REQ sockets require strict alternation of send and receive, which is why callers pair
        // each send with exactly one receive.
        socket = context.createSocket(ZMQ.ZMQ_REQ);
        String startUrl = UrlResolver.resolveStartUrl();
        try {
            socket.connect(startUrl);
            AppLog.logDebug(TAG, "与服务器建立链接:" + startUrl);
        } catch (Exception ex) {
            // A connect failure is only logged; the new socket stays assigned.
            AppLog.logThrowableWarning(TAG, ex);
        }
    }

    public static void disconnect() {
        if (socket != null) {
            // The URL is resolved again rather than remembered, so it matches the connected
            // address only if the stored settings have not changed since connect.
            String startUrl = UrlResolver.resolveStartUrl();
            socket.disconnect(startUrl);
            socket.close();
            socket = null;
        }
    }

    public static boolean send(String json) {
        if (socket == null) connect();
        // A timed-out send returns false without closing the socket; only an exception resets it.
        socket.setSendTimeout(timeoutMs);
        AppLog.logDebug(TAG, "向服务器发送请求");
        boolean rs;
        try {
            rs = socket.sendRequest(json);
        } catch (Exception ex) {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            rs = false;
            AppLog.logThrowableWarning(TAG, ex);
        }
        return rs;
    }

    /**
     * Reads the gzip stream in 1 KB chunks into memory; any failure is printed and yields null.
     */
    private static byte[] gunzip(byte[] bytes) {
        byte[] buffer = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(in);
            byte[] bBuf = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                int read = gZIPInputStream.read(bBuf, 0, bBuf.length);
                if (read == -1)
                    break;
                out.write(bBuf, 0, read);
            }
            buffer = out.toByteArray();
            out.flush();
            out.close();
            gZIPInputStream.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    private static String readResponse(ZmqBinding.ZmqBindingSocket socket) {
        String responseJson = "";
        if (socket == null) {
            return responseJson;
        }

        byte[] replyBytes = socket.receive();
        // A null frame means the receive timed out or failed with EAGAIN, and an empty string is
        // returned.
        if (replyBytes == null) {
            return responseJson;
        }

        //解压GZIP压缩的返回数据
        if (replyBytes.length > 1 && replyBytes[0] == 31 && replyBytes[1] == -117) {
            replyBytes = gunzip(replyBytes);
        }
        try {
            // If gunzip returned null, this constructor throws NullPointerException, which is not
            // caught here and reaches the caller.
            responseJson = new String(replyBytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return responseJson;
    }

    /**
     * 接收服务器返回并解析为 ServerResponse
     */
    public static ServerResponse receive() {
        if (socket == null) connect();
        socket.setRecvTimeout(timeoutMs);
        ServerResponse rs = null;
        try {
            // On a timeout readResponse yields "", which ServerResponse cannot parse; the
            // JSONException drops the socket and null is returned, which ServerApi maps to code
            // "100".
            String s = readResponse(socket);
            AppLog.logDebug(TAG, "服务器返回的数据长度：" + s.length());
            rs = new ServerResponse(s);
        } catch (Exception e) {
            if (socket != null) {
                // Closing the socket also clears the REQ state, since a REQ socket that missed its
                // reply would reject the next send.
                socket.close();
                socket = null;
            }
            AppLog.logThrowableWarning(TAG, e);
        }
        return rs;


    }

    public static String receiveRaw() {
        if (socket == null) connect();
        socket.setRecvTimeout(timeoutMs);
        // Unlike receive, a timeout here returns "" without an exception, so the socket is kept.
        String result = null;
        try {
            result = readResponse(socket);
            AppLog.logDebug(TAG, "服务器返回的数据长度：" + result.length());
        } catch (Exception e) {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            AppLog.logThrowableWarning(TAG, e);
        }
        return result;
    }

    /**
     * Each wrapper fixes the ServiceName: ReportService, HMSIDCService or SysService, and
     * callService also uses SysService.
     */
    public static String callReportService(String methodName, JsonObject parameters) {
        return buildRequest("ReportService", methodName, parameters);
    }

    public static String callIdcService(String methodName, JsonObject parameters) {
        return buildRequest("HMSIDCService", methodName, parameters);
    }

    public static String callSysService(String methodName, JsonObject parameters, String shopId) {
        return buildRequest("SysService", methodName, parameters);
    }

    public static String callService(String methodName, JsonObject parameters) {
        return callSysService(methodName, parameters, "");
    }

    /**
     * 构造包
     */
    private static String buildRequest(String serviceName, String methodName, JsonObject parameters) {
        // The envelope holds MethodName, ServiceName, SessionID from the saved user, a Headers
        // object describing shop, app and device, and Parameters only when given. Example:
        // callService("Logout", null) yields a SysService request with no Parameters key.
        JsonObject request = new JsonObject();
        request.addProperty("MethodName", methodName);
        request.addProperty("ServiceName", serviceName);
        String sessionId = UserDb.getSessionId();
        request.addProperty("SessionID", sessionId);
        JsonObject headers = new JsonObject();
        headers.addProperty("ShopId", ShopConfigDb.getShopId());
        headers.addProperty("MerchantCode", ShopConfigDb.getShopCode());
        headers.addProperty("AppSign", PDWApplicationBase.getInstance().getAppSign());
        headers.addProperty("AppVersion", PDWApplicationBase.getInstance().getAppVersion());
        headers.addProperty("DeviceType", PDWApplicationBase.getInstance().getDeviceType());
        String deviceId = AppConfig.getDeviceId();
        // When StringUtils.isEmpty reports the ID empty, the header is sent as the empty string
        // rather than left out.
        headers.addProperty("DeviceId", StringUtils.isEmpty(deviceId) ? "" : deviceId);
        headers.addProperty("ClientType", PDWApplicationBase.getInstance().getClientType());
        headers.addProperty("BusinessType", 0);
        headers.addProperty("ClientIP", NetworkUtils.getIpAddress());
        request.add("Headers", headers);
        if (parameters != null) {
            request.add("Parameters", parameters);
        }
        return request.toString();
    }
}
