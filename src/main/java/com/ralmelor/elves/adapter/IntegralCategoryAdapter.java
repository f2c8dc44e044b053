/*
 * Adapter for point-shop category cells that appends a "全部" (all) cell after the real types when
 * there are three or fewer. getCount decides how many cells exist, and getView branches on that
 * same count to decide whether cell i shows a real type or the all cell. The list passed to the
 * constructor is read directly on every call.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelor.elves.Bean.IntegralHomeBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class IntegralCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralHomeBean.DataBean.TypeBean> types;
    private LayoutInflater inflater;

    public IntegralCategoryAdapter(Context context, List<IntegralHomeBean.DataBean.TypeBean> types) {
        this.types = types;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The count is types.size() + 1 for sizes 0 to 3 and types.size() otherwise. For example, 3
     * types give 4 cells with the all cell at index 3, while 5 types give 5 cells and no all cell.
     */
    @Override
    public int getCount() {
        //        数据不超过3个的时候在末尾添加“全部”分类
        if (types.size() == 0) {
            return 1;

        } else if (types.size() == 1) {
            return 2;
        } else if (types.size() == 2) {
            return 3;
        } else if (types.size() == 3) {
            return 4;
        } else {
            return types.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TypeHolder holder;
        // The layout is inflated and both child views cached only for a fresh view; a recycled
        // view supplies its holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_integral_home_class_layout, null);
            holder = new TypeHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_class);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_class);
            view.setTag(holder);
        } else {
            holder = (TypeHolder) view.getTag();
        }

        // The "全部" cell is always at index types.size(). It uses the fixed ALL_CATEGORY_ICON,
        // real types their own icon, all through loadImage. Every branch sets both the icon and
        // the name, because recycled views still hold the previous cell's content.
        if (getCount() == 1) {
            ImageLoader2.loadImage(context, holder.iconView, AppConfig.ALL_CATEGORY_ICON);
            holder.nameView.setText("全部");
        } else if (getCount() == 2) {
            // With one type, index 0 shows that type and index 1 shows the all cell.
            if (i == 0) {
                ImageLoader2.loadImage(context, holder.iconView, types.get(0).getIcon());
                holder.nameView.setText(types.get(0).getName());
            } else if (i == 1) {
                ImageLoader2.loadImage(context, holder.iconView, AppConfig.ALL_CATEGORY_ICON);
                holder.nameView.setText("全部");
            }
        } else if (getCount() == 3) {
            // With two types, indices 0 and 1 show types and index 2 shows the all cell.
            if (i == 0 || i == 1) {
                ImageLoader2.loadImage(context, holder.iconView, types.get(i).getIcon());
                holder.nameView.setText(types.get(i).getName());
            } else if (i == 2) {
                ImageLoader2.loadImage(context, holder.iconView, AppConfig.ALL_CATEGORY_ICON);
                holder.nameView.setText("全部");
            }

        } else {
            // This branch covers both a count of 4 and larger lists. With three types, i < 3 shows
            // a type and i == 3 shows 全部. With more than three, i is always below types.size(), so
            // every cell shows a type.
            if (i < types.size()) {
                ImageLoader2.loadImage(context, holder.iconView, types.get(i).getIcon());
                holder.nameView.setText(types.get(i).getName());
            } else {
                ImageLoader2.loadImage(context, holder.iconView, AppConfig.ALL_CATEGORY_ICON);
                holder.nameView.setText("全部");
            }

        }

        return view;
    }

    /**
     * Caches the name and icon views of one cell so that getView skips findViewById on recycled
     * views.
     */
    public class TypeHolder {
        TextView nameView;
        ImageView iconView;
    }
}
