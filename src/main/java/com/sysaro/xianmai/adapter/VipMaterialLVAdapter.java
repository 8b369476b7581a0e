/*
 * Shows numbered editable rows, one per map in the list, with title bars above the first two rows.
 * getView binds a row and stores its position as the EditText's tag. The focus listener reads that
 * tag and works with fields of VipMaterialActivity: when a field loses focus it reports the
 * field's text to mListener, and when a field gains focus it uses allState and the intBoo map to
 * decide whether to restyle it. The static state flag, once set, makes the next bind of the last
 * row take focus and open the keyboard, and then clears itself.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personage.VipMaterialActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipMaterialLVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Static, so it is shared by every instance; cleared by the bind that focuses the last row or
     * by any focus change.
     */
    public static Boolean state = false;
    private List<HashMap<Boolean, String>> infoList = new ArrayList<HashMap<Boolean, String>>();
    VipMaterialActivity context;

    public VipMaterialLVAdapter(List<HashMap<Boolean, String>> list, VipMaterialActivity context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        public TextView index;
        public EditText name;
        public LinearLayout linearLayout_title;
        public TextView title;
        public TextView hint;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vipmaterial, null);
            holder = new Holder();
            holder.linearLayout_title = (LinearLayout) convertView.findViewById(R.id.linearLayout_title);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.index = (TextView) convertView.findViewById(R.id.index);
            holder.name = (EditText) convertView.findViewById(R.id.name);
            holder.hint = (TextView) convertView.findViewById(R.id.hint);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Position 0 is relabelled "1." below, so rows 0 and 1 both read "1." and row 2 reads
        // "2.".
        holder.index.setText(position + ".");
        // Refreshed on each bind, so the listener sees the position the recycled row shows now.
        holder.name.setTag(position);

        if (state == true) {
            if (position == getCount() - 1) {
                // 如果是当前行则获取焦点 这里也可以把hintText至于没有获取焦点的时候设置
                holder.name.requestFocus();
                // 打开软键盘
                final EditText name = holder.name;
                // showSoftInput opens the keyboard for this field and leaves it open if already showing.
                // It is posted so that it runs once the row is attached and focused.
                name.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(name, 0);
                    }
                });
                state = false;

            }
        }

        // Each bind replaces the previous listener, and the tag is read only when focus changes.
        holder.name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                state = false;
                if (!hasFocus) {

                    final String etStr = ((EditText) view).getText().toString();

                    if (context.mListener != null) {
                        context.mListener.onCreate(etStr, view);
                    }

                } else {
                    // While allState is false, the first focus gain only sets it to true and
                    // returns, skipping the intBoo check and restyle that one time.
                    if (!context.allState) {
                        context.allState = true;
                        return;
                    }

                    EditText tempEditText = (EditText) view;

                    int tag = (int) view.getTag();
                    // A position with no entry counts as true and is stored, so only a position
                    // mapped to false earlier gets restyled.
                    Boolean aBoolean = context.intBoo.get(tag);
                    if (aBoolean == null) {
                        aBoolean = true;
                        context.intBoo.put(tag, true);
                    }

                    if (!aBoolean) {

                        tempEditText.setBackgroundResource(R.drawable.layer_coil_two_white);
                        tempEditText.getLayoutParams();

                        ViewGroup vp = (ViewGroup) tempEditText.getParent();// 先获得他的父元素
                        int nums = vp.getChildCount();// 获得它下面有几个孩子
                        for (int i = 0; i < nums; i++) {
                            String name = vp.getChildAt(i).getClass().getName();// 获得他(指父元素)下面的字元素
                            // Compares the exact runtime class name, so subclasses of TextView,
                            // EditText included, are not hidden.
                            if ("android.widget.TextView".equals(name)) {// 如果这个字元素是一个TextView
                                TextView v = (TextView) vp.getChildAt(i);
                                v.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                    // Every focus gain that reaches here maps the position to true, so the restyle
                    // runs at most once for each false entry.
                    context.intBoo.put(tag, true);
                }
            }
        });

        // Visibility is set on all three branches so a recycled row never keeps a title bar from
        // its earlier position.
        if (position == 0) {
            holder.index.setText("1." + "");
            holder.title.setText("邀请您的会员");
            holder.linearLayout_title.setVisibility(View.VISIBLE);
        } else if (1 == position) {
            holder.title.setText("您邀请的会员");
            holder.linearLayout_title.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayout_title.setVisibility(View.GONE);
        }

        return convertView;
    }
}
