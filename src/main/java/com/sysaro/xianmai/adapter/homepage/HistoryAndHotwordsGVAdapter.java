/*
 * Fills a grid with one cell per HotwordsInfo entry, showing its words. Each cell's LinearLayout
 * carries that same string as its tag, so one shared click listener can tell which word was tapped
 * by reading v.getTag(). That listener is the context itself, and it is wired only when the
 * context implements View.OnClickListener; otherwise this adapter attaches no clicks.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.HotwordsInfo;

import java.util.List;

/**
 * 搜索历史 / 热词的网格：每个词的 LinearLayout 带上该词作 tag，点击交给 context（须实现 View.OnClickListener）
 */
public class HistoryAndHotwordsGVAdapter extends BaseAdapter {
    private List<HotwordsInfo> infoList;
    private Context context;

    public HistoryAndHotwordsGVAdapter(List<HotwordsInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing here.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the cell keep the layout params from its
            // XML without adding it to the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_hotwords_gv, parent, false);
        }
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        String words = infoList.get(position).getWords();
        text.setText(words);
        // The tag is reset on every bind, so a recycled cell reports the word it shows now, not an
        // earlier one.
        linearLayout.setTag(words);
        if (context instanceof View.OnClickListener) {
            linearLayout.setOnClickListener((View.OnClickListener) context);
        }
        return convertView;
    }
}
