/*
 * Sends JSON GET and POST requests through Apache HttpClient and parses each response body into a
 * JSONObject. Before sending, both methods add an Authorization header: a token string stamped
 * with the current UTC time from getUTCTime and encrypted with StringEncrypt.Encrypt. Any failure
 * while sending or parsing is logged and returns null to the caller, while a failed encryption
 * only leaves the header out. Each call builds its own client, so calls share no state.
 */
package hodi.common.utilities;

import android.util.Log;

import hodi.common.StringEncrypt;

import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * HTTP连接
 *
 */
public class HttpHelper {
    private static final String TAG = "HttpHelper";

    public static JSONObject Get(String serviceURI) {
        JSONObject object = null;

        // Any exception, including a body that is not a JSON object, ends with null being
        // returned.
        HttpGet request = new HttpGet(serviceURI);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        headerGETAddAuth(request);

        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(request);
            String rst = EntityUtils.toString(response.getEntity());
            object = new JSONObject(rst);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
            object = null;
        }

        return object;
    }

    public static JSONObject Post(String serviceURI, Object data) {
        Log.d(TAG, "serviceURI is: " + serviceURI);

        HttpPost request = new HttpPost(serviceURI);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        headerPOSTAddAuth(request);
        try {
            String strdata;
            // A String is sent unchanged. Anything else is first turned into JSON text by
            // JSONHelper.toJSON.
            if (data.getClass().getName().equals(String.class.getName())) {
                strdata = data.toString();
            } else {
                strdata = JSONHelper.toJSON(data);
            }

            Log.d(TAG, "strdata is: " + strdata);

            StringEntity entity = new StringEntity(strdata, "UTF-8");
            request.setEntity(entity);

            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(request);

            HttpEntity httpentity = response.getEntity();

            // The whole body is read, with or without a Content-Length header.
            String rst = EntityUtils.toString(httpentity, "UTF-8");

            // A body that is not a JSON object throws JSONException, which the catch below turns
            // into null. A null data argument fails and returns null in the same way.
            return new JSONObject(rst);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return null;
    }

    private static void headerGETAddAuth(HttpGet request) {
        // If encryption throws, the error is logged and the request goes out without an
        // Authorization header.
        String tmp = String.format("HDACS access_token=<ACCESS_TOKEN>;request_time=%s", getUTCTime());
        try {
            String strAuth = StringEncrypt.Encrypt(tmp);
            request.setHeader("Authorization", strAuth);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void headerPOSTAddAuth(HttpPost request) {
        String tmp = String.format("HDACS access_token=<ACCESS_TOKEN>;request_time=%s", getUTCTime());
        try {
            String strAuth = StringEncrypt.Encrypt(tmp);
            request.setHeader("Authorization", strAuth);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static String getUTCTime() {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        // Subtracting the zone and daylight offsets turns local time into UTC, so at UTC+8 with no
        // daylight saving, 10:00 local becomes 02:00.
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Gives 14 zero-padded digits: year, month, day, hour, minute and second.
        return String.format("%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
    }
}
