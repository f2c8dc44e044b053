/*
 * RecyclerView adapter that mixes two kinds of row drawn from one goods list. Items of type "1"
 * become category-header rows, and items of type "2" become product rows, each hosting a nested
 * two-column grid. getItemViewType maps the type string to a view type, onCreateViewHolder
 * inflates the matching layout through createHolder, and onBindViewHolder fills the row through
 * bindHolder. Each product row's nested adapter receives a one-element list holding only that
 * row's item.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmelor.elves.Bean.IntegralHomeGoodsCategoryBean;
import com.ralmelor.elves.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralHomeAdapter2 extends RecyclerView.Adapter {
    private IntegralProductAdapter productAdapter;
    private Context context;
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> items;
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> pendingGoods;

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals tolerates a null type. Any type other than "1" or "2" falls back to the
        // base view type of 0.
        if (TextUtils.equals("1", items.get(position).getType())) {
            return viewTypeCategory;
        } else if (TextUtils.equals("2", items.get(position).getType())) {
            return viewTypeProducts;
        } else
            return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((HomeHolder) viewHolder, i);
    }

    /**
     * These two values must differ from each other and from the default 0, so that
     * getItemViewType, createHolder and bindHolder agree on each row's kind.
     */
    public int viewTypeCategory = 1;
    public int viewTypeProducts = 2;
    private int categoryLayoutRes = R.layout.item_integary_shop_home_integral_layout;
    private int productLayoutRes = R.layout.item_integary_shop_home_integral_product_layout;

    public IntegralHomeAdapter2(List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> data, Context context) {
        this.items = data;
        this.context = context;
        // One product adapter is created here with no data. Product rows each get their own.
        productAdapter = new IntegralProductAdapter(null, context);
    }

    public HomeHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == viewTypeCategory) {
            // The category layout is inflated against the parent with attachToRoot false, so its
            // root layout params come from the RecyclerView.
            return new HomeHolder(LayoutInflater.from(context).inflate(categoryLayoutRes, viewGroup, false));
        } else if (viewType == viewTypeProducts) {
            // The product layout is inflated with a null root, so the layout params on its XML
            // root are not applied.
            return new HomeHolder(LayoutInflater.from(context).inflate(productLayoutRes, null, false));
        }
        return null;
    }

    public void bindHolder(@NonNull HomeHolder holder, int i) {
        if (holder.getItemViewType() == viewTypeCategory) {
            holder.categoryName.setText(items.get(i).getName());
        } else if (holder.getItemViewType() == viewTypeProducts) {
            // The layout manager and the nested adapter are created only on the first bind of a
            // holder. Recycled holders keep them, and only their data is replaced.
            if (holder.productList.getLayoutManager() == null) {
                holder.productList.setLayoutManager(new GridLayoutManager(context, 2));
            }
            // Every product row has its own adapter and is handed only the item at this position.
            if (holder.productList.getAdapter() == null) {
                holder.productList.setAdapter(new IntegralProductAdapter(null, context));
            }
            // For example, a type "2" item at position 3 leaves the nested grid showing just that
            // one item.
            List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> rowGoods = new ArrayList<>();
            rowGoods.add(items.get(i));
            ((IntegralProductAdapter) holder.productList.getAdapter()).setNewData(rowGoods);
        }
    }

    public class HomeHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        RecyclerView productList;

        /**
         * Both ids are looked up in either layout. A lookup that finds nothing leaves the field
         * null, and bindHolder uses only the field that matches the row kind.
         */
        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            productList = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }
    }

    @Override
    public int getItemCount() {
        // The count covers the whole list, headers and products together.
        return items.size();
    }
}
