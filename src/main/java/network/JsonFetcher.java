package network;

import android.content.Context;
import android.util.Log;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads a JSON document. A relative URL is read against the template server setting, whose
 * default points at this machine.
 */
public class JsonFetcher {

    /** The document at url, or null when it can't be downloaded. */
    public JSONObject fetch(String url) throws JSONException {
        Context context = MyApplication.instance;
        // The saved setting wins; the resource string is used only when the setting is absent.
        String server = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("template_server_url", context.getString(R.string.template_server_url));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // An absolute url ignores the server. A relative one resolves against it: a server path
        // ending "/api/" plus "list.json" gives "/api/list.json", but without the final slash
        // "api" itself is replaced.
        try (InputStream in = new URL(new URL(server), url).openStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("JsonFetcher", "fetch " + url, e);
            return null;
        }
        return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
