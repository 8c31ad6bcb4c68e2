/*
 * Checks parsing and signing without any screen. MediaModel is built from JSON objects and
 * TimelineResponse from a JSON string. ClipboardHelper.signToken is compared with an HMAC computed
 * in the test. Each test builds its input inline, so every expected value follows from the
 * literals alone.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvemex.instag.R;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.model.response.TimelineResponse;
import com.calvemex.instasave.util.ClipboardHelper;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The rules the service's answers and requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

    /**
     * Builds a JSON array of count objects whose urls run u0, u1, and so on. For example,
     * candidates(3) gives [{"url":"u0"},{"url":"u1"},{"url":"u2"}].
     */
    private static String candidates(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // Leaving out the comma before the first element keeps the array valid; a count of 0
            // gives [].
            json.append(i == 0 ? "" : ",").append("{\"url\":\"u").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    private static MediaModel media(String json) throws Exception {
        return new MediaModel(new JSONObject(json));
    }

    @Test
    public void mediaPicksItsImageVideoAndLink() throws Exception {
        // With five candidates the thumbnail is index 2 and the standard image is index 1; with
        // three (below) the thumbnail moves to index 1.
        MediaModel five = media("{\"image_versions2\":{\"candidates\":" + candidates(5) + "},\"code\":\"AB\"}");
        assertEquals("u2", five.thumbnail_image_url);
        assertEquals("u1", five.standard_image_url);
        // A code yields a link ending in /p/<code>; with no code the link is the empty string, not
        // null.
        assertTrue(five.linkUrl.endsWith("/p/AB"));
        MediaModel three = media("{\"image_versions2\":{\"candidates\":" + candidates(3) + "}}");
        assertEquals("u1", three.thumbnail_image_url);
        assertEquals("", three.linkUrl);
        // The singular image_version key with a single candidate serves as both the standard image
        // and the thumbnail.
        MediaModel one = media("{\"image_version\":" + candidates(1) + "}");
        assertEquals("u0", one.standard_image_url);
        assertEquals("u0", one.thumbnail_image_url);
        // A video (media_type 2) takes the first of video_versions. With media_type 1 the video
        // list is ignored and the url stays null.
        MediaModel video = media("{\"media_type\":2,\"video_versions\":[{\"url\":\"v0\"},{\"url\":\"v1\"}]}");
        assertTrue(video.isVideo);
        assertEquals("v0", video.standard_video_url);
        MediaModel image = media("{\"media_type\":1,\"video_versions\":[{\"url\":\"v0\"}]}");
        assertEquals(null, image.standard_video_url);
    }

    @Test
    public void timelineReadsItsPagingFields() throws Exception {
        TimelineResponse page = new TimelineResponse(
                "{\"status\":\"ok\",\"items\":[{\"id\":\"9\"},{\"id\":\"8\"}],\"more_available\":true,\"next_max_id\":\"8\"}");
        assertTrue(page.isSucc());
        assertEquals(2, page.items.size());
        assertEquals("9", page.items.get(0).id);
        assertEquals("8", page.next_max_id);
        assertTrue(page.more_available);
        // A page without paging fields gives next_max_id "" and more_available false, so a caller
        // sees the last page rather than a null.
        TimelineResponse last = new TimelineResponse("{\"status\":\"ok\",\"items\":[]}");
        assertEquals("", last.next_max_id);
        assertFalse(last.more_available);
        // A fail status with message login_required reports failure and needLogin together.
        TimelineResponse refused = new TimelineResponse("{\"status\":\"fail\",\"message\":\"login_required\"}");
        assertFalse(refused.isSucc());
        assertTrue(refused.needLogin());
    }

    @Test
    public void signTokenPrefixesTheKeyedHash() throws Exception {
        String json = "{\"media_id\":\"1030\"}";
        // The expected token is the lowercase hex HMAC-SHA256 of the UTF-8 JSON, keyed with the
        // sign_key string resource, then a dot, then the JSON unchanged.
        Mac mac = Mac.getInstance("HmacSHA256");
        String key = RuntimeEnvironment.getApplication().getString(R.string.sign_key);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Hex.encodeHexString(mac.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected + "." + json, ClipboardHelper.signToken(json));
    }
}
