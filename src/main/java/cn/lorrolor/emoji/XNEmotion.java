/*
 * Builds the emoji pages once into a shared singleton and turns text into image spans.
 * initEmotionFunction fills emojiLists with pages of up to PAGE_SIZE emojis, and each page ends
 * with a delete-key entry. EmojiAdapter can show one such page. addFace wraps a whole string in
 * one ImageSpan.
 */
package cn.lorrolor.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.lorrolor.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情数据: 每页 20 个表情加一个删除键。表情以 "[编号]" 文字发送。
 */
public class XNEmotion {

    private static final XNEmotion instance = new XNEmotion();
    private static final int PAGE_SIZE = 20;
    private static final int EMOJI_COUNT = 20;

    public final List<List<ChatEmojiBody>> emojiLists = new ArrayList<>();

    public static XNEmotion getInstance() {
        return instance;
    }

    public void initEmotionFunction(Context context) {
        // Makes repeated calls do nothing, so the pages are never duplicated.
        if (!emojiLists.isEmpty()) {
            return;
        }
        List<ChatEmojiBody> page = new ArrayList<>();
        // Icons alternate by index: even i gets the first drawable and odd i the second, while
        // each text label stays unique.
        int[] icons = {R.drawable.nt_emoji_point_1, R.drawable.nt_emoji_point_2};
        // With 20 emojis and a page size of 20, the page fills at i = 19 and gets the delete
        // entry, giving one page of 21 items.
        for (int i = 0; i < EMOJI_COUNT; i++) {
            page.add(new ChatEmojiBody(icons[i % icons.length], "[" + (i + 1) + "]"));
            if (page.size() == PAGE_SIZE) {
                page.add(new ChatEmojiBody(R.drawable.nt_emoji_del_icon, ""));
                emojiLists.add(page);
                page = new ArrayList<>();
            }
        }
        // Flushes a last, partly filled page. Here no emojis are left over, so the page is empty
        // and this block is skipped.
        if (!page.isEmpty()) {
            page.add(new ChatEmojiBody(R.drawable.nt_emoji_del_icon, ""));
            emojiLists.add(page);
        }
    }

    /**
     * 文字替换为表情图片的 SpannableString
     */
    public static SpannableString addFace(Context context, int imgId, String spannableString) {
        // The drawable is drawn at a fixed 48 by 48 pixels and covers the entire string. An empty
        // string or a missing drawable returns the text without any span.
        SpannableString ss = new SpannableString(spannableString);
        Drawable d = ContextCompat.getDrawable(context, imgId);
        if (d != null && spannableString.length() > 0) {
            d.setBounds(0, 0, 48, 48);
            ss.setSpan(new ImageSpan(d), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
