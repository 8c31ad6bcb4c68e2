package com.calvemex.instasave.model.response;

import com.calvemex.instasave.model.MediaModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of media (feeds, tags, a user's posts), read with org.json because MediaModel parses
 * its own JSONObject.
 */
public class TimelineResponse extends BaseResponse {
    public List<MediaModel> items = new ArrayList<MediaModel>();
    public String next_max_id;
    public boolean more_available;

    public TimelineResponse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        status = text(obj, "status");
        message = text(obj, "message");
        next_max_id = text(obj, "next_max_id");
        more_available = obj.optBoolean("more_available");
        JSONArray array = obj.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(new MediaModel(item));
                }
            }
        }
    }

    // "" when the key is missing or null (optString alone would give "null").
    private static String text(JSONObject obj, String key) {
        return obj.isNull(key) ? "" : obj.optString(key);
    }
}
