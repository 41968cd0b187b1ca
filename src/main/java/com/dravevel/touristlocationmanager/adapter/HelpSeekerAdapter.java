/*
 * Binds each HelpSeeker in dataList to one list row through the holder that QuickAdapter supplies.
 * A row gets a gray or white background from isChecked, a 1-based index, the name, a status tag
 * from getIssure, a distance label and a call icon that opens the dialer. getItemView fills the
 * views and hands back the same convertView.
 */
package com.dravevel.touristlocationmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.HelpSeeker;
import com.dravevel.touristlocationmanager.utils.Log;

import java.util.List;

/**
 * 报警人列表的适配器
 */
public class HelpSeekerAdapter extends QuickAdapter<HelpSeeker>{


    public HelpSeekerAdapter(Context context, int resourceId, List<HelpSeeker> dataList) {
        super(context, resourceId, dataList);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        final HelpSeeker helpSeeker = dataList.get(position);
        LinearLayout containerLL = holder.getView(R.id.containerLL);
        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if(helpSeeker.isChecked())
            containerLL.setBackgroundColor(context.getResources().getColor(R.color.bgGray));
        else
            containerLL.setBackgroundColor(context.getResources().getColor(R.color.white));

        TextView indexTV = holder.getView(R.id.indexTV);
        TextView nameTV = holder.getView(R.id.nameTV);
        TextView isSureTV = holder.getView(R.id.isSureTV);
        TextView distanceTV = holder.getView(R.id.distanceTV);
        ImageView callIV = holder.getView(R.id.callIV);

        indexTV.setText(position+1+".");
        nameTV.setText(helpSeeker.getPersonName());
        // The literal comes first, so a null issure does not throw; it falls into the "已处理" branch
        // like any value other than "0".
        if("0".equals(helpSeeker.getIssure())){
            isSureTV.setText("未处理");
            isSureTV.setTextColor(0xffffab00);
            isSureTV.setBackgroundColor(0x1affab00);
        }else{
            isSureTV.setText("已处理");
            isSureTV.setTextColor(0xff22b8f3);
            isSureTV.setBackgroundColor(0x1a22b8f3);
        }


        // -1 is the "no distance" value and clears the text, so a reused row shows no stale
        // distance. Under 1000 m the distance shows in meters.
        long distance = Math.round(helpSeeker.getDistance());
        if(distance < 1000&&distance!=-1){
            distanceTV.setText("相距"+distance+"米");
        }else if(distance!=-1){
            // Rounds to tenths of a kilometer: 1234 m gives 1234/100.0 = 12.34, which rounds to 12
            // and shows as 1.2. A distance of 999.6 rounds to 1000 and so lands here as 1.0.
            double l = Math.round(distance / 100.0);
            distanceTV.setText("相距"+ l/10+"公里");
        }else{
            distanceTV.setText("");
        }

        // The listener is replaced on every bind and captures the final helpSeeker, so a click on
        // a recycled row uses that row's current item.
        callIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tel = helpSeeker.getPhone();
                if (!TextUtils.isEmpty(tel)) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still has to confirm the call.
                    Intent callPhne = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    context.startActivity(callPhne);
                } else {
                    // The cast needs the adapter to be built with an Activity as its context.
                    Log.toast((Activity) context, "电话号码为空");
                }
            }
        });

        return convertView;
    }
}
