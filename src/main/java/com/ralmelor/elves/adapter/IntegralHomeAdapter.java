/*
 * Shows goods grouped by category in a RecyclerView, one row per goods entry. A type "1" row acts
 * as a category header: it shows the name and fills its nested grid with every entry that shares
 * its class value. A type "2" row collapses its top area to zero size and shows only the grid
 * container. The goods list must be non-null, since getItemCount reads its size directly.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.IntegralHomeGoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class IntegralHomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> goods;
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> categoryGoods;
    /**
     * Holds the position of the type "1" row bound most recently, and stays -1 until one is bound.
     */
    private int selectedPosition = -1;
    private IntegralGoodsListAdapter goodsAdapter;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        bindCategory((CategoryViewHolder) holder, position);

    }

    public IntegralHomeAdapter(Context context, List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public CategoryViewHolder createCategoryHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_integary_shop_home_integral_layout, parent, false));
    }

    /**
     * Any exception while binding is printed and swallowed, which can leave the row partly set.
     * Rows whose type is neither "1" nor "2" change nothing, so a recycled holder keeps what its
     * previous row set.
     */
    public void bindCategory(@NonNull CategoryViewHolder holder,
                           int position) {
        Logger.info("==name=="+ goods.get(position).getName());
        try {
            if (TextUtils.equals("1", goods.get(position).getType())) {
                selectedPosition = position;
                holder.categoryLayout.setVisibility(View.VISIBLE);
                // Restores the params captured when the holder was created, undoing the zero-size
                // params a type "2" row may have left on this recycled holder.
                holder.topLayout.setLayoutParams(holder.topLayoutParams);
                holder.name.setText(goods.get(position).getName());
                categoryGoods = new ArrayList<>();
                // Collects every entry with the same class value, this one included. For example,
                // with classes [5, 5, 7], binding position 0 gathers positions 0 and 1, and
                // binding position 2 gathers only itself.
                for (int i = 0; i < goods.size(); i++) {
                    if (goods.get(i).getClassX() == goods.get(selectedPosition).getClassX()) {
                        categoryGoods.add(goods.get(i));
                    }
                }
                if (categoryGoods.size() > 0) {
                    holder.gridContainer.setVisibility(View.VISIBLE);
                    // A new grid adapter is built on every bind, and the shared goodsAdapter field
                    // ends up pointing at the one for the last type "1" row bound.
                    goodsAdapter = new IntegralGoodsListAdapter(context, categoryGoods);
                    holder.gridView.setAdapter(goodsAdapter);
                } else {
                    holder.gridContainer.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("2", goods.get(position).getType())){
                holder.categoryLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                holder.topLayout.setLayoutParams(params);
                holder.gridContainer.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        NoScrollGridView gridView;
        LinearLayout categoryLayout;
        LinearLayout topLayout;
        RelativeLayout gridContainer;
        ViewGroup.LayoutParams topLayoutParams;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.categoryName);
            gridView = itemView.findViewById(R.id.rv_product);
            categoryLayout = itemView.findViewById(R.id.ll_categoryName);
            topLayout = itemView.findViewById(R.id.ll_ttop);
            gridContainer = itemView.findViewById(R.id.rl_gv);
            // Captured before any bind changes them, so these are the params from the inflated
            // layout.
            topLayoutParams = topLayout.getLayoutParams();
        }
    }
}
