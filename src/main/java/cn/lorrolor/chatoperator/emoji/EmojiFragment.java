/*
 * Shows the chat's emoji panel. Face lists from the shared XNEmotion instance become one
 * seven-column grid per page inside a ViewPager, with a row of dot images marking the current
 * page. initData needs initCustomData and initView to have run first, because it reads mEmojiData
 * and the views they set. A tap inserts the tapped face into mEditTextToControl as a span plus a
 * space, or, for the delete icon, removes text before the cursor. mCurrentPageIndex, set on each
 * page change, picks which page's adapter answers a tap.
 */
package cn.lorrolor.chatoperator.emoji;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.emoji.ChatEmojiBody;
import cn.lorrolor.emoji.EmojiAdapter;
import cn.lorrolor.emoji.XNEmotion;
import cn.lorrolor.funcplus.ViewPagerAdapter;

import com.lorrolor.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面，表情Fragment
 */

public class EmojiFragment extends BaseChatExtensionFragment {

    private ViewPager mVpEmoji;
    private LinearLayout mPageIndicator;

    /**
     * One inner list per page, and each becomes one grid, so the outer size is the page count.
     */
    private List<List<ChatEmojiBody>> mEmojiData;
    /**
     * Adapters in page order, indexed in step with mEmojiPageList so that mCurrentPageIndex finds
     * the adapter of the page the user tapped.
     */
    private List<EmojiAdapter> mEmojiAdapterList;
    private List<View> mEmojiPageList;

    /**
     * Index of the page showing; it starts at 0 and changes only in onPageSelected.
     */
    private int mCurrentPageIndex;


    private AdapterView.OnItemClickListener faceOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            try {
                // The current page's adapter holds only that page's faces, so position counts from
                // the start of that page.
                ChatEmojiBody bean = (ChatEmojiBody) mEmojiAdapterList.get(mCurrentPageIndex).getItem(position);

                // The delete item is recognised by its drawable id rather than by a character.
                if (bean.getId() == R.drawable.nt_emoji_del_icon) {
                    int selection = mEditTextToControl.getSelectionStart();
                    String text = mEditTextToControl.getText().toString();
                    // The character just before the cursor is compared with "]". On a match,
                    // everything from the last "[" before the cursor up to the cursor is deleted
                    // in one step, so a whole face tag goes at once.
                    if (selection > 1) {
                        String text2 = text.substring(selection - 1, selection);
                        // Example: text "hi[a]" with the cursor at 5 gives text2 "]", lastIndexOf
                        // finds "[" at 2, and delete(2, 5) leaves "hi".
                        int start = text.lastIndexOf("[", selection - 1);
                        if ("]".equals(text2) && start >= 0) {
                            int end = selection;
                            mEditTextToControl.getText().delete(start, end);
                            return;
                        }
                        // No tag ends at the cursor, so only the single character before it is
                        // removed.
                        mEditTextToControl.getText().delete(selection - 1, selection);
                    }
                    // With the cursor at 1, the first character is removed; at 0, nothing is
                    // deleted.
                    if (selection == 1)
                        mEditTextToControl.getText().delete(selection - 1, selection);
                }

                // Any item with a character goes at the end of the text, not at the cursor, and
                // the trailing space separates it from whatever follows.
                if (!TextUtils.isEmpty(bean.getCharacter())) {
                    SpannableString spannableString = XNEmotion.addFace(mContext, bean.getId(), bean.getCharacter());
                    mEditTextToControl.append(spannableString);
                    mEditTextToControl.append(" ");
                }
            } catch (Exception e) {
                // Any exception during a tap is printed and not rethrown.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initCustomData(Bundle savedInstanceState) {
        // The field refers to the shared instance's list itself; nothing is copied here.
        mEmojiData = XNEmotion.getInstance().emojiLists;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nt_chat_operator_fragment_emoji, container, false);
        mVpEmoji = (ViewPager) view.findViewById(R.id.vp_contains);
        mPageIndicator = (LinearLayout) view.findViewById(R.id.iv_image);
        return view;
    }

    @Override
    protected void initData() {
        // Order matters: the grids must exist before the pager adapter and the dots are built from
        // them, and the dots must exist before one can be highlighted.
        initEmojiData();
        initEmojiPager();
        initIndicator();
        //设置默认选中
        updateIndicatorByPosition(0);
    }

    @Override
    protected void initListener() {

    }

    private void initEmojiData() {
        mEmojiPageList = new ArrayList<>();
        mEmojiAdapterList = new ArrayList<>();
        for (int i = 0; i < mEmojiData.size(); i++) {
            GridView view = new GridView(mContext);
            EmojiAdapter adapter = new EmojiAdapter(mContext, mEmojiData.get(i));
            view.setAdapter(adapter);
            mEmojiAdapterList.add(adapter);
            view.setOnItemClickListener(faceOnItemClickListener);
            view.requestFocus();
            // Seven faces per row; the spacing and padding values here are raw pixels.
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(2);
            view.setVerticalSpacing(12);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(Color.TRANSPARENT);
            view.setPadding(0, 24, 10, 0);
            // A transparent selector means a pressed face shows no highlight box.
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            mEmojiPageList.add(view);
        }
    }

    private void initEmojiPager() {
        mVpEmoji.setAdapter(new ViewPagerAdapter(mEmojiPageList));
        mVpEmoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page is recorded first, so a tap right after swiping reads the new page's
                // adapter.
                mCurrentPageIndex = position;
                updateIndicatorByPosition(position);
            }
        });
        mVpEmoji.setCurrentItem(0);
        // Setting the limit to the page count keeps every grid alive off-screen, so none is torn
        // down and rebuilt while swiping.
        mVpEmoji.setOffscreenPageLimit(mEmojiPageList.size());
    }

    private void initIndicator() {
        // With one page or none, no dots are added, and updateIndicatorByPosition then loops over
        // no children.
        if (mEmojiPageList != null && mEmojiPageList.size() > 1) {
            mPageIndicator.removeAllViews();
            //设置圆点的大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.leftMargin = 12;
            params.rightMargin = 12;
            for (int i = 0; i < mEmojiPageList.size(); i++) {
                ImageView image = new ImageView(mContext);
                mPageIndicator.addView(image, params);
            }
        }
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the plain one; a
     * position past the last dot highlights none.
     */
    private void updateIndicatorByPosition(int position) {
        for (int i = 0; i < mPageIndicator.getChildCount(); i++) {
            ImageView ivIndicator = (ImageView) mPageIndicator.getChildAt(i);
            ivIndicator.setImageResource(i == position ? R.drawable.nt_emoji_point_2 : R.drawable.nt_emoji_point_1);
        }
    }

    @Override
    public float getContainerHeight() {
        // Fixed panel height reported to the base class, the same value the plus panel uses.
        return 235;
    }

    @Override
    protected void recycle() {

    }
}
