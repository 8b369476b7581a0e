/*
 * Fills a ListView of delivery addresses, one row per AddressAdminInfo, with consignee, phone,
 * address and a default-address checkbox. Rows reuse convertView through a Holder stored as the
 * view tag. Every click target in a row gets the hosting AddressAdminActivity as its listener and
 * the row's Holder as its tag. The activity therefore does all the handling and reads the address
 * id and default state from that tag.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.AddressAdminInfo;
import com.sysaro.xianmai.shoppingmall.AddressAdminActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressAdminLVAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<AddressAdminInfo> infoList = new ArrayList<>();
    AddressAdminActivity context;
    public AddressAdminLVAdapter(List<AddressAdminInfo> infoList, AddressAdminActivity context){
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }
    public int getCount(){
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class Holder {
        public TextView consignee;//收货人
        public TextView mobile;//收货人的联系方式
        public TextView address;//收货人的收货地址
        public TextView mrdz;//默认地址
        public CheckBox checkBox;//默认地址
        public LinearLayout edit;//编辑
        public LinearLayout delete;//删除
        public View coverage;
        /**
         * Id and default flag of the address last bound to this row, refreshed on every getView so
         * a reused row never reports an earlier address.
         */
        public String id;
        public Boolean state;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A new row inflates the layout and looks up its views once; a recycled row takes the
        // Holder it was tagged with.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_admin, null);
            holder = new Holder();
            holder.consignee = (TextView) convertView.findViewById(R.id.consignee);
            holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            holder.coverage = convertView.findViewById(R.id.coverage);//覆盖最后一条下划线
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.mrdz = (TextView) convertView.findViewById(R.id.mrdz);
            holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            holder.delete = (LinearLayout) convertView.findViewById(R.id.addressAdminDelete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AddressAdminInfo info = infoList.get(position);
        holder.id = info.getId();
        holder.consignee.setText( info.getConsignee());
        holder.mobile.setText( info.getMobile());
        holder.address.setText( info.getAddress());

        //设置颜色,根据是否为默认地址
        Resources resources = context.getBaseContext().getResources();
        ColorStateList colorStateList;
        //根据是否默认地址 选择状态
        if("1".equals(info.getIs_default())){
            //默认地址
            holder.checkBox.setChecked(true);//默认地址打钩
            colorStateList = resources.getColorStateList(R.color.other_faa449);
            holder.state = true;//记录状态
        }else{
            holder.checkBox.setChecked(false);
            colorStateList = resources.getColorStateList(R.color.module_787878);
            holder.state = false;//记录状态
        }
        holder.mrdz.setTextColor(colorStateList);
        //动态控件的添加点击事件交给activity里面的onClick
        holder.checkBox.setFocusable(false);//不会抢夺焦点
        holder.checkBox.setTag(holder);//设置tag,可以找到点击的位置
        // Passing the activity here needs AddressAdminActivity to be a View.OnClickListener; the
        // same Holder tag on all four controls lets its handler find the address whichever control
        // is tapped.
        holder.checkBox.setOnClickListener(context);
        holder.mrdz.setTag(holder);//设置tag,可以找到点击的位置
        holder.mrdz.setOnClickListener(context);
        //编辑
        holder.edit.setTag(holder);//设置tag,可以找到点击的位置
        holder.edit.setOnClickListener(context);
        //删除条目
        holder.delete.setTag(holder);//设置tag,可以找到点击的位置
        holder.delete.setOnClickListener(context);
        // Visibility is set in both branches because rows are recycled, and a view once shown last
        // would otherwise keep its cover when reused for another position; with 3 addresses only
        // position 2 shows it.
        if(position==infoList.size()-1){
            //是最后一条
            holder.coverage.setVisibility(View.VISIBLE);
        }else{
            holder.coverage.setVisibility(View.GONE);
        }
        return convertView;
    }

}
