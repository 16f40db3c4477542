// Stand-in for the Huawei AppGallery Connect SDK's config reader, reading the app's asset agconnect-services.json.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {

    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /**
     * The value at path, its parts split on '/'; null when the asset or any part is missing.
     */
    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            JSONObject node = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                node = node.getJSONObject(parts[i]);
            }
            return node.getString(parts[parts.length - 1]);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
