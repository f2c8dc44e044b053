/*
 * Feeds home-screen menu entries to a paged PageRecycleView, serving as both its adapter and its
 * data source. Each entry is drawn as a square cell, of the size given to the constructor, holding
 * an icon loaded from a URI and a name. Two private helpers route an entry by its route code. One
 * helper opens a native screen, shows a toast or switches a MainActivity page; the page switch
 * needs setMainActivity first. The other helper opens a web page with the route as its url.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.HomeDataBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.BreakDownMaintenanceAct;
import com.ralmelor.elves.activity.IntegralShopAct.IntegralShopHome;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.activity.payCost.PayCostListAct;
import com.ralmelor.elves.activity.schoolLife.LostFoundAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCalendarAct;
import com.ralmelor.elves.activity.schoolLife.SchoolInsideNewsAct;
import com.ralmelor.elves.activity.timeTable.MyClassTimeTableAct;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.PageGridView.PageRecycleView;

import java.util.List;

public class HomeMenuAdapter extends PageRecycleView.PageAdapter implements PageRecycleView.PageDataSource {
    private List<HomeDataBean.DataBean.MenuBean> menus;
    private Context context;
    private int itemSize;
    private int type;
    private PageRecycleView recycleView;
    private MainActivity mainActivity;
    /**
     * type is parsed from the stored "type" preference. If that string is not a number, the
     * exception is printed and type keeps its default of 0.
     */
    public HomeMenuAdapter(List<HomeDataBean.DataBean.MenuBean> menus, Context context, int size, PageRecycleView recycleView) {
        this.menus = menus;
        this.context = context;
        this.itemSize=size;
        this.recycleView = recycleView;
        try{
             type=Integer.valueOf(UserPrefs.getString(context,"type"));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    /**
     * Width and height are both forced to itemSize, overriding the layout's own size, so every
     * cell is a square of that many pixels.
     */
    public HomeMenuHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_menu_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
        view.setLayoutParams(params);
        return new HomeMenuHolder(view);
    }

    public void bindHolder(HomeMenuHolder holder, final int position) {
        // The Fresco view loads the icon from the menu's icon string, and the name is set from the
        // same entry at this position.
        holder.iconView.setImageURI(menus.get(position).getIcon());
        holder.nameView.setText(menus.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * Both RecyclerView callbacks hand off to createHolder and bindHolder. The cast matches
     * because onCreateViewHolder only ever builds HomeMenuHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeMenuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onItemClick(PageRecycleView recyclerView, int position) {

    }

    @Override
    public List getData() {
        return menus;
    }

    /**
     * Each call returns a new blank MenuBean from HomeDataBean.emptyMenus rather than a shared
     * instance.
     */
    @Override
    public HomeDataBean.DataBean.MenuBean getEmptyItem() {
        return new HomeDataBean().emptyMenus();
    }

    //设置MainActivity方法
    public void setMainActivity(MainActivity main){
        this.mainActivity = main;
    }

    //点击自定义菜单
    private void onMenuClick(int position) {
        // The route code picks the action. Known codes open their screen or show an in-development
        // toast. "tz" switches MainActivity to page 3, but only after setMainActivity has been
        // called. Any other code does nothing.
        String route=menus.get(position).getRoute();
        switch (route){
            case "swzl"://失物招领
                UiHelper.startActivityTo(context, LostFoundAct.class);
                break;
            case "xl"://校历
                UiHelper.startActivityTo(context, SchoolCalendarAct.class);
                break;
            case "sys":
                ToastUtils.showToast(context,"正在开发中...");
                break;
            case "jf"://缴费
                UiHelper.startActivityTo(context, PayCostListAct.class);
                break;
            case "xw"://校内新闻
                UiHelper.startActivityTo(context, SchoolInsideNewsAct.class);
                break;
            case "kb"://课程表
                UiHelper.startActivityTo(context, MyClassTimeTableAct.class);
                break;
            case "tz":
                if(mainActivity != null){
                    mainActivity.showPage(3);
                }
                break;
            case "dzk":
                ToastUtils.showToast(context,"正在开发中...");
                break;
            case "rzd":
                ToastUtils.showToast(context,"正在开发中...");
                break;
            case "sc":
                UiHelper.startActivityTo(context, IntegralShopHome.class);
                break;
            case "qd":
                ToastUtils.showToast(context,"正在开发中...");
                break;
            case "bc":
                ToastUtils.showToast(context,"正在开发中...");
                break;
            case "gzbx":
                UiHelper.startActivityTo(context, BreakDownMaintenanceAct.class);
                break;
            default:
                break;
        }
    }

    //打开H5
    private void openWebPage(int position){
        Bundle bundle = new Bundle();
        // Takes the same route codes as onMenuClick and passes the route value itself as the "url"
        // extra to WebViewAct. Any other code opens nothing.
        String route=menus.get(position).getRoute();
        switch (route){
            case "swzl"://失物招领
            case "xl"://校历
            case "sys":
            case "jf"://缴费
            case "xw"://校内新闻
            case "kb"://课程表
            case "dzk":
            case "rzd":
            case "sc":
            case "qd":
            case "bc":
            case "gzbx":
                bundle.putString("url",menus.get(position).getRoute());
                UiHelper.startActivityWithBundle(context,WebViewAct.class,bundle);
                break;
            default:
                break;
        }

    }


    /**
     * The name and icon views are looked up once, when the cell is created, and reused on each
     * bind.
     */
    public static class HomeMenuHolder  extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SimpleDraweeView iconView;

        public HomeMenuHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.function_name);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.function_img);
        }
    }

}
