/*
 * Builds small JSON strings with status and message fields; buildErrorResponse fixes status at -1.
 * A JSONException while putting is swallowed, so a string is still returned, though it may lack
 * fields.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse {

    public static String buildResponse(int status, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("message", message);
        } catch (JSONException e) {
        }
        return object.toString();
    }

    public static String buildErrorResponse(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", -1);
            object.put("message", message);
        } catch (JSONException e) {
        }
        return object.toString();
    }

}
