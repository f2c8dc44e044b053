/*
 * Shows a horizontal strip of problem categories and a vertical list of the problems in the
 * selected category, or a status panel instead of both lists. initData creates the two adapters
 * and calls loadData. loadData checks the network and then calls loadCategories. That fills the
 * strip and at once calls loadProblems for the first category. A tap on a category calls
 * loadProblems for that category, and a tap on a problem opens WebViewAct with a detail URL.
 * initListener uses the adapters built in initData, so it must run after initData.
 */
package com.ralmelor.elves.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.OftenProblemCategoryListBean;
import com.ralmelor.elves.Bean.ProblemDetailListBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.OftenProblemCategoryAdapter;
import com.ralmelor.elves.adapter.ProblemDetailAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题
 */
public class OftenProblem extends BaseActivity {


    /**
     * Despite its name, this list holds the categories: initView lays it out horizontally and
     * initData gives it categoryAdapter.
     */
    @Bind(R.id.rcv_problem)
    RecyclerView rcvProblem;
    /**
     * Despite its name, this list holds the problems of the selected category (problemAdapter),
     * laid out vertically with dividers.
     */
    @Bind(R.id.rcv_categoryProblem)
    RecyclerView rcvCategoryProblem;
    @Bind(R.id.ll_data)
    LinearLayout ll_data;
    /**
     * The status panel, shown in place of ll_data after a network error, a failed request or an
     * empty problem list.
     */
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    /**
     * Tapping this reruns loadData. It is visible in the error states and hidden for an empty
     * problem list.
     */
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;

    /**
     * Set from UiHelper.getInstance() in initView. Its setters return the helper, so the calls are
     * chained.
     */
    private UiHelper loadingHelper;

    private OftenProblemCategoryAdapter categoryAdapter;
    /**
     * Null until a category response with a non-empty data array arrives, and rebuilt on each such
     * response. The click handler indexes it by adapter position, which matches because the
     * adapter is given this same list.
     */
    private List<OftenProblemCategoryListBean.DataBean> categoryList;
    private ProblemDetailAdapter problemAdapter;
    /**
     * Rebuilt on each non-empty problem response and handed to problemAdapter, so an adapter
     * position is also an index here.
     */
    private List<ProblemDetailListBean.DataBean> problemList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_often_problem;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        // 设置标题
        setPageTitle("常见问题");
        // Categories scroll horizontally, with no reversed layout.
        rcvProblem.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false));
        rcvCategoryProblem.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        rcvCategoryProblem.addItemDecoration(new LineDividerDecoration(mInstance, LinearLayoutManager.VERTICAL));
        loadingHelper = UiHelper.getInstance();
        loadingHelper.setImageSize(ivLoadNoData, 250, 250)
                .setBackgroundColor(ll_no_data_loading, getColorValue(R.color.gray_body));
    }

    @Override
    public void initData() {
        // Both adapters start with null data and are filled later through setNewData.
        categoryAdapter = new OftenProblemCategoryAdapter(this, null);
        rcvProblem.setAdapter(categoryAdapter);
        problemAdapter = new ProblemDetailAdapter(null);
        rcvCategoryProblem.setAdapter(problemAdapter);

        // The first load runs after the adapters exist, so the response callbacks can hand their
        // lists to them.
        loadData();
    }

    @Override
    public void initListener() {
        // Retry starts again from loadData, so the network check is repeated.
        tv_click_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard skips taps before any category list has been built.
                if (UiHelper.isNotEmpty(categoryList)) {
                    // The int id becomes a string by concatenation, for example 7 becomes "7".
                    loadProblems(categoryList.get(position).getId() + "");
                }
            }
        });

        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UiHelper.isNotEmpty(problemList)) {
                    // 跳转到详情
                    Bundle bundle = new Bundle();
                    // Example: id 12 and name "a b" give PROBLEM_DETAIL_URL + "?id=12&name=a%20b",
                    // because Uri.encode escapes the space. "?" is appended directly, so the base
                    // URL must not carry its own query string.
                    String url = ApiUrls.PROBLEM_DETAIL_URL + "?id=" + problemList.get(position).getId() + "&name=" + Uri.encode(problemList.get(position).getName());
                    bundle.putString("url", url);
                    // The page is opened through the bundle, under the "url" key, rather than
                    // through OftenProblemDetailAct.
                    jumpToAct(WebViewAct.class, bundle);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // When offline, no request is made and only the status views change, to NET_ERROR.
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            loadCategories();
        } else {
            showErrorStatus(NET_ERROR);
        }
    }

    /**
     * Shows the status panel for this status, with the retry link, in place of the lists.
     */
    private void showErrorStatus(int status) {
        // The panel and retry link get false while ll_data gets true, the reverse of the pairing
        // loadProblems uses when it shows data.
        loadingHelper
                .setImageRes(ivLoadNoData, getErrorImg(status))
                .setGone(ll_no_data_loading, false)
                .setGone(tv_click_retry, false)
                .setGone(ll_data, true)
                .setText(tv_status_text, getStatusText(status));
    }

    /**
     * 加载分类列表
     */
    private void loadCategories() {
        // A GET with no parameters. The callback has two overloads: the response-string one for a
        // reply, and the code-and-message one for a transport failure.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PROBLEM_CATEGORY_URL)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            // Any code other than 200 leaves the views unchanged and shows no
                            // message.
                            if (code == 200) {
                                JSONArray dataArray = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {
                                    // The first category's problems are requested before the loop,
                                    // so problems appear without a tap. Its id is read with
                                    // optString, while the click path converts the int id.
                                    loadProblems(dataArray.optJSONObject(0).optString("id"));
                                    categoryList = new ArrayList<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        OftenProblemCategoryListBean.DataBean bean = new OftenProblemCategoryListBean.DataBean();
                                        // With org.json, a missing key gives 0 from optInt and ""
                                        // from optString, so an incomplete entry still yields a
                                        // bean.
                                        bean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        bean.setPid(dataArray.optJSONObject(i).optInt("pid"));
                                        bean.setCreated_at(dataArray.optJSONObject(i).optInt("created_at"));
                                        bean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        bean.setName(dataArray.optJSONObject(i).optString("name"));
                                        bean.setLogo(dataArray.optJSONObject(i).optString("logo"));
                                        categoryList.add(bean);
                                    }
                                    categoryAdapter.setNewData(categoryList);
                                } else {
                                    // Empty or missing data clears the category strip.
                                    // categoryList is not reset here.
                                    categoryAdapter.setNewData((List<OftenProblemCategoryListBean.DataBean>) null);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the views stay as they
                            // were.
                            e.printStackTrace();
                        }
                    }

                    // A transport failure here shows the same error state as a failed problem
                    // request, with the retry link visible.
                    @Override
                    public void onEntryClick(int code, String msg) {
                        showErrorStatus(NET_REQUEST_ERROR_404);
                    }
                });
    }

    /**
     * 指定分类加载常见问题
     */
    private void loadProblems(String id) {
        // The loading view is shown before the request, and both callbacks call hideLoadView
        // first, so it is dismissed on every path that reaches them.
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PROBLEM_LIST_URL)
                .addParam("id", id)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            if (code == 200) {
                                JSONArray dataArray = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {
                                    // Data replaces any status panel left by an earlier error or
                                    // empty result.
                                    loadingHelper.setGone(ll_no_data_loading, true)
                                    .setGone(ll_data, false);
                                    problemList = new ArrayList<>();
                                    for (int j = 0; j < dataArray.length(); j++) {
                                        ProblemDetailListBean.DataBean bean = new ProblemDetailListBean.DataBean();
                                        bean.setId(dataArray.optJSONObject(j).optInt("id"));
                                        bean.setPid(dataArray.optJSONObject(j).optInt("pid"));
                                        bean.setCreated_at(dataArray.optJSONObject(j).optInt("created_at"));
                                        bean.setUpdated_at(dataArray.optJSONObject(j).optInt("updated_at"));
                                        bean.setDeleted_at(dataArray.optJSONObject(j).optInt("deleted_at"));
                                        bean.setName(dataArray.optJSONObject(j).optString("name"));
                                        problemList.add(bean);
                                    }
                                    // The problem list replaces the adapter's previous contents.
                                    problemAdapter.setNewData(problemList);
                                } else {
                                    // 显示空数据布局
                                    loadingHelper
                                            .setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(ll_data, true)
                                            .setGone(tv_click_retry, true);
                                }
                            } else {
                                // On a code other than 200, the server's msg is shown as a toast
                                // and both lists keep their current contents.
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, after the loading view has already
                            // been hidden.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        // A transport failure shows NET_REQUEST_ERROR_404, with the retry link.
                        showErrorStatus(NET_REQUEST_ERROR_404);
                    }
                });
    }

    /**
     * Left empty, so a refresh request does nothing here.
     */
    @Override
    public void refresh() {

    }
}
