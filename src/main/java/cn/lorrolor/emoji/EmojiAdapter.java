/*
 * BaseAdapter for one page of the emoji panel grid. Each cell is an ImageView that shows the
 * entry's drawable, with its text set as the content description. The adapter works from its own
 * copy of the list.
 */
package cn.lorrolor.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板一页的格子
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatEmojiBody> data = new ArrayList<>();

    /**
     * The list elements are copied into the adapter's own list, so later changes to the caller's
     * list do not affect the grid. A null list gives an empty grid.
     */
    public EmojiAdapter(Context context, List<ChatEmojiBody> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused and any other view type is replaced. Every bound field is
        // reset, so stale images do not carry over.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        ChatEmojiBody body = data.get(position);
        // Resource id 0 is not valid, so the cell's image is cleared instead of loading that id.
        if (body.getId() != 0) {
            iv.setImageResource(body.getId());
        } else {
            iv.setImageDrawable(null);
        }
        iv.setContentDescription(body.getCharacter());
        return iv;
    }
}
