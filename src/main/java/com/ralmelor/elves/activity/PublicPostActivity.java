/*
 * Lets the user write a post with a title, body, a topic picked from a server list and optional
 * photos, then publishes it. initData fetches topics and binds the photo grid. A grid tap opens
 * either the camera popup or the zoom view, and new images arrive from EventBus events or from the
 * camera result. Publishing checks the text, uploads the images through ImageUploader and sends
 * the post with the returned image string only when the upload reports 200. The picked images live
 * in a static list that is written to shared preferences on every pause and cleared after
 * publishing or on a destroy that is not a configuration change.
 */
package com.ralmelor.elves.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hz.android.easyadapter.EasyAdapter;
import com.json.core.JsonHelper;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.Bean.ItemBean;
import com.ralmelor.elves.Bean.PublicDataItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.photoAct.ImageZoomActivity;
import com.ralmelor.elves.adapter.EvaluationSelectAdapter;
import com.ralmelor.elves.adapter2.PublishGridAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ImageUploader;
import com.ralmelor.elves.util.PermissionHelper;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnTripleResultListener;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.view.MyRecycleView;
import com.ralmelor.elves.view.NoScrollGridView;
import com.ralmelor.elves.widget.FlowLayoutManager;
import com.ralmelor.elves.widget.LoadingDialog;
import com.ralmelor.elves.widget.PhotoPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表帖子
 */
public class PublicPostActivity extends BaseActivity {


    /**
     * Request code that onActivityResult matches to recognise the camera capture.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    @Bind(R.id.rv_photos)
    NoScrollGridView rvPhotos;
    @Bind(R.id.rv_topicList)
    MyRecycleView rvTopicList;
    @Bind(R.id.et_public_input)
    EditText etPublicInput;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.btn_public)
    Button btnPublic;
    private EvaluationSelectAdapter topicAdapter;
    private List<ItemBean> topicList;
    /**
     * Static, so the list outlives any one instance of this screen. restoreImages can swap in a
     * new list object, so anything holding the old reference, such as the adapter, has to be given
     * the current one through setImages.
     */
    public static List<ImageItem> imageList = new ArrayList<>();
    private PublishGridAdapter photoAdapter;
    private List<File> tempFiles = new ArrayList<>();
    /**
     * Topic chosen for the post. Only topicId is sent. Both stay empty if the topic list fails to
     * load or comes back empty, and then an empty category id goes to the server.
     */
    private String topicName = "";
    private String topicId = "";
    private String tempValue="";

    @Override
    public void refresh() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();
        setTopVis(0, View.VISIBLE);
        setPageTitle("发帖子");
        getTopView(6).setBackgroundColor(ContextCompat.getColor(mInstance, R.color.gray_body));
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Nested scrolling is off so the topic chips scroll with the page instead of on their own;
        // FlowLayoutManager lays them out as wrapping rows.
        rvTopicList.setFocusableInTouchMode(true);
        rvTopicList.setHasFixedSize(true);
        rvTopicList.setFocusable(false);
        rvTopicList.setNestedScrollingEnabled(false);
        rvTopicList.setLayoutManager(new FlowLayoutManager());

    }

    @Override
    public void initData() {
        // Topics load asynchronously. The photo adapter is built at once on the static list, so
        // images kept from an earlier visit show before any event arrives.
        loadTopics();
        photoAdapter = new PublishGridAdapter(this, imageList);
        rvPhotos.setAdapter(photoAdapter);
    }

    @Override
    public void initListener() {
        //照片点击事件
        rvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the permission check returns false, this tap does nothing more; the user has
                // to tap again after granting.
                if (PermissionHelper.requestMediaPermissions(mInstance)) {
                    // A position equal to the image count is the cell after the last image. With
                    // two images, tapping position 2 opens the photo popup, while 0 or 1 opens the
                    // zoom view at that index.
                    if (position == getImageCount()) {
                        PhotoPopupWindow photoPopupWindow = new PhotoPopupWindow(mInstance, rvPhotos);
                        photoPopupWindow.setListener(new PhotoPopupWindow.OnCameraClickListener() {
                            @Override
                            public void onCameraClick() {
                                openCamera();
                            }
                        });
                    } else {
                        Intent intent = new Intent(mInstance, ImageZoomActivity.class);
                        // The cast needs the list object to be Serializable at run time. The
                        // tapped index lets the zoom screen open on that image.
                        intent.putExtra("image_list", (Serializable) imageList);
                        intent.putExtra("current_img_position", position);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //加载所有的主题
    private void loadTopics() {
        // Only code 200 with a non-empty data array builds the list, one bean per element, from
        // each element's name and id. A fresh single-select adapter replaces any earlier one, and
        // the first topic becomes the default until another is tapped. A parse error is only
        // printed and keeps the earlier choice. A request failure shows a toast.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.TOPIC_LIST)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String entryResult) {
                        try {
                            JSONObject jsonObject = new JSONObject(entryResult);
                            int stateCode = jsonObject.optInt("code");
                            if (stateCode == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    topicList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ItemBean bean = new ItemBean();
                                        bean.topicName = jsonArray.optJSONObject(i).optString("name");
                                        bean.id = jsonArray.optJSONObject(i).optString("id");
                                        topicList.add(bean);
                                    }
                                    topicAdapter = new EvaluationSelectAdapter(mInstance, topicList, true);
                                    topicAdapter.setSelectMode(EasyAdapter.SelectMode.SINGLE_SELECT);
                                    rvTopicList.setAdapter(topicAdapter);
                                    topicAdapter.notifyDataSetChanged();
                                    // Always true at this point, because the length check above
                                    // guarantees at least one bean.
                                    if (listNotEmpty(topicList)) {
                                        topicName = topicList.get(0).topicName;
                                        topicId = topicList.get(0).id;
                                        topicAdapter.setOnItemClickListener(new EvaluationSelectAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                topicName = topicList.get(position).topicName;
                                                topicId = topicList.get(position).id;
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMsg) {
                        ToastUtils.showCustomToast("主题获取失败");
                    }
                });
    }

    /**
     * photoName is the upload result string, passed through unchanged as the image param. The
     * school id comes from stored user data. On code 200 the images and their saved copy are
     * cleared, an AppItem carrying 529 is posted on EventBus, backDoSoftInput runs and the
     * activity is finished. Any other code shows the server's msg.
     */
    private void submitPost(String photoName) {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PUBLISH_POST)
                .addParam("user_id", UserPrefs.getUserId(this))
                .addParam("title", UiHelper.getTrimmedEditText(etTitle))
                .addParam("image", photoName)
                .addParam("content", UiHelper.getTrimmedEditText(etPublicInput))
                .addParam("school_category_id", topicId)
                .addParam("school_id", UserPrefs.getString(this, "school_id"))
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String entryResult) {
                        try {
                            JSONObject jsonObject = new JSONObject(entryResult);
                            int stateCode = jsonObject.optInt("code");
                            if (stateCode == 200) {
                                ToastUtils.showCustomToast("发布成功！");
                                     /*清空选择相片*/
                                resetPublishState();
                                EventBus.getDefault().post(new AppItem(529));
                                backDoSoftInput();
                                // Finishing triggers onPause, which writes the now-empty list back
                                // under the saved key. onDestroy's reset then removes that key
                                // again.
                                ActivityStack.getInstance().finishActivity(PublicPostActivity.this.mInstance);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response shows a toast; network failures show the error code and message.
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMsg) {
                        ToastUtils.showCustomToast(errorCode + "：" + errorMsg);
                    }
                });
    }

    /**
     * Returns an empty string for null, otherwise the input trimmed of surrounding whitespace.
     */
    public String trimText(String string) {
        if (string == null)
            return "";
        for (int k = string.length() - 1; k > 0; k--) {
            string.charAt(k);
        }
        return string.trim();
    }

    @OnClick({R.id.btn_public})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_public:
                // The body is checked before the title, and each empty field shows its own toast
                // and stops. The body is stored through PrefsUtil.putPostContent before the title
                // check, so it is kept even when the title is missing or the upload fails.
                String content = UiHelper.getTrimmedEditText(etPublicInput);
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showCustomToast("请输入帖子内容");
                    break;
                } else {
                    PrefsUtil.putPostContent(mInstance, UiHelper.getTrimmedEditText(etPublicInput));
                    if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(etTitle))) {
                        ToastUtils.showCustomToast("请填写标题");
                        break;

                    } else {
                        // The images go up first, with setMaxCount(2) on the uploader. The post is
                        // sent only from the callback on a 200 result, so a failed upload never
                        // submits a post and instead shows its code and message.
                        ImageUploader.newWithImageList(mInstance, imageList, false, false)
                                .setMaxCount(2)
                                .upload(new OnTripleResultListener() {
                                    @Override
                                    public void onResult(String result, int code, String message) {
                                        if (code == 200)
                                            submitPost(result);
                                        else
                                            ToastUtils.showCustomToast(code + "：" + message);
                                    }
                                });
                    }
                }
                break;
        }
    }

    /*接收选择的图片*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Any event object reaches this main-thread subscriber, but only a PublicDataItem is acted
        // on, chosen by its type string.
        if (event != null && event instanceof PublicDataItem) {
            PublicDataItem item = (PublicDataItem) event;
            if (TextUtils.equals("data_img", item.type)) {
                // The list saved at the last onPause is reloaded first, and the delivered items
                // are appended to it. For example, two saved images plus one picked give a grid of
                // three. If no list was saved, the current list is kept.
                restoreImages();
                //获取选图列表
                List<ImageItem> items = item.imageItems;
                if (items != null) {
                    imageList.addAll(items);
                    if (UiHelper.isNotEmpty(imageList)) {
                        photoAdapter.setImages(imageList);

                    }

                }
            } else if (TextUtils.equals("data_imgIndex", item.type)) {
                // Replaces instead of appending, so the grid shows exactly the delivered items.
                // imageList keeps its own list object holding the same entries.
                imageList.clear();
                List<ImageItem> items = item.imageItems;
                imageList.addAll(items);
                photoAdapter.setImages(items);
            }
        }

    }

    /**
     * Parses the JSON under "pref_temp_images" in the "myApp" preferences into a new static list.
     * A missing or empty value leaves the current list untouched.
     */
    private void restoreImages() {
        SharedPreferences sharedPreferences = getSharedPreferences("myApp", MODE_PRIVATE);
        String imageDatas = sharedPreferences.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(imageDatas)) {
            imageList = JsonHelper.parseList(imageDatas, ImageItem.class);
        }
    }

    private void clearSavedImages() {
        SharedPreferences sharedPreferences = getSharedPreferences("myApp", MODE_PRIVATE);
        // commit writes synchronously, so the removal is stored before the caller goes on.
        sharedPreferences
                .edit()
                .remove("pref_temp_images")
                .commit();
    }

    /**
     * Runs from every onPause, so the picks outlive this instance; restoreImages reads the same
     * key and clearSavedImages removes it.
     */
    private void saveImages() {
        SharedPreferences sharedPreferences = getSharedPreferences("myApp", MODE_PRIVATE);
        String imageDatas = JsonHelper.toJsonString(imageList);
        sharedPreferences
                .edit()
                .putString("pref_temp_images", imageDatas)
                .commit();
    }

    private int getImageCount() {
        // Treats a null list as empty so the grid tap comparison cannot fail on null.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_post;
    }

    /**
     * Path the camera is asked to write to. It is kept in a field, and in saved state, because the
     * capture result is handled only after the camera returns, possibly in a recreated activity.
     */
    private String imagePath = "";

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current time in milliseconds under myImage on external storage.
        // A new file gets its folder created, and an existing file of that name is deleted. The
        // path is recorded before the capture starts, because onActivityResult reads it from this
        // field.
        File file = new File(Environment.getExternalStorageDirectory() + "/myImage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        imagePath = file.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void refreshPhotos() {
        // Runs on each onResume so the grid redraws from the adapter's data after returning from
        // other screens.
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Each call builds a new dialog and stores it in loadingDialog, which hideLoading later
     * closes.
     */
    protected void showLoading(String msg) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /*
       * 隐藏Dialog
       */
    protected void hideLoading() {
        loadingDialog.dismiss();
        loadingDialog.cancel();
    }


    private void resetPublishState() {
        // The saved copy is always removed. The list is emptied and a new adapter set only when
        // images remain, so the grid drops all cells of the old adapter.
        clearSavedImages();
        if (UiHelper.isNotEmpty(imageList)) {
            imageList.clear();
            photoAdapter = new PublishGridAdapter(mInstance, imageList);
            rvPhotos.setAdapter(photoAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture is accepted only with an OK result, a recorded path and fewer than three
        // images held. For example, with three images already picked, a new photo is not added.
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (imageList.size() < 3) && (resultCode == Activity.RESULT_OK))
            if (!TextUtils.isEmpty(imagePath)) {
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = imagePath;
                imageList.add(imageItem);
                photoAdapter.setImages(imageList);
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Any destroy drops the picked images, except one to recreate the screen (a rotation),
        // whose new instance shows them; the saved copy also remains if the process ends without
        // onDestroy.
        if (!isChangingConfigurations()) {
            resetPublishState();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path across recreation; onRestoreInstanceState reads it back
        // with "" as the default.
        outState.putString("image_path", imagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imagePath = savedInstanceState.getString("image_path", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPhotos();
    }
}
