/*
 * Stand-in server (see StubServer): the JS bundles of the React Native pages, kept by the stand-in
 * for the app's backend.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One per server state ({@link #of}). Each published bundle is a zip the server builds from its
 * own data (the React app's module and page names, the version): {@code index.android.bundle} at
 * its root; its sign is the zip's MD5. The first bundle (1.0.0, code 1) is published at first use.
 */
public final class RnState {

    private static final Map<State, RnState> STATES = new WeakHashMap<>();

    public static final String BUNDLE_FILE = "index.android.bundle";
    public static final String MODULE = "react-ixvirio";
    /** The pages the React app shows (the route names of the app's React station). */
    public static final String[] PAGES = {"InvitationCenter", "BeginnerGuide", "Vip", "Level", "Bank", "Profit",
            "Wallet", "OperationEntrance"};

    /** One published bundle. */
    public static final class Bundle {
        public final String version;
        public final int versionCode;
        public final String desc;
        public final String source;
        public final byte[] zip;
        public final String sign;

        Bundle(String version, int versionCode, String desc, String source, byte[] zip) {
            this.version = version;
            this.versionCode = versionCode;
            this.desc = desc;
            this.source = source;
            this.zip = zip;
            this.sign = md5(zip);
        }
    }

    private final Map<String, Bundle> bundlesBySign = new LinkedHashMap<>();
    private Bundle latest;
    /** Seconds the app waits after an update before it asks again. */
    public volatile int interval = 3600;

    private RnState() {
    }

    public static RnState of(State state) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(state, key -> new RnState());
        }
    }

    public synchronized Bundle latest() {
        if (latest == null) {
            publish("1.0.0", 1, "首个版本");
        }
        return latest;
    }

    /** The bundle of that sign (older ones stay downloadable), or null. */
    public synchronized Bundle bundle(String sign) {
        return sign == null ? null : bundlesBySign.get(sign.toLowerCase());
    }

    /** Builds and publishes a new bundle; its code must be above the latest one's. */
    public synchronized Bundle publish(String version, int versionCode, String desc) {
        if (latest != null && versionCode <= latest.versionCode) {
            throw new IllegalArgumentException("bundle code " + versionCode + " is not above " + latest.versionCode);
        }
        StringBuilder source = new StringBuilder()
                .append("// ").append(MODULE).append(' ').append(version).append(" (").append(versionCode).append("): ")
                .append(desc).append('\n')
                .append("AppRegistry.registerComponent(\"").append(MODULE).append("\", () => App);\n");
        for (String page : PAGES) {
            source.append("Pages.register(\"").append(page).append("\");\n");
        }
        Bundle bundle = new Bundle(version, versionCode, desc, source.toString(), zip(source.toString()));
        bundlesBySign.put(bundle.sign, bundle);
        latest = bundle;
        StubServer.log("js bundle " + version + " (" + versionCode + ") published, sign " + bundle.sign);
        return bundle;
    }

    private static byte[] zip(String source) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(BUNDLE_FILE));
            zip.write(source.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
