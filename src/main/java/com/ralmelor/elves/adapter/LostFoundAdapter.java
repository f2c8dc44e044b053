/*
 * Runs a lost-and-found list as a plain RecyclerView adapter whose rows swipe open to show
 * complete and delete buttons. ViewBinderHelper tracks each row's open or closed state by item id,
 * and the host carries that state across recreation through saveStates and restoreStates. Each
 * holder's bind fills the texts and sets the complete button from the item status. Button taps go
 * to the listener set by setActionListener and back-layout taps to the one set by
 * setImageClickListener; the adapter makes no changes itself. operateItem posts an id to a URL and
 * shows a loading dialog and a toast from the reply.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnItemViewListener;
import com.ralmelor.elves.listener.OnPositionStringListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LostFoundAdapter extends RecyclerView.Adapter {

    /**
     * The list is shared with the caller, not copied, so changes the caller makes show up once the
     * adapter is notified.
     */
    private List<MyLostFoundBean.DataBean> items = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the dialog from the most recent showLoading call; it stays null until that first call.
     */
    public LoadingDialog loadingDialog;
    /**
     * Gets the button label or "删除" together with the row position; stays null until
     * setActionListener is called, and taps are ignored while it is null.
     */
    private OnPositionStringListener actionListener;

    /**
     * Remembers which rows are swiped open, keyed by the string passed to bind, so the open state
     * follows the item rather than the recycled view.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private OnItemViewListener imageClickListener;

    /**
     * Call with the Bundle given to the host's onCreate so that rows swiped open before recreation
     * reopen when they bind.
     */
    public void restoreStates(Bundle savedInstanceState) {
        viewBinderHelper.restoreStates(savedInstanceState);
    }

    /**
     * Call from the host's onSaveInstanceState so the open rows can be restored later.
     */
    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    public LostFoundAdapter(Context context, List<MyLostFoundBean.DataBean> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflates with a null parent, so the layout_* attributes on the row's root are not
        // applied from a parent.
        View view = inflater.from(context).inflate(R.layout.item_my_lost_found, null, false);
        return new LostFoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LostFoundViewHolder viewHolder = (LostFoundViewHolder) holder;
        // When UiHelper.isNotEmpty rejects the list, the holder is left unbound and keeps its
        // previous contents.
        if (!UiHelper.isNotEmpty(items)) return;
        MyLostFoundBean.DataBean item = items.get(position);
        // Binding with the item id instead of the position keeps a swiped-open row attached to the
        // same item when positions shift.
        viewBinderHelper.bind(viewHolder.swipeLayout, String.valueOf(item.getId()));
        viewHolder.bind(item, position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up every child view once, when the holder is created, so bind only sets values and
     * listeners.
     */
    private class LostFoundViewHolder extends RecyclerView.ViewHolder{
        SwipeRevealLayout swipeLayout;
        SimpleDraweeView thingImage;
        TextView nameText;
        TextView timeText;
        TextView localText;
        TextView typeText;
        TextView statusText;
        Button completeButton;
        Button deleteButton;
        TextView extraText;
        FrameLayout backLayout;

        public LostFoundViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeRevealLayout);
            thingImage = itemView.findViewById(R.id.iv_thing);
            nameText = itemView.findViewById(R.id.tv_thingName);
            timeText = itemView.findViewById(R.id.tv_time);
            localText = itemView.findViewById(R.id.tv_local);
            typeText = itemView.findViewById(R.id.tv_type);
            statusText = itemView.findViewById(R.id.tv_status);
            completeButton = itemView.findViewById(R.id.btnComplete);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            extraText = itemView.findViewById(R.id.text);
            backLayout = itemView.findViewById(R.id.fl_itemBack);
        }

        /**
         * Sets image, texts and button state, then replaces all three click listeners with new
         * ones that capture this position.
         */
        public void bind(MyLostFoundBean.DataBean item, int position){
            thingImage.setImageURI(item.getLogo());
            UiHelper.getInstance()
                    .setText(nameText,item.getName())
                    .setText(timeText,item.getTime())
                    .setText(typeText,getTypeText(item.getType()))
                    .setText(localText,item.getPosition())
                    .setText(statusText,getStatusText(item));
            // Statuses 1, 2 and 4 set a label and pass false to setGone. Statuses 3 and 5 pass
            // true and keep the current label. Any other status changes neither, so a recycled row
            // keeps what the previous item set.
            switch (item.getStatus()){
                case 1:
                    UiHelper.getInstance().setText(completeButton,"撤销");
                    UiHelper.getInstance().setGone(completeButton,false);
                    break;
                case 2:
                    UiHelper.getInstance().setText(completeButton,"完结");
                    UiHelper.getInstance().setGone(completeButton,false);
                    break;
                case 3:
                    UiHelper.getInstance().setGone(completeButton,true);
                    break;
                case 4:
                    UiHelper.getInstance().setText(completeButton,"撤销");
                    UiHelper.getInstance().setGone(completeButton,false);
                    break;
                case 5:
                    UiHelper.getInstance().setGone(completeButton,true);
                    break;

            }
            // The label is passed as it is, so the host tells "撤销" from "完结" by the text; position
            // is the one captured when the row was last bound.
            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 结束 / 撤销
                    if (actionListener!=null){
                        actionListener.onResult(completeButton.getText().toString(),position);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener!=null){
                        actionListener.onResult("删除",position);
                    }
                }
            });

            // The back layout's tap goes to imageClickListener with the clicked view as well as
            // the position.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener!=null){
                        imageClickListener.onItemView(position,v);
                    }
                }
            });

        }
    }

    /**
     * Only type 1 maps to "失物"; 0, 2 or any other value gives "招领".
     */
    private String getTypeText(int type){
        String str ="";
        switch (type){
            case 1:
                str = "失物";
                break;
            default:
                str = "招领";
                break;
        }
        return str;
    }

    /**
     * Statuses 1 to 5 each have a label; any other status gives an empty string.
     */
    private String getStatusText(MyLostFoundBean.DataBean item) {
        switch (item.getStatus()){
            case 1:
                return "审核中";
            case 2:
                return "已发布";
            case 3:
                return "已完结";
            case 4:
                return "已拒绝";
            case 5:
                return "已撤销";
        }
        return "";
    }


    /**
     * operation chooses the success toast: 1 completed, 2 revoked, 3 deleted. Any other value
     * shows no toast, even when the reply reports success.
     */
    private void operateItem(String url,int id,final int operation){
        // An empty message is passed, so the dialog shows without text.
        showLoading("");
        HttpRequestBuilder.create(context)
                .setUrl(url)
                .addParam("id",id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // optInt yields 0 when "code" is missing, so such a reply takes the
                            // else branch and toasts the server's msg, or an empty string if it
                            // has none.
                            int code = object.optInt("code");
                            if (code == 200) {
                                switch (operation){
                                    case 1:
                                        ToastUtils.showToast(context,"此发布物品已处理完结");
                                        break;
                                    case 2:
                                        ToastUtils.showToast(context,"此发布物品已撤销");
                                        break;
                                    case 3:
                                        ToastUtils.showToast(context,"删除成功!");
                                        break;
                                }
                            } else {
                                ToastUtils.showToast(context, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // When the reply is not valid JSON, the stack trace is printed and no
                            // toast appears, though the dialog has already been dismissed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {
                        dismissLoading();
                        // The transport error code is added to the text, for example 500 shows
                        // "操作失败-500".
                        ToastUtils.showToast(context,"操作失败-"+errorCode);
                    }
                });
    }

    /**
     * Each call makes a new dialog and overwrites the field, so only the newest dialog can be
     * dismissed through dismissLoading.
     */
    protected void showLoading(String msg) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }
    /**
     * Needs showLoading to have run first, since loadingDialog is only assigned there.
     */
    protected void dismissLoading(){
        loadingDialog.dismiss();
    }

    public void setActionListener(OnPositionStringListener listener){
        this.actionListener = listener;
    }

    public void setImageClickListener(OnItemViewListener listener){
        this.imageClickListener = listener;
    }

}
