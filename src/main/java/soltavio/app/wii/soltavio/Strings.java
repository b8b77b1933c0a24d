package soltavio.app.wii.soltavio;

public class Strings {

    /** True for null or "". */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
