/*
 * Feeds a list view with fixed help questions and answers, one expandable row per pair. getView
 * inflates a row layout found by resource name and caches its views in a ViewHolder on the row
 * tag. It then fills both texts and swaps the arrow icon when the row expands or collapses.
 */
package com.quavizo.sdk.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.sdk.ui.expand.ExpandableLayoutItem;
import com.quavizo.sdk.ui.expand.OnExpandListener;
import com.quavizo.sdk.utils.ResourceUtils;

public class FaqAdapter extends BaseAdapter {

    private String[] questions = {"如何联系客服妹纸？",
            "忘记账号怎么办？",
            "忘记密码怎么办？",
            "什么是账号登录保护？",
            "网络加载异常，可能出现的原因？"
    };

    /**
     * Indexed in step with questions, so both arrays must keep the same length; getCount reads
     * only questions.
     */
    private String[] answers = {"客服-小艾：100000000\n官方玩家群：200000000\n客服电话：000-00000000",
            "【充值过】提供任意一笔充值订单号给客服为您查询，快速查找到\n【未充值过】提供｛游戏、区服、帐号、角色名｝信息到客服查询，需要一定时间",
            "【绑定手机】通过验证绑定手机号修改找回\n【未绑手机】联系客服申诉找回",
            "长时间未有登录操作的帐号，将进入帐号保护期，此期间无法登录，联系客服解除保护即可",
            "(1)网络信号波动导致加载异常，可点击加载图片重新加载\n(2)网络联机异常，请断开网络重新连接/切换4g或wifi网络后再登录游戏\n(3)重启手机/重启路由/重启猫，再重新登录游戏进行加载\n(4)以上尝试还不行？联系客服为您处理"};

    private Context context;

    private boolean expandedFlag = false;


    public FaqAdapter(Context context, String serviceQq) {
        this.context = context;
        if (!TextUtils.isEmpty(serviceQq)) {
            // A non-empty serviceQq replaces the whole first answer, the contact details, not just
            // one number within it.
            this.answers[0] = serviceQq;
        }
    }

    @Override
    public int getCount() {
        return this.questions.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // Only a fresh row is inflated and looked up; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(ResourceUtils.getResId(context, "layout", "zq_sdk_item_message_row"), null);
            holder.titleView = rowView.findViewById(ResourceUtils.getResId(context, "id", "tv_title"));
            holder.contentView = rowView.findViewById(ResourceUtils.getResId(context, "id", "tv_content"));
            holder.arrowView = rowView.findViewById(ResourceUtils.getResId(context, "id", "iv_arrow"));
            holder.rowLayout = rowView.findViewById(ResourceUtils.getResId(context, "id", "row"));
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.titleView.setText(this.questions[position]);
        holder.contentView.setText(this.answers[position]);
        // The listener is replaced on every bind, so a recycled row updates the arrow of its
        // current holder.
        holder.rowLayout.setOnExpandListener(new OnExpandListener() {

            @Override
            public void onExpandChanged(boolean isExpanded) {

                if (isExpanded) {
                    holder.arrowView.setImageResource(ResourceUtils.getResId(context, "drawable", "ic_zqsdk_sdk_up"));
                } else {
                    holder.arrowView.setImageResource(ResourceUtils.getResId(context, "drawable", "ic_zqsdk_sdk_down"));
                }
            }
        });
        return rowView;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; all row data comes straight from the two arrays in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public ImageView arrowView;
        public ExpandableLayoutItem rowLayout;
    }

}
