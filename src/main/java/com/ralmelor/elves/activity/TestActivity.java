/*
 * Sets up a test screen with three clickable rows, a vertical list backed by SchoolAdapter and a
 * collapsing app bar. When the app bar collapses fully, a divider line is shown; otherwise it is
 * hidden. onCreate also logs one sample conversion through timestamp2Date, which turns a seconds
 * or milliseconds timestamp string into formatted text.
 */
package com.ralmelor.elves.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ralmelor.elves.Bean.SchoolBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.SchoolAdapter;
import com.ralmelor.elves.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SchoolAdapter adapter;
    private String[] imageUrls = {
            "http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg",
            "http://img2.3lian.com/2014/f2/37/d/40.jpg",
            "http://img2.3lian.com/2014/f2/37/d/39.jpg",
            "http://f.hiphotos.baidu.com/image/h%3D200/sign=1478eb74d5a20cf45990f9df460b4b0c/d058ccbf6c81800a5422e5fdb43533fa838b4779.jpg",
            "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg"
    };
    // app界面上的各个控件引用
    private LinearLayout consultLayout;
    private LinearLayout hunyinLayout;
    private LinearLayout yingyangLayout;
    private AppBarLayout appBarLayout;
    private View dividerLine;
    private static final String TAG = "Fragment_Home";


    /**
     * Ten characters long, so timestamp2Date reads it as seconds rather than milliseconds.
     */
    private String timestamp = "1572313650";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        consultLayout = (LinearLayout) findViewById(R.id.ll_consult);
        hunyinLayout = (LinearLayout) findViewById(R.id.ll_hunyin);
        yingyangLayout = (LinearLayout) findViewById(R.id.ll_yingyang);
        // All three rows share this activity as their click listener, so onClick tells them apart
        // by view id.
        consultLayout.setOnClickListener(this);
        hunyinLayout.setOnClickListener(this);
        yingyangLayout.setOnClickListener(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        dividerLine = findViewById(R.id.line_divider);

        recyclerView = (RecyclerView) findViewById(R.id.vertical_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter starts with no data.
        adapter = new SchoolAdapter(null);
        recyclerView.setAdapter(adapter);
        fillSchoolList();
        setupAppBarListener();

        Logger.info("转换===" + timestamp2Date(timestamp,"yyyy/MM/dd  HH:mm"));


    }

    private void fillSchoolList() {
        List<SchoolBean> schoolBeanList = new ArrayList<>();
        // Builds 30 beans whose name ends in i * 10 and whose id is i as text; for i = 3 the name
        // ends in "30" and the id is "3".
        for (int i = 0; i < 30; i++) {
            SchoolBean schoolBean = new SchoolBean();
            schoolBean.schoolName = "兰州大学" + i * 10;
            schoolBean.schoolId = i + "";
            schoolBeanList.add(schoolBean);
        }
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With a total scroll range of 300, an offset of -300 shows the
                // divider, and -150 hides it.
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.ll_consult) {
        }
    }


    /**
     * Formats with the device's default time zone and locale, because SimpleDateFormat is built
     * from the pattern alone.
     */
    public static String timestamp2Date(String timestampString, String formats) {
        String date = null;

        SimpleDateFormat formatter = new SimpleDateFormat(formats);
        // A 13-character string is taken as milliseconds and passed straight to Date.
        if (timestampString.length() == 13) {
            Long timestamp = Long.parseLong(timestampString);
            date = formatter.format(new Date(timestamp));
            Logger.errorTagged("timestamp2Date将13位时间戳:" + timestampString + "转化为字符串:", date);
        } else {
            // Any other length is read as seconds and scaled by 1000L. For example, "1572313650"
            // becomes 1572313650000 milliseconds. Integer.parseInt only accepts values up to
            // 2147483647, so a larger seconds string throws NumberFormatException.
            Long timestamp = Integer.parseInt(timestampString) * 1000L;
            date = formatter.format(new Date(timestamp));
            Logger.errorTagged("timestamp2Date将10位时间戳:" + timestampString + "转化为字符串:", date);
        }

        return date;
    }


}
