// Stand-in for the platform's resource manager: answers the given text, with {0}, {1}.. filled from args.
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * This stub ignores key and project, so the text is never translated; the platform looks the
     * text up by them.
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        String result = text;
        for (int i = 0; args != null && i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
