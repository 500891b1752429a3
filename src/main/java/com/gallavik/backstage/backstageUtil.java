/*
 * Talks to the backend over HTTP: getToken posts a JSON login body, and getAllData fetches
 * parameter info for this app's package, stores it through backstageControl.saveControlData and
 * sets backstageControl.isCheckBackstageOver once it succeeds or gives up. Each request runs on
 * its own new thread, so listener callbacks arrive on that background thread, not the caller's.
 * Replies are JSON envelopes holding a code "c" and data "d"; GET treats code "0" as success and
 * POST treats "200". getAllData is skipped for the Huawei setup and retries once after its first
 * failure.
 */
package com.gallavik.backstage;

import android.app.Activity;
import android.content.Context;

import com.gallavik.Config;
import com.gallavik.Xlab;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class backstageUtil {
    private static final String TAG = "backstageUtil.";
    /**
     * 账号
     */
    public static final String USER_NAME = "YOUR_USERNAME";
    public static final String PASSWORD = "YOUR_PASSWORD";

    /**
     * 域名
     */
    public static final String BASE_URL = System.getProperty("backstage.url", "https://tracking.service.example");

    /**
     * 获取token
     */
    public static final String API_LOGIN = "/api/v1/auth";
    /**
     * 获取后台数据
     */
    public static final String API_CHECK = "/api/v1/param_info";

    /**
     * Returns an empty string at once; the login reply arrives later through the listener, whose
     * three callbacks are forwarded unchanged after logging.
     */
    public static String getToken(Activity activity, OnHttpBackListener onHttpBackListener){
        try {
            String json = "{\"username\":\"" + USER_NAME + "\",\"password\":\"" + PASSWORD + "\"}";

            // The password text is replaced before logging so the body can be logged without it.
            LogUtils.d("json=" + json.replace(PASSWORD, "******"));
            postHttp(BASE_URL + API_LOGIN ,json, new OnHttpBackListener() {
                @Override
                public void onSuccess(String data) {
                    LogUtils.d(TAG + "getToken onSuccess");
                    onHttpBackListener.onSuccess(data);
                }

                @Override
                public void onFail(String code, String msg) {
                    LogUtils.d(TAG + "getToken onFail,code=" + code + ",message=" + msg);
                    onHttpBackListener.onFail(code, msg);
                }

                @Override
                public void onError(String code,String data) {
                    LogUtils.d(TAG + "getToken onError,code=" + code + ",message=" + data);
                    onHttpBackListener.onError(code, data);
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG + "getToken,error=" + e);
        }

        return "";
    }

    /**
     * Static, so the single retry is shared across all getAllData calls for the life of the
     * process, not per call.
     */
    private static boolean isFirstGetAllData = true;
    /**
     * Matches by substring: NEED_HUAWEI containing "true" always blocks, and containing "default"
     * blocks only when the AS_PROMO_CHANNEL id equals "huawei" ignoring case; anything else allows
     * the fetch.
     */
    private static boolean canGetData(){
        if (Config.NEED_HUAWEI.contains("true")) {
            LogUtils.d(TAG +"Use huawei");
            return false;
        } else if (Config.NEED_HUAWEI.contains("default")) {
            if (Config.getId("AS_PROMO_CHANNEL").equalsIgnoreCase("huawei")) {
                LogUtils.d(TAG +"Use huawei");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取后台数据
     */
    public static String getAllData(Context context, OnHttpBackListener onHttpBackListener){
        // The flag is set on every ending path, including this skip, so it reports the check as
        // finished whether or not data was fetched.
        if (!canGetData()) {
            backstageControl.isCheckBackstageOver = true;
            return "";
        }
        try {
            String packageName = AppUtils.getPackName(Xlab.getContext());
            LogUtils.d(TAG + packageName);

            // The package name is passed as a query parameter; the caller's listener is never
            // invoked here and is only handed on to the retry call.
            getHttp(BASE_URL + API_CHECK + "?&package_name=" + packageName,
            new OnHttpBackListener() {
                @Override
                public void onSuccess(String data) {
                    LogUtils.d(TAG + "getAllData onSuccess");
                    // The flag is set before saving, so it is already true if saveControlData
                    // throws; the isGetUmengSuccess preference is written only when saving
                    // succeeds.
                    backstageControl.isCheckBackstageOver = true;

                    try {
                        backstageControl.saveControlData(data);
                        backstageControl.saveControlData(data);
                        SPUtils.put("isGetUmengSuccess", true);
                    } catch (Exception e) {
                        LogUtils.d(TAG + "saveControlData error,e=" + e);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    LogUtils.d(TAG + "getAllData onFail,code=" + code + ",message=" + msg);
                    // On the first failure the whole request is repeated once; a second failure
                    // only marks the check as over.
                    if (isFirstGetAllData) {
                        isFirstGetAllData = false;
                        getAllData(context, onHttpBackListener);
                    } else {
                        backstageControl.isCheckBackstageOver = true;
                    }
                }

                @Override
                public void onError(String code,String data) {
                    LogUtils.d(TAG + "getAllData onError,code=" + code + ",message=" + data);
                    // Same one-retry rule as onFail, applied to non-200 HTTP statuses.
                    if (isFirstGetAllData) {
                        isFirstGetAllData = false;
                        getAllData(context, onHttpBackListener);
                    } else {
                        backstageControl.isCheckBackstageOver = true;
                    }
                }
            });

        } catch (Exception e) {
            LogUtils.e("getAllData error=" + e);
            backstageControl.isCheckBackstageOver = true;
        }
        return "";
    }

    /**
     * GET
     */
    private static void getHttp(String url, OnHttpBackListener onHttpBackListener){
        getHttp(url, null, onHttpBackListener);
    }

    private static String errorTips = "网络波动，请稍后再试";
    /**
     * Entries of propertyMap become request headers, with keys and values turned to strings; a
     * null map adds none.
     */
    private static void getHttp(final String urlSrt, final HashMap<String, Object> propertyMap,
                                final OnHttpBackListener onHttpBackListener) {
        //开启线程来访问网络
        class RequestThread implements Runnable {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlSrt);
                    //通过openConnection 连接
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    if (propertyMap != null) {
                        for (Map.Entry<String, Object> entry :
                                propertyMap.entrySet()) {
                            connection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                        }
                    }
                    //设置请求方式为GET
                    connection.setRequestMethod("GET");
                    //超时响应时间为3秒
                    connection.setConnectTimeout(3000);
                    //通过connection连接，获取输入流
                    int response = connection.getResponseCode();
                    // Only HTTP 200 is read; any other status goes to onError with the status code
                    // and the fixed errorTips message.
                    if (response == 200) {
                        LogUtils.d(TAG + "Connection success");
                        InputStream inputStream = connection.getInputStream();
                        //对获取到的输入流进行读取
                        String result = is2String(inputStream);
                        inputStream.close();
                        connection.disconnect();
                        LogUtils.d(TAG + "result=" + result);

                        JSONObject resultJson = new JSONObject(result);
                        String resCode = resultJson.getString("c");
                        String resData = resultJson.getString("d");
                        // The envelope's "d" is passed on as a string, and a code other than "0"
                        // goes to onFail with an empty message; a missing "c" or "d" throws and
                        // lands in the catch below.
                        if (resCode.equals("0")) {
                            onHttpBackListener.onSuccess(resData);
                        } else {
                            onHttpBackListener.onFail(resCode, "");
                        }
                    } else {
                        onHttpBackListener.onError("" + response, errorTips);
                    }
                } catch (Exception e) {
                    // Any exception, from a bad URL, a network failure or an unparsable body, is
                    // reported as onFail with code "500" and the exception text.
                    LogUtils.e(TAG + "Connection error,e="+ e);
                    onHttpBackListener.onFail("500",e.toString());
                }
            }
        }
        new Thread(new RequestThread()).start();
    }

    /**
     * POST
     */
    private static void postHttp(final String urlSrt, final String json, final OnHttpBackListener onHttpBackListener) {
        //开启线程来访问网络
        class RequestThread implements Runnable {
            @Override
            public void run() {
                HttpURLConnection conn;
                OutputStreamWriter out = null;
                BufferedReader in = null;
                // Stays empty if the connection or read fails, which later turns into the
                // "response is null" failure.
                String result = "";
                try {
                    URL url = new URL(urlSrt);//创建URL
                    conn = (HttpURLConnection) url.openConnection();//打开连接
                    conn.setRequestMethod("POST");//请求方式
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("connection", "keep-alive");
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    conn.setDoOutput(true);// 发送POST请求
                    conn.setDoInput(true);
                    conn.connect();
                    out = new OutputStreamWriter(conn.getOutputStream());
                    // 发送请求参数
                    out.write(json);
                    out.flush();// 清空缓冲区，发送数据
                    in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    // 读取URL的响应
                    String line;
                    // Lines are joined with no separators, so newlines in the reply are dropped.
                    while ((line = in.readLine()) != null) {
                        result += new String(line.getBytes(), "utf-8");
                    }

                    in.close();
                    conn.disconnect();

                } catch (Exception e) {
                    LogUtils.d(TAG + "error,e=" + e);
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                // Parsing runs after the streams are closed and outside the network try, so a
                // failed request reaches the listener through the empty-result branch rather than
                // an exception.
                try {
                    LogUtils.d(TAG + result.toString());
                    if (!result.equals("")) {
                        JSONObject resultJson = new JSONObject(result);
                        String resCode = resultJson.getString("c");
                        String resMsg = resultJson.getString("m");
                        String resData = resultJson.getString("d");
                        // Unlike the GET path, success here is code "200", and the envelope must
                        // also hold a message "m".
                        if (resCode.equals("200")) {
                            onHttpBackListener.onSuccess(resData);
                        } else {
                            onHttpBackListener.onFail(resCode, resMsg);
                        }
                    } else {
                        onHttpBackListener.onFail("500", "response is null");
                    }
                } catch (Exception e) {
                    LogUtils.e("Connection error,e=" + e);
                    // Missing keys or bad JSON are reported as onFail with code "500".
                    onHttpBackListener.onFail("500","postHttp error,e=" + e);
                    e.printStackTrace();
                }
            }
        }
        new Thread(new RequestThread()).start();
    }

    /**
     * onSuccess carries the envelope's data, onFail a backend code or "500" for exceptions, and
     * onError a non-200 HTTP status from GET.
     */
    public interface OnHttpBackListener {
        void onSuccess(String data);
        void onFail(String code, String msg);
        void onError(String code,String data);
    }

    /**
     * Reads the stream as UTF-8, joins lines without separators and trims the result; on any read
     * error it logs and returns an empty string. It does not close the stream, which getHttp
     * closes afterwards.
     */
    public static String is2String(InputStream is) {
        String res = "";
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder buffer = new StringBuilder();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            res = buffer.toString().trim();
        } catch (Exception e) {
            LogUtils.e("is2String error,e=" + e);
            e.printStackTrace();
        }
        return res;
    }
}
