package cn.org.lorlario.lorlario;

import android.content.Context;

/** 按名称查找资源 id（SDK 以名称引用宿主应用的资源） */
public class IDTools {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
