/*
 * Shows the text of one problem. The id and title are taken from the "data" bundle extra, the
 * detail is requested, and the title is shown with the content indented. When the reply has no
 * detail or reports an error, the title is hidden and the content view shows a message instead.
 */
package com.ralmelor.elves.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题详情界面
 */
public class OftenProblemDetailAct extends BaseActivity {

    @Bind(R.id.tv_titles)
    TextView tvTitle;
    @Bind(R.id.tv_Contents)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_often_problem_detail;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        // 设置标题
        setPageTitle("问题详情");
    }

    @Override
    public void initData() {
        // Without a "data" bundle, the request is made with id "0" and an empty title.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (null != bundle) {
            loadDetail(bundle.getString("id"), bundle.getString("problemTitle"));
        } else {
            loadDetail("0", "");
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 加载详情
     */
    private void loadDetail(String id, String title) {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PROBLEM_DETAIL_URL)
                .addParam("id", id)
                .addParam("name", title)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            final int code = object.optInt("code");
                            // The title shown comes from the caller, not from the response. A 200
                            // reply without a data object hides the title and shows a fixed
                            // notice.
                            if (code == 200) {
                                JSONObject dataObj = object.optJSONObject("data");
                                if (null != dataObj) {
                                    tvTitle.setText(title);
                                    // A missing "content" key gives "", so only the transparent
                                    // indent is set.
                                    showContent(dataObj.optString("content"));
                                } else {
                                    tvTitle.setVisibility(View.GONE);
                                    tvContent.setText("当前问题暂时没有具体说明");
                                }
                            } else {
                                tvTitle.setVisibility(View.GONE);
                                // Any other code is shown after the prefix, for example 500 gives
                                // "错误500".
                                tvContent.setText("错误" + object.optInt("code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // The code and msg of the failure are shown.
                        tvTitle.setVisibility(View.GONE);
                        // Example: code 404 with msg "Not Found" gives "请求错误404 Not Found", and a
                        // null msg gives just "请求错误404".
                        tvContent.setText("请求错误" + code + (null != msg ? " " + msg : ""));
                    }
                });
    }

    /**
     * 部分缩进显示：前两个字以透明色占位
     */
    private void showContent(String content) {
        // Two placeholder characters are prepended and painted transparent, giving a
        // two-character indent. For example, "ABC" becomes "缩进ABC" with
        // only ABC visible. The span end of 2 must match the prefix length.
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + content);
        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // With INCLUSIVE_EXCLUSIVE, text later inserted at index 0 would also be transparent,
        // while text inserted at index 2 would stay visible.
        builder.setSpan(transparentSpan, 0, 2, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
    }

    /**
     * Left empty, so a refresh request does nothing here.
     */
    @Override
    public void refresh() {

    }
}
