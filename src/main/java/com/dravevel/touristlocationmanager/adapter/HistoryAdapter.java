/*
 * Binds each HistoryEntiy to a row showing its name and its creation date as year-month-day. The
 * adapter is the one click listener for every row's detail area. It reads the clicked row's
 * position from the view tag and passes it to the OnItemClick callback, if one is set.
 */
package com.dravevel.touristlocationmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.HistoryEntiy;
import com.dravevel.touristlocationmanager.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 历史记录列表的适配器
 */
public class HistoryAdapter extends QuickAdapter<HistoryEntiy> implements View.OnClickListener {


    /**
     * Stays null until setOnItemClick is called; until then, clicks do nothing.
     */
    private OnItemClick onItemClick;

    public HistoryAdapter(Context context, int resourceId, List<HistoryEntiy> dataList) {
        super(context, resourceId, dataList);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {


        TextView nameTV = holder.getView(R.id.nameTV);
        TextView timeTV = holder.getView(R.id.timeIntervalTV);
        HistoryEntiy historyEntiy =dataList.get(position);

        nameTV.setText(historyEntiy.getName());
        // getCreateTime is passed to Date as epoch milliseconds. The label is written only when
        // the formatted text is not empty.
        if(!TextUtils.isEmpty(DateUtil.formatDateYMD(new Date(historyEntiy.getCreateTime())))) {
            timeTV.setText(DateUtil.formatDateYMD(new Date(historyEntiy.getCreateTime())));
        }

        LinearLayout historyDetailLL = holder.getView(R.id.historyDetailLL);
        historyDetailLL.setOnClickListener(this);
        // The position is stored on the view so that the single shared onClick can tell which row
        // was tapped; it is unboxed from an Integer there.
        historyDetailLL.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if(onItemClick != null){
            onItemClick.onDetailClick((Integer) view.getTag());
        }
    }


    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    /**
     * The callback through which the owner receives the row position of a detail click.
     */
    public interface OnItemClick{
        void onDetailClick(int position);
    }
}
