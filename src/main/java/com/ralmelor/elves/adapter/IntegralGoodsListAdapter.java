/*
 * ListView adapter that shows only those goods from the constructor's list whose type is "2".
 * Filtering happens once, in the constructor, into filteredGoods, and getCount, getItem and
 * getView all index that filtered list. Later changes to the original list therefore do not appear
 * in this adapter. Tapping a row opens GoodsExchangeDetailAct with the goods id passed in a Bundle
 * under "goodsId".
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmelor.elves.Bean.IntegralHomeGoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.IntegralShopAct.GoodsExchangeDetailAct;
import com.ralmelor.elves.util.ImageOptions;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsListAdapter extends BaseAdapter {
    /**
     * The unfiltered list, kept as it was passed in.
     */
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> goods;
    /**
     * Positions in this adapter refer to this list. For example, goods typed "1","2","2" give a
     * filtered list of two, and position 0 is the second original item.
     */
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> filteredGoods;

    private LayoutInflater inflater;
    private Context context;

    public IntegralGoodsListAdapter(Context context, List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
        // 只保留类型为"2"的商品
        filteredGoods = new ArrayList<>();
        if (UiHelper.isNotEmpty(this.goods)) {
            // An empty or null goods list leaves filteredGoods empty. Each item's getType() must be
            // non-null for equals to be called on it.
            for (int i = 0; i < this.goods.size(); i++) {
                if (this.goods.get(i).getType().equals("2")) {
                    filteredGoods.add(this.goods.get(i));
                }
            }
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return filteredGoods.size();
    }

    @Override
    public Object getItem(int i) {

        return filteredGoods.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position within the filtered list, not within the original goods.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GoodsHolder holder;

        // The layout is inflated and its four child views cached only when no recycled view is
        // given.
        if (view == null) {
            view = inflater.inflate(R.layout.item_integary_shop_home_integral_product_layout2, null);
            holder = new GoodsHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_Name);
            holder.tokenView = (TextView) view.findViewById(R.id.tv_integral);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_back);
            holder.layout = (LinearLayout) view.findViewById(R.id.ll_item_back);
            view.setTag(holder);
        } else {
            holder = (GoodsHolder) view.getTag();
        }

        // A type of "2" shows the row layout; any other type hides it and shrinks the row to
        // zero-size LinearLayout.LayoutParams.
        switch (filteredGoods.get(position).getType()) {
            case "2":
                holder.layout.setVisibility(View.VISIBLE);
                break;
            default:
                holder.layout.setVisibility(View.GONE);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                break;

        }
        Glide.with(context).load(filteredGoods.get(position).getLogo()).apply(ImageOptions.bannerOptions(context, 10)).into(holder.imageView);
        holder.nameView.setText(filteredGoods.get(position).getName());
        holder.tokenView.setText(filteredGoods.get(position).getToken() + "积分/￥" + filteredGoods.get(position).getPrice());
        // A new listener is attached on every bind and replaces the one from the view's previous
        // position. Because position is final, a click opens the item bound here.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id becomes a string by concatenating it with "", so id 12 is stored as "12".
                bundle.putString("goodsId", filteredGoods.get(position).getId() + "");
                UiHelper.startActivityWithBundle(context, GoodsExchangeDetailAct.class, bundle);
            }
        });
        return view;
    }

    public class GoodsHolder {
        TextView nameView;
        TextView tokenView;
        ImageView imageView;
        LinearLayout layout;
    }
}
