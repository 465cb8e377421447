/*
 * Holds app-wide string constants for server addresses and storage or navigation keys, plus a
 * static helper that reports whether the device has a network connection.
 */
package org.evlelix.girisvideolecture.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Config {

    /**
     * The trailing slash matters if this is used as a Retrofit base URL, because relative paths
     * are appended only after a final slash.
     */
    public static String API_URL = "https://www.lecture-service.example/api/service/";
    private static final String BASE_URL = "https://www.lecture-service.example/";
    /**
     * Concatenated once during class initialization.
     */
    public static String IMAGE_URL = BASE_URL + "jsp/images/";

    public static String FCM_TOKEN = "FCM_TOKEN";
    public static String SHARED_PREF = "videoLecture";
    public static String USER_NAME = "userName";
    public static String PASSWORD = "password";
    public static String SELECTED_SUBJECT = "selectedSubject";
    public static final String EMAIL_ID = "EMAIL_ID";
    public static final String MOBILE_NO = "MOBILE_NO";
    public static final String CALLING_FROM = "callingFrom";
    public static final String CALLING_ACTIVITY = "callingActivity";

    /**
     * Returns false when the connectivity service is unavailable or there is no active network. It
     * returns true while a connection is still being set up, so true does not guarantee that a
     * request will succeed.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnectedOrConnecting();
    }
}
