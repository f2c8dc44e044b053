/*
 * Shows the payment items as a grid and sends a tap to one of two recharge screens by item type.
 * initData and refresh both load the list only when the network is usable, otherwise they show the
 * network-error view. loadItems builds a fresh items list and a new adapter from each successful
 * reply, and the click listener reads items by grid position, so taps rely on items and the
 * adapter holding the same rows. Top view 2 is relabelled as a link to the payment record screen.
 */
package com.ralmelor.elves.activity.payCost;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelor.elves.Bean.PayCostBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.schoolLife.PayCostDetailAct;
import com.ralmelor.elves.adapter.PayCostAdapter2;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费列表
 */
public class PayCostListAct extends BaseActivity {
    @Bind(R.id.gv_pay)
    NoScrollGridView gv_pay;

    private PayCostAdapter2 adapter;
    /**
     * Null until the first non-empty reply; the click listener checks it with UiHelper.isNotEmpty
     * before indexing it by position.
     */
    private List<PayCostBean.DataBean> items;
    private TextView recordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_cost_list;
    }


    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("缴费");
        // Top view 2 is cast to a TextView, relabelled and shown; recordView must be set here
        // before initListener attaches its click handler.
        recordView = (TextView) getTopView(2);
        recordView.setText("缴费记录");
        recordView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            loadItems();
        } else {
            setLoadShow(NET_ERROR);
        }
    }

    @Override
    public void initListener() {
        gv_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps made before any items have loaded do nothing.
                if (UiHelper.isNotEmpty(items)) {
                    Bundle bundle = new Bundle();
                    // Types other than 1 and 2 fall through without opening a screen; both handled
                    // types also pass the item id.
                    switch (items.get(position).getType()) {
                        case 1:
                            // Fixed amount: the integer value becomes the money string, e.g. value
                            // 50 is sent as "50".
                            bundle.putString("money", items.get(position).getValue() + "");
                            bundle.putString("id",items.get(position).getId());
                            jumpToAct(RechargeGuDingAct.class, bundle);
                            break;
                        case 2:
                            // PayCostBean.DataBean is Serializable, so the whole item travels
                            // in the bundle.
                            bundle.putSerializable("price", items.get(position));
                            bundle.putString("id",items.get(position).getId());
                            jumpToAct(RechargeNoGuDingAct.class, bundle);
                            break;
                    }
                }
            }
        });
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(PayCostDetailAct.class);
            }
        });
    }

    @Override
    public void refresh() {
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            loadItems();
        } else {
            setLoadShow(NET_ERROR);
        }

    }


    /**
     * Requests the whole list with no paging parameters; a reply whose code is not 200 leaves the
     * screen as it was.
     */
    private void loadItems() {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PAY_COST_LIST)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONArray array = json.optJSONArray("data");

                                if (UiHelper.isNotEmptyArray(array)) {
                                    setLoadGone();
                                    // A new list each time replaces, rather than extends, the
                                    // items the click listener reads.
                                    items=new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        PayCostBean.DataBean item = new PayCostBean.DataBean();
                                        // Through the opt getters missing string keys read as
                                        // empty and missing numbers as 0.
                                        item.setIcon(array.optJSONObject(i).optString("icon"));
                                        item.setName(array.optJSONObject(i).optString("name"));
                                        item.setId(array.optJSONObject(i).optString("id"));
                                        item.setIcon(array.optJSONObject(i).optString("icon"));
                                        item.setType(array.optJSONObject(i).optInt("type"));
                                        item.setValue(array.optJSONObject(i).optInt("value"));
                                        item.setValues(array.optJSONObject(i).optString("values"));
                                        items.add(item);
                                    }
                                    // A new adapter over the new list is built per reply and set
                                    // on the grid.
                                    adapter=new PayCostAdapter2(mInstance,items);
                                    gv_pay.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty data array shows the no-data view and keeps the
                                    // previous items and adapter.
                                    setLoadShow(NO_DATA);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Any request failure shows the request-error view, whatever code and msg
                        // arrived.
                        setLoadShow(NET_REQUEST_ERROR_404);
                    }
                });
    }
}
