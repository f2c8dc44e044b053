/*
 * Binds community posts: author, time, title, content, like icon, follow button, a report or
 * delete action, and up to three images. The report or delete action comes from displayMode: 1
 * always offers report, 2 always offers delete, and 0 decides per post by comparing the author
 * with the logged-in user. Likes, comments, follow, more, report and delete reach the host as
 * item-child clicks. Image taps here open a full-screen viewer. setDisplayMode changes the mode
 * for rows bound afterwards.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.NewsImage;
import com.ralmelor.elves.Bean.NoneImages.PhotoInfo;
import com.ralmelor.elves.Bean.PostContent;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.BitmapUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.MultilyRcView;
import com.ralmelor.elves.view.lookImage.ImageLargePager;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseQuickAdapter<PostContent.DataBean,BaseViewHolder>{

    private Context mContext;
    private int initialMode = 0;

    /**
     * A value of 0 is also handled: bindActionButtons then offers delete on the user's own posts
     * and report on everyone else's.
     */
    private int displayMode = 1; // 1 举报，2删除

    public PostAdapter(Context context, @Nullable List<PostContent.DataBean> data) {
        super(R.layout.item_c_post, data);
        mContext = context;
    }

    /**
     * operation is used as the starting displayMode; 0 selects the per-author choice.
     */
    public PostAdapter(Context context, @Nullable List<PostContent.DataBean> data, int operation) {
        super(R.layout.item_c_post, data);
        mContext = context;
        this.initialMode = operation;
        this.displayMode = operation;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostContent.DataBean item) {
        // Each setGone here passes true to show the view. The title hides when empty, and "more"
        // shows only when category_user is 1. The follow button hides on the user's own posts: the
        // author id is turned into text and compared with the stored user id, so id 42 matches
        // "42".
        helper.setText(R.id.tv_item_username, item.getNickname())
                .setText(R.id.tv_item_time, item.getCreated_at())
                .setText(R.id.tv_item_title, item.getTitle())
                .setGone(R.id.tv_item_title, !StringUtils.isEmpty(item.getTitle()))
                .setText(R.id.tv_item_content, item.getContent())
                .setImageResource(R.id.iv_item_like, item.getIs_praise() == 1 ? R.mipmap.icon_zan_pressed : R.mipmap.icon_zan_normal)
                .setGone(R.id.tv_item_more, item.getCategory_user() == 1)
                .setText(R.id.tv_attention,item.getIs_follow() == 1 ? "取消关注":"关注")
                .setGone(R.id.tv_attention, !TextUtils.equals(UserPrefs.getUserId(mContext),""+item.getUser_id()));
        SimpleDraweeView view = helper.getView(R.id.iv_item_icon);
        view.setImageURI(item.getHeadimage());

        // 赞 回复 关注 更多
        helper.addOnClickListener(R.id.ll_dianzan);
        helper.addOnClickListener(R.id.ll_item_comment);
        helper.addOnClickListener(R.id.tv_attention);
        // 更多： 举报/删除

        //根据文章的状态显示不同的文字
        bindActionButtons(helper,item);

        helper.addOnClickListener(R.id.tv_item_more);
        helper.addOnClickListener(R.id.ll_itemJuBao);
        helper.addOnClickListener(R.id.ll_itemDelete);

        // 文章的图片排列
        MultilyRcView multiImageView = helper.getView(R.id.multiImageView);
        // 处理图片数据
        List<NewsImage>list = null;
        ArrayList<PhotoInfo> data = new ArrayList<>();
        List<String> image = item.getImage();
        // Posts with more than three images are cut to three, so 5 images show 3. A list of 1 to 3
        // is passed through at its own size.
        if (UiHelper.isNotEmpty(image)) {
            int size = image.size();
            if (size == 0){
                // Returning here skips setPhotos and the click listener, leaving the grid as the
                // recycled row last set it.
                return;
            }else if (size > 3){
                // 三张图片
                list = BitmapUtils.pickNewsImages(3,item.getImage());
            }else {
                list = BitmapUtils.pickNewsImages(size,item.getImage());
            }

            if (list.size() > 0){
                for (NewsImage picUrl : list) {
                    PhotoInfo info = new PhotoInfo();
                    info.setUrl(picUrl.getUrl());
                    data.add(info);
                }
            }
        }
        // Without photos data stays empty, which clears the cells a recycled row still holds.
        multiImageView.setPhotos(null, data);

        // The captured list is null for posts without images, so taps on the grid do nothing for
        // them.
        final List<NewsImage> finalList = list;
        multiImageView.setOnItemClickListener(new MultilyRcView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (UiHelper.isNotEmpty(finalList)){
                    String[] images = new String[finalList.size()];
                    for (int i = 0; i< finalList.size();i++){
                        images[i] = finalList.get(i).getUrl();
                    }
                    openImageViewer(position,images);
                }
            }
        });


    }
    // 预览图片
    private void openImageViewer(int startPosition, String[] images){
        Intent intent = new Intent(mContext, ImageLargePager.class);
        intent.putExtra("image_urls",images);
        intent.putExtra("image_index",startPosition);
        mContext.startActivity(intent);
    }


    /**
     * Report state 2 shows the pressed icon and "已举报". State 1 and any other value show the normal
     * icon and "举报". A displayMode other than 0, 1 or 2 changes nothing, so recycled rows keep
     * their previous buttons.
     */
    private void bindActionButtons(BaseViewHolder helper,PostContent.DataBean item) {
        if (displayMode == 1) {
            helper.setGone(R.id.ll_itemJuBao, true);
            helper.setGone(R.id.ll_itemDelete, false);
            if (item.getReport() == 1){
                helper.setImageResource(R.id.iv_item_function, R.mipmap.icon_jubao_normal);
                helper.setText(R.id.tv_item_text,"举报");
            }else if (item.getReport() == 2){
                helper.setImageResource(R.id.iv_item_function, R.mipmap.icon_jubao_pressed);
                helper.setText(R.id.tv_item_text,"已举报");
            }else {
                helper.setImageResource(R.id.iv_item_function, R.mipmap.icon_jubao_normal);
                helper.setText(R.id.tv_item_text,"举报");
            }
        } else if (displayMode == 2) {
            helper.setGone(R.id.ll_itemJuBao, false);
            helper.setGone(R.id.ll_itemDelete, true);
        }
        else if (displayMode == 0){
            if (TextUtils.equals(UserPrefs.getUserId(mContext),""+item.getUser_id())){
                helper.setGone(R.id.ll_itemJuBao, false);
                helper.setGone(R.id.ll_itemDelete, true);
            }else {
                helper.setGone(R.id.ll_itemJuBao, true);
                helper.setGone(R.id.ll_itemDelete, false);
                if (item.getReport() == 1){
                    helper.setImageResource(R.id.iv_item_function, R.mipmap.icon_jubao_normal);
                    helper.setText(R.id.tv_item_text,"举报");
                }else if (item.getReport() == 2){
                    helper.setImageResource(R.id.iv_item_function, R.mipmap.icon_jubao_pressed);
                    helper.setText(R.id.tv_item_text,"已举报");
                }else {
                    helper.setImageResource(R.id.iv_item_function, R.mipmap.icon_jubao_normal);
                    helper.setText(R.id.tv_item_text,"举报");
                }
            }
        }
    }


    /**
     * Triggers no rebind, so rows on screen keep the old buttons until they bind again or the host
     * notifies the adapter.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }
}
