/*
 * Parses one server reply envelope, a JSON object with Status, Message, Result and SessionID, and
 * exposes typed reads of its Result through Gson. Status "1" means success; each typed read checks
 * that first and throws MessageException with the server's message otherwise.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {
    public String result;
    public String sessionId;
    public String status = "2";
    public String message;
    public String raw;
    public static String lastResponse;
    private JSONObject json;

    public ServerResponse(String response) throws org.json.JSONException {
        // Stored before parsing, so lastResponse keeps the most recent reply text even when it
        // fails to parse.
        ServerResponse.lastResponse = response;
        json = new JSONObject(response);
        raw = response;
        // getString throws JSONException when a key is absent, so all four keys are required; the
        // default status "2" is either replaced here or the constructor fails.
        status = json.getString("Status");
        message = json.getString("Message");
        result = json.getString("Result");
        sessionId = json.getString("SessionID");
    }

    public Boolean isSuccess() {
        return status.equals("1");
    }

    public <T> T getField(String name, Class<T> cls) throws JSONException, MessageException {
        // 判断状态
        if (!isSuccess()) {
            throw new MessageException(this.message);
        }

        // getJSONObject throws JSONException unless Result is itself a JSON object.
        JSONObject obj = json.getJSONObject("Result");
        String data = obj.optString(name);
        // optString gives an empty string for a missing name, so a missing, blank or empty-object
        // field returns null instead of an instance.
        if (data == null || data.trim().equals("") || data.trim().equals("{}")) return null;
        return new Gson().fromJson(data, cls);
    }

    public <T> T getFieldAs(String name, Type type) throws JSONException, MessageException {
        // 判断状态
        if (!isSuccess()) {
            throw new MessageException(this.message);
        }

        JSONObject obj = json.getJSONObject("Result");
        String data = obj.optString(name);
        // Unlike getField, an empty object "{}" is not treated as missing and is handed to Gson.
        if (data == null || data.trim().equals("")) return null;
        return new Gson().fromJson(data, type);
    }

    public <T> T getResult(Type resultType) throws JSONException, MessageException {
        // 判断状态
        if (!isSuccess()) {
            throw new MessageException(this.message);
        }

        // Result is read as text and parsed by Gson into resultType; blank text yields null.
        String data = json.getString("Result");
        if (data == null || data.trim().equals("")) return null;
        return new Gson().fromJson(data, resultType);
    }
}
