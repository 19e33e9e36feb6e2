package org.mzd.socket;

/**
 * Stand-in for the native socket library's settings (org.mzd.socket.SocketJNI): keeps the paths,
 * the log level and the server list ("host:port,host:port") that the long-connection client
 * (the XClientApiJNI stand-in) connects to.
 */
public class SocketJNI {
    private static volatile String serUrl = "";
    private static volatile String savePidPath;
    private static volatile String exStoragePath;
    private static volatile String logPath;
    private static volatile int logLevel;

    public static void setSavePidPath(String path) {
        savePidPath = path;
    }

    public static void setExStoragePath(String path) {
        exStoragePath = path;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static void setLogLevel(int level, boolean print, boolean write) {
        logLevel = level;
    }

    public static void setSerUrl(String url) {
        serUrl = url == null ? "" : url;
    }

    /**
     * The server list as set, read by the client when a register gives no server address.
     */
    public static String getSerUrl() {
        return serUrl;
    }
}
