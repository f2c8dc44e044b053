/*
 * Shows one page of a menu grid. The full menu list is split into pages of eight, and this adapter
 * maps its local positions onto the slice for its page number. Each cell shows the menu's name and
 * loads its icon. Tapping a type 2 cell opens the menu's route as a URL in WebViewAct. Tapping a
 * type 1 cell compares the user's level with the menu's required level. If the level is high
 * enough, the route string picks a screen or a dialog; if not, the user is sent to pick a school
 * or bind a card.
 */
package com.ralmelor.elves.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelor.elves.Bean.HomeDataBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.BreakDownMaintenanceAct;
import com.ralmelor.elves.activity.ErWeiMaAct;
import com.ralmelor.elves.activity.IntegralShopAct.IntegralShopHome;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.activity.SignAct;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.activity.payCost.PayCostListAct;
import com.ralmelor.elves.activity.schoolLife.LostFoundAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCalendarAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCardAct;
import com.ralmelor.elves.activity.schoolLife.SchoolInsideNewsAct;
import com.ralmelor.elves.activity.schoolLife.TradingDetailAct;
import com.ralmelor.elves.activity.timeTable.MyClassTimeTableAct;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.util.ImageLoader2;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.widget.DevelopmentTipDialog;

import java.util.List;

public class MenuGridAdapter extends BaseAdapter {

    private List<HomeDataBean.DataBean.MenuBean> menus;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed at 8 by both constructors. page times pageSize gives the first menu index on this
     * page.
     */
    private int pageSize;
    private int page;
    private int column;
    /**
     * A numeric string, parsed on each tap. The values "1" and "2" also decide which setup screen
     * a user below the menu's level is sent to.
     */
    private String userLevel;
    private int widthPixels;

    /**
     * @param context  页面
     * @param menus    数据
     * @param column   列数
     * @param page     页码
     */
    public MenuGridAdapter(Context context, List<HomeDataBean.DataBean.MenuBean> menus, int column, int page) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
        this.pageSize = 8;
        this.page = page;
        this.column = column;
        // The stored user type and the screen width, as HomeFragment passes to the other one.
        this.userLevel = UserPrefs.getString(context, "type");
        this.widthPixels = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * This constructor takes userLevel and widthPixels from the caller. The other one reads them
     * itself.
     */
    public MenuGridAdapter(Context context, List<HomeDataBean.DataBean.MenuBean> menus, int page, String userLevel, int widthPixels) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
        this.pageSize = 8;
        this.page = page;
        this.userLevel = userLevel;
        this.widthPixels = widthPixels;
    }

    @Override
    public int getCount() {
        // A full page of 8 when menus remain past this page, else the remainder. With 19 menus,
        // pages 0 and 1 get 8 and page 2 gets 19 - 16 = 3. Exactly 16 menus give page 1 a count of
        // 16 - 8 = 8, since 16 > 16 is false.
        return menus.size() > (page + 1) * pageSize ? pageSize :
                (menus.size() - page * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Positions are page-local. Adding page * pageSize gives the index into the full list, and
        // getItemId returns that same global index.
        return menus.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("TAG", "position:" + position);
        final MenuViewHolder holder;
        // The global index of this cell. The click listener below captures it, so a tap acts on
        // the menu this view was last bound to.
        final int index = page * pageSize + position;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item,
                    parent, false);

            holder = new MenuViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.id_tv_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.id_iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.title.setText(menus.get(index).getName());
        ImageLoader2.loadImage(context, holder.icon, menus.get(index).getIcon());
        // The listener is replaced on every bind, since the view may be recycled from another
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("第" + page + "页,Item--" + position);
                try {
                    if (UiHelper.isNotEmpty(menus)) {
                        // Types other than 1 and 2 ignore the tap.
                        if (menus.get(index).getType() == 1) {
                            //比较用户等级与菜单所需等级
                            if (Integer.valueOf(userLevel) >= menus.get(index).getLevel()) {
                                dispatchRoute(index);
                            } else {
                                // A user below the required level is sent on only for levels "1"
                                // and "2". Any other level gets no response.
                                if (TextUtils.equals("1", userLevel)) {
                                    UiHelper.startActivityTo(context, SchoolSelectAct.class);
                                    ToastUtils.showToast(context, "请先选择学校");
                                } else if (TextUtils.equals("2", userLevel)) {
                                    UiHelper.startActivityTo(context, BindSchoolCardAct.class);
                                    ToastUtils.showToast(context, "请先去绑定校园卡");
                                }
                            }
                        } else if (menus.get(index).getType() == 2) {
                            //打开web页面
                            openWebPage(index);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }

    class MenuViewHolder {
        public TextView title;
        public ImageView icon;
    }

    //打开web页面
    private void openWebPage(int index) {
        Bundle bundle = new Bundle();
        // The route string itself is passed as the page URL under the "url" key.
        bundle.putString("url", menus.get(index).getRoute());
        UiHelper.startActivityWithBundle(context, WebViewAct.class, bundle);
    }

    //根据route分发路由
    private void dispatchRoute(int index) {
        Logger.info("点击===" + menus.get(index).getRoute());
        // A route not listed below does nothing. "bc" and "rzd" both show a DevelopmentTipDialog
        // built with the stored widthPixels instead of opening a screen.
        switch (menus.get(index).getRoute()) {
            case "jf": //缴费
                UiHelper.startActivityTo(context, PayCostListAct.class);
                break;
            case "sys": //二维码
                UiHelper.startActivityTo(context, ErWeiMaAct.class);
                break;
            case "xw": //校园新闻
                Bundle bundle = new Bundle();
                bundle.putInt("newType", 1);
                UiHelper.startActivityWithBundle(context, SchoolInsideNewsAct.class, bundle);
                break;
            case "swzl":
                UiHelper.startActivityTo(context, LostFoundAct.class);
                break;
            case "bc":
                new DevelopmentTipDialog(context, widthPixels).show();
                break;
            case "qd": //签到
                UiHelper.startActivityTo(context, SignAct.class);
                break;
            case "rzd":
                new DevelopmentTipDialog(context, widthPixels).show();
                break;
            case "dzk": //电子校园卡
                UiHelper.startActivityTo(context, SchoolCardAct.class);
                break;
            case "sc": //积分商城
                UiHelper.startActivityTo(context, IntegralShopHome.class);
                break;
            case "xl":
                UiHelper.startActivityTo(context, SchoolCalendarAct.class);
                break;
            case "kb":
                UiHelper.startActivityTo(context, MyClassTimeTableAct.class);
                break;
            case "zd":
                UiHelper.startActivityTo(context, TradingDetailAct.class);
                break;
            case "gzbx":
                UiHelper.startActivityTo(context, BreakDownMaintenanceAct.class);
                break;

        }
    }
}
