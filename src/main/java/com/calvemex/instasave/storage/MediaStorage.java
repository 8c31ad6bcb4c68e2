package com.calvemex.instasave.storage;

import com.calvemex.instag.R;
import com.calvemex.instasave.WYApplication;
import com.calvemex.instasave.model.DownloadedModel;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.util.ClipboardHelper;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.PrefsUtil;
import com.d.a.a.RequestBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Shared state between screens, the app's media folders, and the requests to the service.
 */
public class MediaStorage {
    // ImageShowAdapter2 -> ImageShowActivity
    public static List<MediaModel> mediaList;
    public static int currentIndex;
    public static MediaModel currentMedia;

    // ImagesAdapter2 -> ImagesActivity
    public static List<DownloadedModel> downloadedList;
    public static int downloadedIndex;

    // appDir caches downloads (cleared from Settings); downloadDir holds the saved media.
    public static String appDir;
    public static String downloadDir;

    private static final String TEMP_SUFFIX = ".tmp";

    static {
        WYApplication app = WYApplication.getInstance();
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            root = app.getFilesDir();
        }
        appDir = new File(root, "cache_media").getAbsolutePath();
        downloadDir = new File(root, "download").getAbsolutePath();
        new File(appDir).mkdirs();
        new File(downloadDir).mkdirs();
    }

    // Last path segment of the URL without query or fragment, e.g. ".../v/123.mp4?x=1" -> "123.mp4".
    private static String fileName(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getAppFilePath(String url) {
        return new File(appDir, fileName(url)).getAbsolutePath();
    }

    public static String getDownloadFilePath(String url) {
        return new File(downloadDir, fileName(url)).getAbsolutePath();
    }

    public static String getTempFilePath(String url) {
        return getAppFilePath(url) + TEMP_SUFFIX;
    }

    /**
     * Renames a finished temp file to its final name in the same folder and returns that file.
     */
    public static File commitTempFile(String tempPath) {
        File temp = new File(tempPath);
        if (!tempPath.endsWith(TEMP_SUFFIX)) {
            return temp;
        }
        File target = new File(tempPath.substring(0, tempPath.length() - TEMP_SUFFIX.length()));
        target.delete();
        temp.renameTo(target);
        return target;
    }

    /**
     * Moves the file into dir under the same name, replacing any file there; a missing file
     * leaves dir as it is.
     */
    public static void moveFile(File file, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File target = new File(folder, file.getName());
        if (!target.equals(file) && file.exists()) {
            target.delete();
            file.renameTo(target);
        }
    }

    private static String getBaseUrl() {
        return WYApplication.getInstance().getString(R.string.api_base_url);
    }

    public static String getSignKey() {
        return WYApplication.getInstance().getString(R.string.sign_key);
    }

    /** GET request for a path under the API base, e.g. "/feed/popular/". */
    public static RequestBuilder newApiRequest(String path) {
        return new RequestBuilder(getBaseUrl() + path);
    }

    /** POST request whose form body carries the body object as signed JSON. */
    public static RequestBuilder newSignedRequest(String path, Object body) {
        String form;
        try {
            form = "signed_body=" + URLEncoder.encode(ClipboardHelper.signToken(JsonUtil.toJson(body)), "UTF-8")
                    + "&ig_sig_key_version=4";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new RequestBuilder(getBaseUrl() + path, form);
    }

    /**
     * Clears the stored preferences on logout: saved login, accounts and the remove-ads flag.
     */
    public static void removeAds() {
        PrefsUtil.clearAll(WYApplication.getInstance());
    }
}
