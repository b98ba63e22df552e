/*
 * Opens a navigation URL in one of three map apps chosen by a jump constant, or sends the user to
 * that app's store page when it is not found installed. The install check asks the package manager
 * first and falls back to looking for the app's data directories.
 */
package com.dradador.gzpolice.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.dradador.gzpolice.base.BaseApplication;

import java.io.File;

/**
 * 跳航位具体实现
 */
public class NavigationUtils {


    //高德地图包名 
    public final static String PACKAGE_GAO_DE = "com.autonavi.minimap";
    //百度地图包名 
    public final static String PACKAGE_BAI_DU = "com.baidu.BaiduMap";
    //腾讯地图包名 
    public final static String PACKAGE_TEN_XUN = "com.tencent.map";

    public final static String JUMP_GAO_DE = "JUMP_GAO_DE";
    public final static String JUMP_TEN_XUN = "JUMP_TEN_XUN";
    public final static String JUMP_BAI_DU = "JUMP_BAI_DU";


    /**
     * 类型区别
     * <p>
     * true  周边搜索
     * false 精确搜索
     */
    private static final boolean TYPE_AROUND = false;

    /**
     * 调用第三方地图导航
     *  @param context 上下文
     * @param mapType 跳转地图类型 高德或百度 ..
     * @param url     导航参数
     */
    public static void jumpNavigation( Context context, String mapType,  String url) {
        try {
            // Only the URL is set on the intent, with no action or package.
            Intent intent = new Intent();
            // A null mapType makes the String switch throw NullPointerException, which the catch
            // below turns into the toast, and unknown values do nothing.
            switch (mapType) {
                case JUMP_GAO_DE:
                    if (isInstall(PACKAGE_GAO_DE)) {
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        goToMarket(context, PACKAGE_GAO_DE);
                    }
                    break;
                case JUMP_TEN_XUN:
                    if (isInstall(PACKAGE_TEN_XUN)) {
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        goToMarket(context, PACKAGE_TEN_XUN);
                    }
                    break;
                case JUMP_BAI_DU:
                    if (isInstall(PACKAGE_BAI_DU)) {
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        goToMarket(context, PACKAGE_BAI_DU);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure here, including no activity for the URL, shows the same
            // location-permission toast.
            Log.e("openNavigation: ", e.toString());
            Toast.makeText(context, "请检查是否开启定位权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断应用是否安装
     *
     * @param packName 包名 ..
     * @return true 安装   false 未安装
     */
    public static boolean isInstall(String packName) {
        try {
            // 新系统不让看别的应用的数据目录，先问包管理器（清单里的 queries 列出这三个地图）
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package manager does not know the name, and returns true if either
            // directory exists.
            return new File("/data/data/" + packName).exists() || new File("storage/emulated/0/Android/data/" + packName).exists();
        }
    }

    /**
     * If no app handles market links, the ActivityNotFoundException is swallowed and nothing is
     * shown.
     */
    private static void goToMarket(Context context, String packName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
        }
    }

}
