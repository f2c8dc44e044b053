/*
 * Screen for filing a breakdown repair report: the user enters a name, phone, address and
 * description, attaches camera photos, and submits. The photos live in the static imageList, which
 * the grid adapter displays and which outlives any single instance. onPause writes that list as
 * JSON to private preferences, an EventBus "data_img" event reloads the saved copy before
 * appending new items, and clearImages erases both. Submitting validates the four fields, uploads
 * the images, then posts the report with the upload result; on success it opens
 * MyBreakDownMaintenanceList and finishes.
 */
package com.ralmelor.elves.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.json.core.JsonHelper;
import com.ralmelor.elves.Bean.PublicDataItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.photoAct.ImageZoomActivity;
import com.ralmelor.elves.adapter2.PublishGridAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnTripleResultListener;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.util.ImageUploader;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.PermissionHelper;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.NoScrollGridView;
import com.ralmelor.elves.widget.PhotoPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障提交
 */
public class BreakDownMaintenanceAct extends BaseActivity {
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.user_name)
    EditText user_name;
    @Bind(R.id.mobile)
    EditText mobile;

    @Bind(R.id.et_desc_break)
    EditText et_desc_break;
    @Bind(R.id.rv_photoList)
    NoScrollGridView rv_photoList;
    @Bind(R.id.btn_sureCommit)
    Button btnSureCommit;

    private static final int REQUEST_CAPTURE = 0;
    /**
     * Path of the file the camera was told to write. It stays empty until takePhoto runs and is
     * restored from instance state, so a recreated screen can still pick up the photo.
     */
    private String capturePath = "";

    private PublishGridAdapter photoAdapter;
    /**
     * Static, so every instance of this screen reads and writes the same list, and its contents
     * outlive finish() until clearImages empties it.
     */
    public static List<ImageItem> imageList = new ArrayList<>();
    TextView rightTopView;

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("故障维修");

        rightTopView = (TextView) getTopView(2);
        rightTopView.setVisibility(View.VISIBLE);
        rightTopView.setText("我的");

        // EventBus rejects a second registration of the same subscriber, so it registers only when
        // not already registered.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }


    }

    @Override
    public void initData() {
        // The adapter is built on the shared static list, so photos kept from an earlier visit
        // show at once.
        photoAdapter = new PublishGridAdapter(this, imageList);
        rv_photoList.setAdapter(photoAdapter);
    }

    @Override
    public void initListener() {
        rv_photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
                // Taps do nothing unless the media permission helper reports the permissions as
                // granted.
                if (PermissionHelper.requestMediaPermissions(mInstance)) {
                    // A position equal to the image count, one past the last photo, is treated as
                    // the add cell. With two photos, position 2 opens the camera popup, and
                    // positions 0 and 1 open the viewer at that photo. A null list counts as zero.
                    if (position == (imageList == null ? 0 : imageList.size())) {
                        PhotoPopupWindow pop = new PhotoPopupWindow(mInstance, rv_photoList);
                        pop.setListener(new PhotoPopupWindow.OnCameraClickListener() {
                            @Override
                            public void onCameraClick() {
                                takePhoto();
                            }
                        });
                    } else {
                        Intent openPIc = new Intent(mInstance, ImageZoomActivity.class);
                        // The viewer gets the whole list and the tapped index so it can start at
                        // that photo.
                        openPIc.putExtra("image_list", (Serializable) imageList);
                        openPIc.putExtra("current_img_position", position);
                        startActivity(openPIc);
                    }
                }
            }
        });

        rightTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved and in-memory photos are discarded before opening the report list; this
                // handler does not call finish().
                clearImages();
                goToActivity(MyBreakDownMaintenanceList.class);
            }
        });

        btnSureCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in on-screen order, and the first one that is blank after
                // trimming shows its prompt and stops the submit. For example, a filled name with
                // an empty phone never reaches the upload.
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(user_name))) {
                    ToastUtils.showCustomToast("请填写发布人姓名");
                    return;
                }
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(mobile))) {
                    ToastUtils.showCustomToast("请填写发布人联系电话");
                    return;
                }

                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(address))) {
                    ToastUtils.showCustomToast("请填写故障所在地址");
                    return;
                }

                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_desc_break))) {
                    ToastUtils.showCustomToast("请填写故障具体原因");
                    return;
                }
                boolean imageRequired = false, compress = false;
                // Images are uploaded first, each compressed by the uploader. The report is posted
                // only when the upload reports code 200, with the upload result as its image value.
                ImageUploader.newWithImageList(mInstance, imageList, imageRequired, compress)
                        .setMaxCount(1)
                        .upload(new OnTripleResultListener() {
                            @Override
                            public void onResult(String results, int code, String message) {
                                // Any other code shows the code and message joined by a full-width
                                // colon, for example 500：message, and leaves the form and photos
                                // as they are.
                                if (code == 200) {
                                    commitReport(results);

                                } else {
                                    ToastUtils.showCustomToast(code + "：" + message);
                                }
                            }
                        });

            }
        });

        // The submit button is set to GONE while the soft keyboard is shown, so it takes no space,
        // and becomes visible again when the keyboard hides.
        KeyboardUtils.listenKeyboardState(this, new KeyboardUtils.KeyboardStateListener() {

            @Override
            public void onKeyboardShown() {
                btnSureCommit.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                btnSureCommit.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refresh() {

    }


    /**
     * 启动拍照功能
     */
    public void takePhoto() {

        // With EXTRA_OUTPUT set, the camera app writes the picture into the given file; the result
        // intent's data is never read, only capturePath.
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current time in milliseconds inside a myImage folder on
        // external storage, so each capture gets a new name.
        File myimage = new File(
                Environment.getExternalStorageDirectory()
                        + "/myImage/",
                String.valueOf(System.currentTimeMillis())
                        + ".jpg");

        // A new name normally does not exist yet, so only the folder is created; a leftover file
        // with the same name is deleted so the camera writes a fresh one.
        if (!myimage.exists()) {
            myimage.getParentFile().mkdirs();
        } else if (myimage.exists()) {
            myimage.delete();
        }
        // The path is stored before launching so that onActivityResult, possibly in a recreated
        // instance, knows which file to add.
        capturePath = myimage.getPath();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(myimage));

        startActivityForResult(openCameraIntent, REQUEST_CAPTURE);
    }

    private void refreshPhotos() {
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces imageList with the JSON copy saved by onPause. When nothing is saved (null or
     * empty), the current list is kept.
     */
    private void restoreImages() {
        SharedPreferences pref
                = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        String savedImagesJson = pref.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(savedImagesJson)) {
            imageList = JsonHelper.parseList(savedImagesJson,
                    ImageItem.class);
        }
    }

    /**
     * Removes only the saved copy; the in-memory list is untouched.
     */
    private void clearSavedImages() {
        SharedPreferences pref
                = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("pref_temp_images");
        editor.commit();
    }

    /**
     * Serialises the whole shared list under pref_temp_images. commit writes synchronously, so the
     * copy is stored before onPause returns.
     */
    private void saveImages() {
        SharedPreferences pref
                = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String tempImages = JsonHelper.toJsonString(imageList);
        editor.putString("pref_temp_images", tempImages);
        editor.commit();
    }




    /**
     * results is the upload's result string and is sent unchanged as the img parameter.
     */
    private void commitReport(final String results) {
        showLoadView("提交数据..");

        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.ADD_BREAKDOWN_REPAIR)
                .addParam("name", UiHelper.getTrimmedEditText(user_name))
                .addParam("mobile", UiHelper.getTrimmedEditText(mobile))
                .addParam("position", UiHelper.getTrimmedEditText(address))
                .addParam("info", UiHelper.getTrimmedEditText(et_desc_break))
                .addParam("img", results)

                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        // The loader is hidden before parsing, so it also goes away on a JSON
                        // error.
                        hideLoadView();
                        try {
                            JSONObject sourceObj = new JSONObject(json);
                            // On code 200 the server's msg is shown, the photos are cleared in
                            // memory and in preferences, the report list opens, the keyboard is
                            // put away and this screen finishes. Any other code only shows msg and
                            // keeps the form filled for another try.
                            if (sourceObj.optInt("code") == 200) {
                                ToastUtils.showCustomToast(sourceObj.optString("msg"));
                                clearImages();
                                goToActivity(MyBreakDownMaintenanceList.class);
                                backDoSoftInput();
                                finish();
                            } else {
                                ToastUtils.showCustomToast(sourceObj.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("发布故障维修发生错误");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showCustomToast("发布故障维修发生错误");
                    }
                });

    }


    /**
     * An already empty list is left alone, adapter included. Otherwise the list is emptied and a
     * fresh adapter is set on the grid.
     */
    private void clearImages() {
        clearSavedImages();
        if (UiHelper.isNotEmpty(imageList)) {
            imageList.clear();
            photoAdapter = new PublishGridAdapter(mInstance, imageList);
            rv_photoList.setAdapter(photoAdapter);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onMessageEvent(Object eventModel) {
        // Because the parameter type is Object, EventBus delivers any posted object here, so only
        // PublicDataItem events are handled.
        if (eventModel != null && eventModel instanceof PublicDataItem) {
            PublicDataItem baseModel = (PublicDataItem) eventModel;
//如果需要根据eventType 判断不同的处理逻辑在这里处理
            if (TextUtils.equals("data_img", baseModel.type)) {// 直接更新PF中存储的图片数据
                // The copy saved at the last pause is reloaded first, so the event's items are
                // appended after those saved photos.
                restoreImages();

                List<ImageItem> temps = baseModel.imageItems;
                if (temps != null) {
                    imageList.addAll(temps);
                    photoAdapter.setImages(imageList);
                }

            } else if (TextUtils.equals("data_imgIndex", baseModel.type)) {//仅仅设置数据
                // Unlike data_img, this replaces the current list wholesale with the event's
                // items.
                imageList.clear();
                List<ImageItem> temps = baseModel.imageItems;
                imageList.addAll(temps);
                photoAdapter.setImages(temps);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAPTURE:
                // A photo is added only while fewer than three are held, the camera reported
                // RESULT_OK and a path was recorded. With three photos already present, a fourth
                // capture is not added.
                if (imageList.size() < 3
                        && resultCode == RESULT_OK
                        && !TextUtils.isEmpty(capturePath)) {

                    ImageItem imgItem = new ImageItem();

                    imgItem.imagePath = capturePath;
                    imageList.add(imgItem);
                    photoAdapter.setImages(imageList);

                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // capturePath is kept across recreation, since Android can rebuild this activity while the
        // camera app is in front.
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to empty, which onActivityResult treats as no capture.
        capturePath = savedInstanceState.getString("capture_path", "");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every pause saves the list, so leaving for the camera or another screen keeps the photos
        // even if this instance is lost.
        saveImages();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the grid from the shared list after returning, for example from the camera or
        // the image viewer.
        refreshPhotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has already saved the list by this point; this removes that saved copy and
        // empties the static list, unless the screen is destroyed to be recreated (a rotation),
        // whose new instance shows them.
        if (!isChangingConfigurations()) {
            clearImages();
        }
        // Pairs with the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_break_down_maintenance;
    }

}
