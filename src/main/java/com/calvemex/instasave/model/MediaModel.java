/*
 * Builds one media item from a JSON object: marks it as a video when media_type is 2, copies the
 * counts and has_liked, maps the nested user and caption through JsonUtil, forms a post link from
 * code, and picks image and video URLs. Parsing stops at the first exception, which is printed;
 * fields set before it keep their values, and the rest stay at their defaults. isCheck is never
 * read from the JSON.
 */
package com.calvemex.instasave.model;

import android.text.TextUtils;

import com.calvemex.instasave.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaModel {
    public String id;
    public boolean isVideo;
    public String linkUrl;
    public String thumbnail_image_url;// 缩略图地址
    public String standard_image_url;// 标准图片解析度图片地址
    public String standard_video_url;// 标准视频地址
    public int comment_count;
    public int like_count;
    public CommentModel caption;
    public LoginUser user;
    public boolean has_liked;
    public boolean isCheck;

    public MediaModel(JSONObject obj) {
        try {
            // optInt gives 0 for a missing key, so only an explicit 2 marks a video.
            isVideo = obj.optInt("media_type") == 2;
            id = obj.optString("id");
            comment_count = obj.optInt("comment_count");
            like_count = obj.optInt("like_count");
            has_liked = obj.optBoolean("has_liked");
            JSONObject userObj = obj.optJSONObject("user");
            if (userObj != null) {
                user = JsonUtil.fromJson(userObj.toString(), LoginUser.class);
            }
            JSONObject captionObj = obj.optJSONObject("caption");
            if (captionObj != null) {
                caption = JsonUtil.fromJson(captionObj.toString(), CommentModel.class);
            }

            // Preset to empty so that linkUrl is non-null whenever parsing reaches this point,
            // even when there is no code.
            linkUrl = "";
            String code = obj.optString("code");
            if (!TextUtils.isEmpty(code)) {
                linkUrl = "https://instagram.com/p/" + code;
            }

            JSONObject image_versions2 = obj.optJSONObject("image_versions2");
            if (image_versions2 != null) {
                // 图片地址循环遍历Array，如果此处已经有获取到图片，就跳过
                JSONArray candidates = image_versions2.optJSONArray("candidates");
                if (candidates != null) {
                    setImageUrl(candidates);
                }
            }
            // The image_version array is consulted only if image_versions2 produced no thumbnail;
            // when it is used, it may also replace standard_image_url.
            if (TextUtils.isEmpty(thumbnail_image_url)) {
                JSONArray image_version = obj.optJSONArray("image_version");
                if (image_version != null) {
                    setImageUrl(image_version);
                }
            }
            // Only the first video_versions entry is used; non-video items keep standard_video_url
            // null.
            if (isVideo) {// 媒体为视频类型
                JSONArray videos = obj.optJSONArray("video_versions");
                if (videos != null && videos.length() > 0) {
                    JSONObject standardVideo = videos.optJSONObject(0);
                    if (standardVideo != null) {
                        standard_video_url = standardVideo.optString("url");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets standard_image_url from index 1, or from index 0 when there is a single entry, and sets
     * thumbnail_image_url from the index computed below. When that thumbnail pick is missing or
     * has an empty url, the thumbnail falls back to the standard URL. A null array changes
     * nothing.
     */
    private void setImageUrl(JSONArray array) {
        if (array != null) {
            int length = array.length();
            // largest index, at most 3, that is below the array length
            int largestIndex = -1;
            for (int j = 3; j >= 0; j--) {
                if (length > j) {
                    largestIndex = j;
                    break;
                }
            }

            // An empty array leaves largestIndex at -1, so no thumbnail is picked here and neither
            // branch below sets a URL.
            if (largestIndex >= 0) {
                // The index is the length minus the capped index. Length 1 gives index 1, which is
                // past the end, so optJSONObject returns null and the later fallback supplies the
                // thumbnail. Lengths 2 to 4 give index 1, length 5 gives index 2, and length 10
                // gives index 7.
                int thumbnailIndex = length - largestIndex;
                JSONObject thumbnailCandidate = array.optJSONObject(thumbnailIndex);
                if (thumbnailCandidate != null) {
                    thumbnail_image_url = thumbnailCandidate.optString("url");
                }
            }
            if (length > 1) {
                JSONObject secondCandidate = array.optJSONObject(1);
                if (secondCandidate != null) {
                    standard_image_url = secondCandidate.optString("url");
                    if (TextUtils.isEmpty(thumbnail_image_url)) {
                        thumbnail_image_url = standard_image_url;
                    }
                }
            } else if (length > 0) {
                JSONObject onlyCandidate = array.optJSONObject(0);
                if (onlyCandidate != null) {
                    standard_image_url = onlyCandidate.optString("url");
                    if (TextUtils.isEmpty(thumbnail_image_url)) {
                        thumbnail_image_url = standard_image_url;
                    }
                }
            }
        }
    }
}
