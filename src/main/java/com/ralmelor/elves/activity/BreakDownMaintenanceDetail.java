/*
 * Shows one submitted repair report, read-only. initData takes the report id from the intent's
 * "data" bundle and fetches the detail. The response fills four text views and an image grid, and
 * tapping an image opens a full-screen pager over all of them. The empty view is built in initView
 * and attached when the report has no images.
 */
package com.ralmelor.elves.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.ImageShowAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.EmptyView;
import com.ralmelor.elves.view.lookImage.ImageLargePager;
import com.ralmelor.elves.widget.GridSpacingDecoration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障维修详情
 */
public class BreakDownMaintenanceDetail extends BaseActivity {
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.mobile)
    TextView mobile;

    @Bind(R.id.et_desc_break)
    TextView tv_desc_break;

    @Bind(R.id.rv_ImgList)
    RecyclerView rvImgList;

    private ImageShowAdapter imageAdapter;
    private View emptyView;

    /**
     * Empty until initData reads it; when the intent has no "data" bundle, the id stays empty and
     * is still sent.
     */
    private String reportId = "";

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("报修详情");

        // Three columns, laid out vertically and not reversed.
        rvImgList.setLayoutManager(
                new GridLayoutManager(mInstance, 3,
                        GridLayoutManager.VERTICAL, false));
        rvImgList.addItemDecoration(new GridSpacingDecoration(3, 5, false));

        emptyView = new EmptyView(this).inflateView(mInstance);

    }

    @Override
    public void initData() {
        // Starts with no data; loadDetail later fills it through setNewData.
        imageAdapter = new ImageShowAdapter(mInstance, null);
        rvImgList.setAdapter(imageAdapter);

        Bundle arguments = getIntent().getBundleExtra("data");
        reportId = arguments == null ? "" : arguments.getString("id");
        loadDetail(reportId);
    }


    @Override
    public void initListener() {

        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's whole list is copied into an array, so the pager gets every URL
                // plus the tapped index. With an empty list, nothing opens.
                if (imageAdapter.getData().size() > 0) {
                    String[] urls = new String[imageAdapter.getData().size()];
                    for (int i = 0; i < imageAdapter.getData().size(); i++) {
                        urls[i] = imageAdapter.getData().get(i);
                    }
                    openImageViewer(position, urls);
                }
            }
        });

    }

    private void openImageViewer(int clickIndex, String[] images) {
        Intent intent = new Intent(this, ImageLargePager.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", clickIndex);
        startActivity(intent);
    }


    private void loadDetail(String id) {
        showLoadView("");

        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.BREAKDOWN_REPAIR_DETAIL)
                .addParam("id", id)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        try {
                            // The loader is hidden first, so it also goes away when the body is
                            // not valid JSON.
                            hideLoadView();
                            JSONObject sourceObj = new JSONObject(json);

                            if (sourceObj.optInt("code") == 200) {
                                JSONObject pageJson = sourceObj.optJSONObject("data");
                                if (pageJson != null) {
                                    user_name.setText(pageJson.optString("name"));
                                    mobile.setText(pageJson.optString("mobile"));
                                    address.setText(pageJson.optString("position"));
                                    tv_desc_break.setText(pageJson.optString("info"));

                                    user_name.setText(pageJson.optString("name"));
                                    // img holds all image URLs in one string, which
                                    // StringUtils.splitToList turns into a list.
                                    String images = pageJson.optString("img");
                                    if (!StringUtils.isEmpty(images)) {
                                        List<String> temps = StringUtils.splitToList(images);
                                        // If splitting gives an empty list, neither new data nor
                                        // the empty view is set, and the grid stays as it was.
                                        if (UiHelper.isNotEmpty(temps)) {
                                            imageAdapter.setNewData(temps);
                                        }
                                    } else {
                                        imageAdapter.setEmptyView(emptyView);
                                    }

                                } else {
                                    // Code 200 without a data object also shows the empty view,
                                    // and the text views keep their layout text.
                                    imageAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                // Any code other than 200 shows the server's msg.
                                ToastUtils.showCustomToast(sourceObj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("加载详情失败");
                        }
                    }


                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        // The code is appended to the message, so 404 gives 加载详情失败404.
                        ToastUtils.showCustomToast("加载详情失败" + code);
                    }
                });

    }

    @Override
    public void refresh() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_break_down_maintenance_detail;
    }

}
