/*
 * Uploads the chosen images in one multipart request and reports the server's stored path through
 * an OnTripleResultListener. A factory builds the instance. upload checks the network and the
 * image list, toFileList compresses each image to a File, and uploadFiles posts the files while a
 * loading dialog shows. The HTTP callback parses the JSON reply and calls the listener with a
 * path, a code and a message. The listener and the last path are kept in fields, so a second
 * upload on the same instance replaces the listener that the first reply will call.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.model.Response;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.listener.OnTextResultListener;
import com.ralmelor.elves.listener.OnTripleResultListener;
import com.ralmelor.elves.listener.StringResponseCallback;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    private Context context;

    private List<ImageItem> imageList;
    private String path;
    private boolean imageRequired = false;
    private boolean needCompress = false;
    /**
     * Holds the path from the last reply; it is set back to "" on a non-200 code, an unparsable
     * body or a transport failure.
     */
    private String uploadedPath = "";
    private int maxCount;
    private String dialogMessage = "";

    private ImageUploader(Context context, String path, boolean imageRequired, boolean needCompress) {
        this.context = context;
        this.path = path;
        this.imageRequired = imageRequired;
        this.needCompress = needCompress;
    }

    private ImageUploader(Context context, List<ImageItem> imageList, boolean imageRequired, boolean needCompress) {
        this.context = context;
        this.imageList = imageList;
        this.imageRequired = imageRequired;
        this.needCompress = needCompress;
    }

    public static ImageUploader newWithImageList(Context context, List<ImageItem> imageList, boolean imageRequired, boolean needCompress) {
        return new ImageUploader(context, imageList, imageRequired, needCompress);
    }

    public static ImageUploader newWithPath(Context context, String path, boolean imageRequired, boolean needCompress) {
        return new ImageUploader(context, path, imageRequired, needCompress);
    }

    public ImageUploader setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    private OnTextResultListener listener;

    private OnTripleResultListener uploadListener;

    /**
     * 上传图片调用的方法 获得上传图片的URL地址
     */
    public void upload(@NonNull OnTripleResultListener listener) {
        // Stored before any check, so this is the listener the asynchronous reply calls.
        this.uploadListener = listener;

        // With no usable network the method returns without a toast or a callback, so the listener
        // is never called.
        if (NetworkUtils.isNetworkUsable(context)) {
            if (imageRequired) {
                // When images are required, a null or empty list only shows a toast and the
                // listener is not called.
                if (imageList == null || imageList.size() <= 0) {
                    ToastUtils.showToast(context, "请按要求上传图片");
                    return;
                }
                uploadFiles(toFileList(imageList));
            } else {
                if (imageList != null && imageList.size() > 0) {
                    uploadFiles(toFileList(imageList));
                } else {
                    // Optional images with none chosen report a null path and code 505, while
                    // failed uploads report "", so callers must handle both.
                    listener.onResult(null, 505, "没有选择图片");
                }

            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFiles(List<File> files) {
        // Both callbacks hide the dialog first, before the listener runs.
        showLoading("上传图片...");
        HttpRequestBuilder
                .create(context)
                .setUrl(ApiUrls.UPLOAD_IMAGE)
                .addFiles("file[]", files)
                .addParam("type", "1")
                .postUpload(new StringResponseCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        Logger.warnTagged("上传状态-->", "成功");
                        Logger.warnTagged("上传返回-->", response.body());
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Only code 200 counts as success: {code:200,data:{path:p}} gives
                            // (p,200,msg), code 200 without a data object gives ("",200,msg), and
                            // any other code gives ("",code,msg) followed by a toast of msg.
                            if (json.optInt("code") == 200) {
                                ToastUtils.showCustomToast(json.optString("msg"));
                                JSONObject dataJson = json.optJSONObject("data");
                                Logger.warnTagged("上传返回json-->", response.body());
                                if (dataJson != null) {
                                    uploadedPath = dataJson.optString("path");
                                    uploadListener.onResult(uploadedPath, json.optInt("code"), json.optString("msg"));
                                } else {
                                    uploadListener.onResult("", json.optInt("code"), json.optString("msg"));
                                }
                            } else {
                                uploadedPath = "";
                                uploadListener.onResult(uploadedPath, json.optInt("code"), json.optString("msg"));
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }
                            Logger.warnTagged("获取路径111-->", uploadedPath);
                        } catch (JSONException e) {
                            // A body that is not JSON is reported like a transport failure, as
                            // code 500.
                            e.printStackTrace();
                            uploadedPath = "";
                            uploadListener.onResult(uploadedPath, 500, "服务器错误");
                        }
                    }

                    // Transport errors give the listener ("",500,"服务器错误"), the same triple that a
                    // malformed body produces.
                    @Override
                    public void onFailure(Response response, String body) {
                        hideLoading();
                        uploadedPath = "";
                        uploadListener.onResult(uploadedPath, 500, "服务器错误");
                        Logger.warnTagged("上传状态-->", "失败");
                        Logger.warnTagged("获取路径222-->", uploadedPath);
                    }
                });
    }

    /**
     * Returns null for a null or empty list, but upload calls it only with a non-empty list. Each
     * image goes through BitmapUtils.compressPath, so the result keeps the input's order and size.
     */
    private List<File> toFileList(List<ImageItem> imageList) {
        if (UiHelper.isNotEmpty(imageList)) {
            List<File> list = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                File file = BitmapUtils.compressPath(context, imageList.get(i).imagePath);
                list.add(file);
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Show loading dialog...
     */
    protected void showLoading(String msg) {
        // Any failure to build or show the dialog is swallowed, and the upload goes on without it.
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    protected void hideLoading() {
        // Swallows the NullPointerException raised if this runs before showLoading has created the
        // dialog.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
