/*
 * Screen where a user edits their avatar, sex, nickname and signature. initView builds the four
 * dialogs, initData fills the rows from UserPrefs, and initListener wires the dialog results,
 * relying on the dialogs initView created. Text edits pass through updateField to
 * postProfileUpdate, which posts one key/value pair and, on a 200 code, copies it into UserPrefs.
 * An avatar change goes through a runtime-permission check, a gallery or camera activity,
 * onActivityResult and uploadAvatar, whose returned server path is then posted as the "headimg"
 * field. Request codes 100 and 101 are permission requests; 102 and 103 are the camera and gallery
 * results.
 */
package com.ralmelor.elves.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.model.Response;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnStringSelectedListener;
import com.ralmelor.elves.listener.OnToggleCallback;
import com.ralmelor.elves.listener.StringResponseCallback;
import com.ralmelor.elves.util.BitmapUtils;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.EditNickDialog;
import com.ralmelor.elves.widget.GenderPickerDialog;
import com.ralmelor.elves.widget.SignatureDialog;
import com.ralmelor.elves.widget.UserHeadDialog;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoUpdate extends BaseActivity {

    @Bind(R.id.ll_update_head)
    LinearLayout ll_update_head;
    @Bind(R.id.ll_sex)
    LinearLayout ll_sex;
    @Bind(R.id.ll_nick)
    LinearLayout ll_nick;
    @Bind(R.id.ll_self_sign)
    LinearLayout ll_self_sign;

    @Bind(R.id.head_img)
    SimpleDraweeView headImg;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_sign)
    TextView tv_sign;


    /**
     * Each dialog is created once in initView and reused for every show; the avatar dialog reports
     * a gallery or camera choice through onOpen and onClose.
     */
    private GenderPickerDialog sexDialog;
    private SignatureDialog signDialog;
    private UserHeadDialog avatarDialog;
    private EditNickDialog nickDialog;
    /**
     * Name of the camera output file in the external storage root; captureImage writes to it and
     * onActivityResult rebuilds the same path to read it back, so both must use this constant.
     */
    private static final String TEMP_IMAGE_FILE_NAME = "temp_head_image.jpg";
    /**
     * Path read from the last successful gallery query, kept between picks.
     */
    private String imagePath;

    @Override
    public void refresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_update;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("个人资料修改");
        sexDialog = new GenderPickerDialog(this);
        // Anonymous subclass so a confirmed nickname is shown at once and then sent; the text view
        // changes before the server answers, while UserPrefs changes only when the update
        // succeeds.
        nickDialog = new EditNickDialog(this, "修改昵称", CommonUtils.getScreenWidth(this)) {
            @Override
            public void onConfirm(String nickname) {
                super.onConfirm(nickname);
                nickDialog.dismiss();
                tv_nick.setText(nickname);
                updateField("nickname", nickname);

            }
        };

        signDialog = new SignatureDialog(this, CommonUtils.getScreenWidth(this));
        avatarDialog = new UserHeadDialog(this, CommonUtils.getScreenWidth(this));
    }

    @Override
    public void initData() {
        // Sex is stored as "1" or "2"; any other value, including none, leaves tv_sex showing its
        // layout text.
        headImg.setImageURI(UserPrefs.getString(this, "icon"));
        String sex = UserPrefs.getString(this, "sex");
        if (TextUtils.equals("1", sex)) {
            tv_sex.setText("男");
        } else if (TextUtils.equals("2", sex)) {
            tv_sex.setText("女");
        }
        tv_nick.setText(UserPrefs.getString(this, "nick_name"));
        tv_sign.setText(UserPrefs.getString(this, "introduction"));
    }

    @Override
    public void initListener() {
        sexDialog.setListener(new OnStringSelectedListener() {
            @Override
            public void onSelected(String gender) {
                tv_sex.setText(gender);
                // Maps the picked label back to the stored code, the reverse of initData; a label
                // matching neither sends nothing, though tv_sex already shows it.
                if (TextUtils.equals("男", gender)) {
                    updateField("sex", "1");
                } else if (TextUtils.equals("女", gender)) {
                    updateField("sex", "2");
                }
            }
        });
        signDialog.setListener(new OnStringSelectedListener() {
            @Override
            public void onSelected(String signature) {
                tv_sign.setText(signature);
                signDialog.dismiss();
                updateField("introduction", signature);
            }
        });

        // onOpen leads to the gallery and onClose to the camera. Each checks one permission:
        // storage for the gallery, camera for capture. When that permission is missing it requests
        // both storage permissions under code 101, or the camera plus both storage permissions
        // under code 100.
        avatarDialog.setPickerListener(new OnToggleCallback() {
            @Override
            public void onOpen() {
                if (ContextCompat.checkSelfPermission(mInstance, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {//没有权限，去申请
                    ActivityCompat.requestPermissions(mInstance, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {//有权限直接执行操作
                    pickFromGallery();
                }
            }

            @Override
            public void onClose() {
                if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mInstance, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {//有权限，拍照
                    captureImage(mInstance, TEMP_IMAGE_FILE_NAME, 102);
                }
            }
        });
    }

    /**
     * The avatar dialog opens only when the network is usable, otherwise the tap does nothing; the
     * other rows open regardless, and the network is checked later in updateField.
     */
    @OnClick({R.id.ll_update_head, R.id.ll_sex, R.id.ll_nick, R.id.ll_self_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_update_head:
                if (NetworkUtils.isNetworkUsable(mInstance))
                    avatarDialog.show();
                break;
            case R.id.ll_sex:
                sexDialog.show();
                break;
            case R.id.ll_nick:
                nickDialog.show();
                break;
            case R.id.ll_self_sign:
                signDialog.show();
                break;
        }
    }

    //相册获取头像
    private void pickFromGallery() {
        // The result returns to onActivityResult under code 103, with the picked image's content
        // Uri in the Intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 103);

    }

    /**
     * The camera app writes the image to the file named by EXTRA_OUTPUT rather than returning it,
     * which is why the code 102 branch reads that file instead of the Intent.
     */
    private void captureImage(Activity activity, String fileName, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imgUri = Uri.fromFile(new File(
                Environment.getExternalStorageDirectory(), fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0], the first permission requested, decides: READ_EXTERNAL_STORAGE for
        // 101 and CAMERA for 100. An empty array, as when the request is interrupted, counts as
        // denied.
        switch (requestCode) {
            case 101://存储权限，相册
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    ToastUtils.showToast(this, "权限被拒绝");
                }
                break;
            case 100://相机权限，拍照
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureImage(this, TEMP_IMAGE_FILE_NAME, 102);
                } else {
                    ToastUtils.showToast(this, "权限被拒绝");
                }
                break;
            // Code 123 only reports the outcome with a toast and starts nothing.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(this, "已授权");
                } else {
                    ToastUtils.showToast(this, "权限被拒绝,无法进行分享操作");
                }
                break;
        }
    }


    /**
     * Resolves the gallery content Uri to a file path by querying its DATA column. A null cursor,
     * a missing column or an empty result returns without uploading, and the finally block closes
     * the cursor even on those early returns.
     */
    private void onGalleryPicked(Intent data) {
        Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            int index = cursor.getColumnIndex(proj[0]);
            if (index < 0 || !cursor.moveToFirst()) {
                return;
            }
            imagePath = cursor.getString(index);
        } finally {
            cursor.close();
        }
        // A row whose DATA value is null sets imagePath to null, which this guard catches, so
        // nothing is uploaded.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Logger.info("------相册获取路径---->" + imagePath);
        uploadAvatar(imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, before the local request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers are ignored, so no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102://拍照
                    // Rebuilds the same file path that captureImage passed as EXTRA_OUTPUT.
                    String path = BitmapUtils.getPathFromUri(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), TEMP_IMAGE_FILE_NAME)), this);
                    uploadAvatar(path);
                    break;
                case 103://相册
                    onGalleryPicked(data);
                    break;
            }

        }
    }

    /**
     * Two-step avatar change: the compressed file is uploaded with type 1, and only when the
     * response code is 200 and a data object is present is its "path" sent to postProfileUpdate as
     * "headimg". Both outcomes hide the loading view before anything else.
     */
    private void uploadAvatar(String path) {
        showLoadView("上传头像...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.UPLOAD_IMAGE)
                .addFile("file", BitmapUtils.compressPath(this, path))
                .addParam("type", 1)
                .uploadImage(new StringResponseCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoadView();
                        Logger.info("--------上传成功------->");
                        try {
                            // A body that is not valid JSON ends in the catch and leaves the
                            // profile unchanged.
                            JSONObject result = new JSONObject(response.body());
                            if (result.optInt("code") == 200) {//上传成功
                                ToastUtils.showToast(mInstance, "上传成功!");
                                JSONObject dataObj = result.optJSONObject("data");
                                if (dataObj != null) {
                                    String img = dataObj.optString("path");
                                    postProfileUpdate("headimg", img);
                                }
                            } else {//上传失败
                                ToastUtils.showToast(mInstance, result.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Response response, String body) {
                        hideLoadView();
                        Logger.warnTagged("------上传状态----->", "失败");
                    }
                });
    }

    /**
     * Skips the request when the network is unusable; callers have already changed the text view
     * by then.
     */
    private void updateField(String key, String param) {
        if (NetworkUtils.isNetworkUsable(this)) {
            postProfileUpdate(key, param);
        }
    }

    /**
     * Sends one field as param=key and info=value. On a 200 code the matching UserPrefs entry is
     * updated so that initData shows it next time; a key other than the four handled here changes
     * nothing locally.
     */
    private void postProfileUpdate(String key, String value) {
        showLoadView("");
        HttpRequestBuilder
                .create(this)
                .setUrl(ApiUrls.UPDATE_USER_INFO)
                .addParam("param", key)
                .addParam("info", value)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadView();
                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.optInt("code") == 200) {//修改成功
                                ToastUtils.showToast(mInstance, result.optString("msg"));
                                // The avatar view is set from the server path only here, after the
                                // profile update succeeds.
                                if (TextUtils.equals("headimg", key)) {
                                    headImg.setImageURI(value);
                                    UserPrefs.replaceIfNotEmpty(mInstance, "icon", value);
                                } else if (TextUtils.equals("sex", key)) {
                                    // Only "1" or "2" are written, so any other value leaves the
                                    // stored sex as it was.
                                    if (TextUtils.equals("1", value)) {
                                        UserPrefs.replaceIfNotEmpty(mInstance, "sex", "1");
                                    } else if (TextUtils.equals("2", value)) {
                                        UserPrefs.replaceIfNotEmpty(mInstance, "sex", "2");
                                    }
                                } else if (TextUtils.equals("nickname", key)) {
                                    UserPrefs.replaceIfNotEmpty(mInstance, "nick_name", value);
                                } else if (TextUtils.equals("introduction", key)) {
                                    UserPrefs.replaceIfNotEmpty(mInstance, "introduction", value);
                                }
                            } else {//修改失败
                                ToastUtils.showToast(mInstance, result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failure overload: shows a fixed failure toast instead of the server message.
                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "修改失败");
                    }
                });

    }

}
