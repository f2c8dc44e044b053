/*
 * A form for publishing a lost or found item with photos. The two checkboxes switch postType
 * between 1 (lost) and 2 (found). The publish button checks the required fields, uploads the
 * photos through ImageUploader, then posts the form with the returned image data in publishData.
 * Photos live in the static imageList shared with the grid adapter: camera results append to it,
 * PublicDataItem events from EventBus merge into it or replace it, and each onPause writes it to
 * SharedPreferences as a draft. resetImageState removes the draft and empties the list after a
 * successful post or a final destroy.
 */
package com.ralmelor.elves.activity.schoolLife;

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
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.json.core.JsonHelper;
import com.ralmelor.elves.Bean.PublicDataItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.photoAct.ImageZoomActivity;
import com.ralmelor.elves.adapter2.PublishGridAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnTripleResultListener;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ImageUploader;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.PermissionHelper;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.NoScrollGridView;
import com.ralmelor.elves.widget.PhotoPopupWindow;
import com.ralmelor.elves.api.ApiUrls;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicLostFoundAct
        extends BaseActivity {
    @Bind(R.id.cb_lost)
    CheckBox cb_lost;
    @Bind(R.id.cb_found)
    CheckBox cb_found;
    @Bind(R.id.et_thingName)
    EditText et_thingName;
    @Bind(R.id.et_thingLocal)
    EditText et_thingLocal;
    @Bind(R.id.et_thingTime)
    EditText et_thingTime;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_wx_qq)
    EditText et_wx_qq;
    @Bind(R.id.btn_public)
    Button btnPublic;
    @Bind(R.id.rv_photoList)
    NoScrollGridView rv_photoList;
    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int REQUEST_CAPTURE = 0;
    private String pendingTitle = "";
    private String pendingNote = "";
    /**
     * Grid adapter over imageList; code that changes the list passes it back through setImages or
     * notifyDataSetChanged.
     */
    private PublishGridAdapter imageAdapter;
    /**
     * 1 means lost and 2 means found. It starts at 1 to match cb_lost being checked, and it is
     * sent as the "type" parameter.
     */
    private int postType = 1;

    /**
     * This list is public and static, so it outlives this screen. resetImageState empties it on
     * destroy (but not a recreation) and after a successful post.
     */
    public static List<ImageItem> imageList = new ArrayList<>();
    /**
     * Path of the file handed to the camera; empty means no capture is pending. It is kept across
     * recreation through the saved instance state.
     */
    private String capturedImagePath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_lost_found;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("失物招领发布");
        setSoftInputMode(true);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        // Lost is the default, in line with postType 1.
        cb_lost.setChecked(true);
        // The adapter wraps the static list, so photos kept through a recreation show again.
        imageAdapter= new PublishGridAdapter(this,imageList);
        rv_photoList.setAdapter(imageAdapter);
    }

    @Override
    public void initListener() {
        rv_photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is dropped unless requestMediaPermissions returns true.
                if (PermissionHelper.requestMediaPermissions(mInstance)) {
                    // The cell after the last photo is the add cell. With 2 photos, position 2
                    // opens the camera popup, while positions 0 and 1 open the viewer at that
                    // index. A null list counts as empty.
                    if (position == (imageList == null ? 0 : imageList.size())) {
                        new PhotoPopupWindow(mInstance, rv_photoList)
                                .setListener(new PhotoPopupWindow.OnCameraClickListener() {
                                    @Override
                                    public void onCameraClick() {
                                        launchCamera();
                                    }
                                });
                    } else {
                        Intent intent =  new Intent(mInstance, ImageZoomActivity.class);
                        // The whole list goes to the viewer with the tapped index, so it opens on
                        // that photo.
                        intent.putExtra("image_list", (Serializable) imageList);
                        intent.putExtra("current_img_position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        // The publish button is hidden while the soft keyboard is shown and comes back when it
        // hides.
        KeyboardUtils.listenKeyboardState(PublicLostFoundAct.this, new KeyboardUtils.KeyboardStateListener() {
            @Override public void onKeyboardShown() {
                btnPublic.setVisibility(View.GONE);
            }
            @Override public void onKeyboardHidden() {
                btnPublic.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refresh() {

    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly. Events that are not
     * PublicDataItem are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event != null && event instanceof PublicDataItem) {
            PublicDataItem myItem = (PublicDataItem) event;
            // First reloads the draft, which replaces imageList when one is stored, then appends
            // the event's images. For example, a draft of 1 photo plus an event with 2 gives 3.
            // setImages points the adapter at the possibly new list.
            if (TextUtils.equals("data_img", myItem.type)) {
                loadSavedImages();
                List<ImageItem> imageItems = myItem.imageItems;
                if (imageItems != null) {
                    imageList.addAll(imageItems);
                    imageAdapter.setImages(imageList);
                }
            } else if (TextUtils.equals("data_imgIndex", myItem.type)) {
                // Replaces the list's contents with the event's images. The adapter receives the
                // event's own list, while imageList holds a copy of its items.
                imageList.clear();
                List<ImageItem> imageItems = myItem.imageItems;
                imageList.addAll(imageItems);
                imageAdapter.setImages(imageItems);
            }
        }
    }

    /**
     * Names the file by the current time in milliseconds under myImage on external storage. It
     * creates the folder for a new file and deletes a leftover file of the same name.
     */
    public void launchCamera() {
        Intent intent =  new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageName = System.currentTimeMillis() + ".jpg";
        File output = new File(Environment.getExternalStorageDirectory() + "/myImage/",imageName);
        if(!output.exists()){
            output.getParentFile().mkdirs();
        }else{
            if(output.exists()){
                output.delete();//删除图片
            }
        }
        // Recorded before launching, because onActivityResult reads the path from this field.
        capturedImagePath = output.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(intent,REQUEST_CAPTURE);
    }

    /**
     * Called from onResume to redraw the grid when the screen returns to the front.
     */
    private void refreshImageList() {
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the JSON draft under "pref_temp_images". A missing or empty value leaves imageList
     * unchanged; otherwise imageList becomes a new list, which the adapter only sees after
     * setImages.
     */
    private void loadSavedImages() {
        //加载草稿图片
        SharedPreferences prefs = getSharedPreferences("myApp",MODE_PRIVATE);
        String images = prefs.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(images)) {
            imageList = JsonHelper.parseList(images,ImageItem.class);
        }
    }

    /**
     * commit writes synchronously, so the draft is gone before the caller continues.
     */
    private void clearSavedImages() {
        getSharedPreferences("myApp",MODE_PRIVATE).edit().remove("pref_temp_images").commit();
    }

    /**
     * Runs on every onPause and stores the whole list, even when it is empty.
     */
    private void saveImages() {
        //保存草稿，在onPause时调用
        //第1步，获取Shref对象，MODE_PRIVATE是默认的操作模式,private即SharedPreferences文件只能被应用本身访问
        SharedPreferences prefs = getSharedPreferences("myApp",MODE_PRIVATE);
        //第2步，获取SharedPreferences核心类，继续借助SharedPreferences的自有方法edit()获得一个SharedPreferences.Editor对象
        //第3步，向SharedPreferences.Editor对象上添加数据
        String images = JsonHelper.toJson(imageList);
        prefs.edit().putString("pref_temp_images",images).commit();
    }

    /**
     * One handler serves the publish button and both checkboxes, told apart by view id.
     */
    @OnClick({R.id.btn_public, R.id.cb_found, R.id.cb_lost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_public:
                // Fields are checked in order: name, place, time, phone. The first empty one shows
                // a toast and stops the post. Text is trimmed, so a field of only spaces counts as
                // empty. The WeChat/QQ field is optional.
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_thingName))) {
                    ToastUtils.showCustomToast("请填写丢失物品名称");
                } else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_thingLocal))) {
                    // The message names the lost place or the found place, following postType.
                    ToastUtils.showCustomToast("请填写"+(postType==1?"失物丢失的地点":"失物捡到的地点"));
                } else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_thingTime))) {
                    ToastUtils.showCustomToast("请填写事发时间");
                } else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_mobile))) {
                    ToastUtils.showCustomToast("请填写联系电话");
                } else {
                    // Photos upload first; only code 200 passes the returned image data on to
                    // publishData, and any other code is shown with its message.
                    ImageUploader.newWithImageList(mInstance, imageList, false, false).setMaxCount(1).upload(new OnTripleResultListener() {
                        @Override
                        public void onResult(String imgDatas, int code, String msg) {
                            if (code == 200) {
                                publishData(postType,imgDatas);
                            } else {
                                ToastUtils.showCustomToast(code+"："+msg);
                            }
                        }
                    });
                }
                break;
            // The checkboxes act as a radio pair: each click forces the clicked box on and the
            // other off, so clicking the checked box leaves it checked.
            case R.id.cb_found:
                cb_lost.setChecked(false);
                cb_found.setChecked(true);
                et_thingLocal.setHint("请说明失物捡到的地点。");
                postType = 2;
                break;
            case R.id.cb_lost:
                cb_lost.setChecked(true);
                cb_found.setChecked(false);
                et_thingLocal.setHint("请说明失物丢失的地点。");
                postType = 1;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A shot is added only when the request matches, the camera returned RESULT_OK, a path is
        // known and fewer than 3 photos are listed. With 3 photos already listed, the new shot is
        // not added.
        if (requestCode==REQUEST_CAPTURE&&imageList.size()<3&&resultCode==RESULT_OK&&!TextUtils.isEmpty(capturedImagePath)) {
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = capturedImagePath;
            imageList.add(imageItem);
            imageAdapter.setImages(imageList);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the capture path so an instance recreated while the camera was open can still add
        // the photo.
        outState.putString("captured_image_path", capturedImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The default "" keeps the field non-null when no path was saved.
        capturedImagePath = savedInstanceState.getString("captured_image_path", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The draft is saved each time the screen leaves the foreground.
        saveImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshImageList();
    }

    @Override
    protected void onDestroy() {
        // Clears the draft and the list before unregistering from EventBus, unless the screen is
        // destroyed to be recreated (a rotation), whose new instance shows them.
        super.onDestroy();
        // Clears the draft and the list before unregistering from EventBus, unless the screen is
        // destroyed to be recreated (a rotation), whose new instance shows them.
        if (!isChangingConfigurations()) {
            resetImageState();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows a loader, then posts the form fields with the uploaded image data. Both callbacks hide
     * the loader. A reply with code 200 returns result code 1082 with the type, clears the photos
     * and closes the screen; any other code shows the server's message.
     */
    private void publishData(final int type, String imgDatas) {
        showLoadView("提交数据...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.LOST_FOUND_PUBLISH)
                .addParam("type",type)
                .addParam("name",UiHelper.getTrimmedEditText(et_thingName))
                .addParam("position",UiHelper.getTrimmedEditText(et_thingLocal))
                .addParam("time",UiHelper.getTrimmedEditText(et_thingTime))
                .addParam("mobile",UiHelper.getTrimmedEditText(et_mobile))
                .addParam("info",UiHelper.getTrimmedEditText(et_wx_qq))
                .addParam("img",imgDatas)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optInt("code")==200) {
                                ToastUtils.showToast(mInstance, "发布成功!");
                                Intent intent = new Intent(mInstance,LostFoundAct.class);
                                intent.putExtra("type",type);
                                // setResult only hands the intent back to the caller; LostFoundAct
                                // is named but not started.
                                setResult(1082, intent);
                                // The list is emptied before finish, so the onPause that follows
                                // stores an empty draft, which onDestroy then removes.
                                resetImageState();
                                finish();
                                backDoSoftInput();
                            } else {
                                ToastUtils.showToast(mInstance, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is logged and shown to the user. The loader is
                            // already hidden, and the screen stays open.
                            e.printStackTrace();
                            ToastUtils.showToast(mInstance, "发布失败");
                        }
                    }
                    @Override
                    public void onEntryClick(int errCode, String errMsg) {
                        hideLoadView();
                        ToastUtils.showToast(mInstance,"错误--"+errCode);
                    }
                });
    }

    /**
     * The draft is always removed. The list is emptied and a fresh adapter installed only when
     * UiHelper.isNotEmpty reports items.
     */
    private void resetImageState() {
        //重置图片状态
        clearSavedImages();
        if (UiHelper.isNotEmpty(imageList)) {
            imageList.clear();
            imageAdapter = new PublishGridAdapter(mInstance, imageList);
            rv_photoList.setAdapter(imageAdapter);
        }
    }
}
