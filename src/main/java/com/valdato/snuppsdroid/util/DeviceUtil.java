/*
 * Collects device, display, memory and app details into public static fields. setContext fills
 * them in one pass and has to run before the fields and getters are read; until then most fields
 * hold Java defaults, apart from model and id, which come from Build when the class loads.
 * setContext reads the SDK level first because the manufacturer lookup depends on it, and gathers
 * memory and app details before composing summary strings from those values.
 */
package com.valdato.snuppsdroid.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class DeviceUtil {
    /**
     * 2^20 bytes, used to turn byte counts into MiB.
     */
    private static final double MB = 1048576;

    public static int appVersionCode = 0;
    public static String appVersionName = "";
    public static String appVersionSummary;

    public static String appScreenSummary;

    public static String appName = "";
    public static int deviceCPUS;

    public static String deviceId;
    public static int deviceRAM;
    public static int maximumRAM;

    public static int versionSDK;

    public static String model = Build.MODEL;
    public static String id = Build.ID;
    public static String manufacturer;
    public static int memoryClassNormal;
    public static int memoryClassLarge;
    public static String virtualResolution;
    public static String resolution;
    public static String summaryShort;
    public static String summary;
    public static String countryCode;
    public static String deviceModel;

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static float getAspectRatio(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point size = new Point();
        float width, height;
        if(metrics.widthPixels > metrics.heightPixels) {
            width = 1f * metrics.widthPixels;
            height = 1f * metrics.heightPixels;
        } else {
            width = 1f * metrics.heightPixels;
            height = 1f * metrics.widthPixels;
        }

        // Long side over short side, so the result is at least 1 in either orientation, e.g.
        // 1080x2340 gives about 2.17.
        return width / height;
    }

    public static String getLocaleCountryCode() {
        return countryCode;
    }

    public static int getVersionSDK() {
        int result;
        try {
            result = Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            try {
                Integer.parseInt(Build.VERSION.SDK);
            } catch (Throwable e1) {
                // ignored, falls back to 0
            }
            // Any failure reading the SDK level leaves a result of 0.
            result = 0;
        }
        return result;
    }

    public static boolean isLollipop(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSameMajorVersion(String version1, String version2) {
        if (version1 == null || version1.isEmpty() ||
                version2 == null || version2.isEmpty()) {
            return false;
        }

        boolean sameMajorVersion = false;
        // split takes a regular expression, hence the escaped dot.
        String[] version1Pieces = version1.split("\\.");
        String[] version2Pieces = version2.split("\\.");

        if (version1Pieces.length >= 2 && version2Pieces.length >= 2) {
            // Only the first two parts are compared, as text: "3.12.1" and "3.12.7" match, "3.12"
            // and "3.13" do not, a version with fewer than two parts such as "3" never matches,
            // and "3.01" differs from "3.1".
            sameMajorVersion = version1Pieces[0].equals(version2Pieces[0])
                    && version1Pieces[1].equals(version2Pieces[1]);
        }

        return sameMajorVersion;
    }

    public static void setContext(Context context) {
        versionSDK = getVersionSDK();

        getRuntimeInfo(context);
        getAppInfo(context);

        manufacturer = getManufacturer(versionSDK);
        virtualResolution = getVirtualResolution(context);
        resolution = getResolution(context);

        summaryShort = manufacturer + " " + model + " " + id;
        // Relies on the memory fields from getRuntimeInfo and on virtualResolution, so those
        // assignments have to come first.
        summary = manufacturer + " " + model + " " + id + " {version=" + versionSDK + " RAM(MB)=" + deviceRAM + " (Max=" + maximumRAM + " Large=" + memoryClassLarge + " Normal=" + memoryClassNormal + ") CPUs=" + deviceCPUS + " Screen=" + virtualResolution + "}";
        appVersionSummary = appVersionCode + " ("+appVersionName+")";
        appScreenSummary = "Resolution " + getResolution(context) + " Virtual resolution " + getVirtualResolution(context) + " density " + getDensity(context) + " densityDpi " + getDensityDpi(context);

        // Country of the configuration's primary locale, e.g. "US"; empty when that locale has no
        // country.
        countryCode = context.getResources().getConfiguration().locale.getCountry();
        deviceModel = getDeviceModel(manufacturer, model);
        deviceId = getDeviceId(context);
    }

    private static String getDeviceId(Context context) {
        // The ANDROID_ID secure setting string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getDeviceModel(String manufacturer, String model) {
        return manufacturer + " " + model;
    }

    private static void getAppInfo(Context context) {
        try {
            // On NameNotFoundException the stack trace is printed and the fields not yet assigned
            // keep their earlier values, 0 and "" by default.
            appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
            appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void getRuntimeInfo(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final Runtime runtime = Runtime.getRuntime();

        // Heap limit of this process in MiB, e.g. 268,435,456 bytes gives 256.
        maximumRAM = (int)((runtime.maxMemory()/MB));
        memoryClassNormal = activityManager.getMemoryClass();
        memoryClassLarge = activityManager.getLargeMemoryClass();

        deviceRAM = getTotalRAM(context);

        deviceCPUS = runtime.availableProcessors();
    }

    private static int getTotalRAM(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        // Total memory in bytes converted to MiB and truncated, e.g. 4,294,967,296 gives 4096.
        return (int)(mi.totalMem / MB);
    }

    private static int getTotalRAMLinux() {
        int result;

        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();

            // Get the Number value from the String
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                // Keeps the last run of digits on the first line, e.g. "MemTotal: 3882456 kB"
                // gives 3882456, which the division by 1024 below turns into 3791.
                value = m.group(1);
            }
            reader.close();
            result = (int)(Double.parseDouble(value)/1024);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable file or a first line without digits, yields -1.
            result = -1;
        }
        return result;
    }

    private static String getVirtualResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point size = new Point();
        size.set(metrics.widthPixels, metrics.heightPixels);

        // Short side first, so the text is the same in portrait and landscape, e.g. "1080x2154".
        return String.format(Locale.US,"%sx%s", Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    private static String getResolution(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        // defines the physical size on screen
        display.getRealSize(size);

        // A zero dimension from getRealSize falls back to the display-metrics size.
        if(size.x==0 || size.y==0)
            return getVirtualResolution(context);

        return String.format(Locale.US,"%sx%s", Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    private static String getManufacturer(int versionSDK){
        // Below API level 4 a fixed marker string replaces Build.MANUFACTURER.
        if(versionSDK<4)
            return "API_LEVEL_4_MIN";
        return Build.MANUFACTURER;
    }
}
