/**
 * Classifies the platform by lowercasing the os.name system property and matching substrings or
 * patterns; each call rereads the property, and the checks are independent, so "SunOS" satisfies
 * only isSolaris.
 */
public class OSValidator {
    public static boolean isWindows() {
        return System.getProperty("os.name").toLowerCase().contains("win");
    }

    public static boolean isUnix() {
        return System.getProperty("os.name").toLowerCase().matches(".*(nix|nux|aix).*");
    }

    public static boolean isMac() {
        return System.getProperty("os.name").toLowerCase().contains("mac");
    }

    public static boolean isSolaris() {
        return System.getProperty("os.name").toLowerCase().matches(".*(sunos|solaris).*");
    }
}
