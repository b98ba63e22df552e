package d;

public class StringUtils {

    /** 非 null 且去掉空白后不为空 */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
