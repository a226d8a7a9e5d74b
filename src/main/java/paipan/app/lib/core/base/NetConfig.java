package paipan.app.lib.core.base;

import android.content.Context;
import android.util.Base64;

import app.settings.UserSession;

import java.nio.charset.StandardCharsets;

/**
 * The server address is the "server_url" setting; its default is the backend stand-in on this
 * machine.
 */
public class NetConfig {
    public String serverUrl;

    public NetConfig(Context context) {
        serverUrl = context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getString("server_url", "http://127.0.0.1:8086");
    }

    /**
     * Sends the params as one "sec" param holding them in URL-safe Base64.
     */
    public String encryptParam(String plainParams) {
        return "sec=" + Base64.encodeToString(plainParams.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * The params a signed-in request starts with.
     */
    public String getRequestPrefix() {
        return "u_id=" + UserSession.userId;
    }
}
