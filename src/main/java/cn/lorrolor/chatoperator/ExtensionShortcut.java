/*
 * Adapter that fills an AbsListView with one shortcut icon per FunctionSettingsBody and turns taps
 * on those icons into work for the chat input. setData replaces the list and resetCheck records
 * the current ExtensionStatus, and both redraw every item. While binding, getView picks each
 * icon's drawable and selected state from that status. onClick reads the tapped item back from the
 * view's tag. Emoji, plus and album taps go to the extension handler as what 3 with the new
 * status, after a what 9 message; other taps go to FunctionCallBack, and onInterceptStatusChanged
 * can block all taps.
 */
package cn.lorrolor.chatoperator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lorrolor.chatoperator.base.IChatOperatorEvent;
import cn.lorrolor.chatoperator.util.SkinnableSelectorBuilder;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.funcplus.FunctionCallBack;
import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.utils.common.XNThemeManager;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

class ExtensionShortcut extends BaseAdapter implements IChatOperatorEvent, View.OnClickListener {

    /**
     * The adapter keeps its own list; setData empties it and copies the caller's entries in, so
     * later changes to the caller's list are not seen until the next setData.
     */
    private final List<FunctionSettingsBody> mData = new ArrayList<>();
    private Context mContext;
    private Runnable mShow = new Runnable() {
        @Override
        public void run() {
            if (null != mRoot)
                mRoot.setVisibility(View.VISIBLE);
        }
    };
    private Runnable mHide = new Runnable() {
        @Override
        public void run() {
            if (null != mRoot)
                mRoot.setVisibility(View.GONE);
        }
    };
    private Handler mExtensionHandler;
    private AbsListView mRoot;
    /**
     * While true, onClick does nothing, so no handler message or callback is sent.
     */
    private boolean mInterceptStatus;
    /**
     * Null until resetCheck is first called; ExtensionStatus.EMOJI.equals(null) is false, so no
     * emoji or album icon starts selected.
     */
    private ExtensionStatus mStatus;

    public ExtensionShortcut(Context context, AbsListView root, Handler handler) {
        mContext = context;
        mRoot = root;
        mExtensionHandler = handler;
        // The adapter is attached here, so root must be non-null and the list starts drawing from
        // the empty mData right away.
        mRoot.setAdapter(this);
    }

    public void onInterceptStatusChanged(boolean intercept) {
        mInterceptStatus = intercept;
    }

    public void setData(List<FunctionSettingsBody> list) {
        mData.clear();
        // ArrayList.addAll throws on a null list, after the clear has already run.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void resetCheck(ExtensionStatus status) {
        mStatus = status;
        this.notifyDataSetChanged();
    }

    private void toggleExtensionStatusWithInput(ExtensionStatus newStatus) {
        // what 3 carries the requested status as the message obj; the handler decides what to
        // open.
        mExtensionHandler.sendMessage(Message.obtain(mExtensionHandler, 3, newStatus));
    }

    private void changeExtension(ExtensionStatus newStatus) {
        mExtensionHandler.sendMessage(Message.obtain(mExtensionHandler, 4,
                newStatus));
    }

    private Drawable makeSkinnableIcon(int trueIcon) {
        // A zero id means the item has no icon, so the ImageView is cleared.
        if (trueIcon == 0) {
            return null;
        }
        // The five style ids each become a state selector built from separate drawables for the
        // normal, pressed and selected states.
        if (trueIcon == R.drawable.nt_new_chat_album_style) {
            return SkinnableSelectorBuilder.normal(R.drawable.nt_chat_btn_album_selected)
                    .pressed(R.drawable.nt_chat_btn_album_selected).selected(R.drawable.nt_chat_btn_album_none).build();
        } else if (trueIcon == R.drawable.nt_new_chat_camera_style) {
            return SkinnableSelectorBuilder.normal(R.drawable.nt_chat_btn_camera_selected)
                    .pressed(R.drawable.nt_chat_btn_camera_none).selected(R.drawable.nt_chat_btn_camera_none).build();
        } else if (trueIcon == R.drawable.nt_new_chat_emoji_style) {
            return SkinnableSelectorBuilder.normal(R.drawable.nt_chat_shortcut_emoji_normal)
                    .pressed(R.drawable.nt_chat_shortcut_emoji_normal).selected(R.drawable.nt_chat_shortcut_emoji_selected).build();
        } else if (trueIcon == R.drawable.nt_new_chat_video_style) {
            return SkinnableSelectorBuilder.normal(R.drawable.nt_chat_btn_video_selected)
                    .pressed(R.drawable.nt_chat_btn_video_none).selected(R.drawable.nt_chat_btn_video_none).build();
        } else if (trueIcon == R.drawable.nt_new_chat_evaluate_style) {
            return SkinnableSelectorBuilder.normal(R.drawable.nt_chat_btn_evaluate_selected)
                    .pressed(R.drawable.nt_chat_btn_evaluate_press).selected(R.drawable.nt_chat_btn_evaluate_none).build();
        }
        // Any other id is loaded as a single drawable through the theme manager.
        return XNThemeManager.getDrawable(trueIcon);
    }

    private void updateSelectionByStatus(int position, ImageView ivItem, FunctionSettingsBody data) {
        // The data is stored on the view each time it is bound, because recycled views would
        // otherwise hand an old item to onClick.
        ivItem.setTag(data);
        ivItem.setOnClickListener(this);
        ivItem.setImageDrawable(makeSkinnableIcon(data.functionIcon));

        // Emoji and album icons show selected when mStatus matches their panel. An evaluation icon
        // shows selected exactly when it is not clickable. Every other icon is set unselected so a
        // recycled view loses any old state.
        if (isEmoji(position))
            ivItem.setSelected(ExtensionStatus.EMOJI.equals(mStatus));
        else if (isAlbum(position)){
            ivItem.setSelected(ExtensionStatus.ALBUM.equals(mStatus));
        }else if (isEvaluation(position)) {
            ivItem.setClickable(data.isClickable);
            ivItem.setSelected(!data.isClickable);
        } else {
            ivItem.setSelected(false);
        }
    }

    private boolean isEmoji(int position) {
        return getItem(position).functionName.equals(mContext.getResources().getString(R.string.xn_function_emoji));
    }

    private boolean isAlbum(int position) {
        NConversationManager manager = NSDKMsgUtils.getInstance().getConversationManager();
        // The name check alone is not enough: with no manager, or while queuing, the album item
        // falls through to the evaluation check and then to the unselected branch.
        return getItem(position).functionName.equals(mContext.getResources().getString(R.string.xn_function_album))
                && manager!=null && !manager.isQueuing;
    }

    private boolean isEvaluation(int position) {
        return getItem(position).functionName.equals(mContext.getResources().getString(R.string.xn_function_evaluate));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public FunctionSettingsBody getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; its ImageView is cached in a
        // ViewHolder on the row's tag.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.nt_item_chat_bottom_grid, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_item_shortcut);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        updateSelectionByStatus(position, holder.iv, getItem(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NConversationManager manager = NSDKMsgUtils.getInstance().getConversationManager();
        // Taps are ignored when no conversation manager exists or intercepting is on.
        if(manager != null &&!mInterceptStatus) {
            // Message 9 goes out before the tap is sorted, so it is sent even when the album tap
            // ends in the queuing toast.
            mExtensionHandler.sendEmptyMessage(9);
            FunctionSettingsBody tagBean = (FunctionSettingsBody) v.getTag();
            if (tagBean.functionName.equals(mContext.getResources().getString(R.string.xn_function_emoji))) {
                toggleExtensionStatusWithInput(ExtensionStatus.EMOJI);
            } else if (tagBean.functionName.equals(mContext.getResources().getString(R.string.xn_function_plus))) {
                toggleExtensionStatusWithInput(ExtensionStatus.PLUS);
            } else if (tagBean.functionName.equals(mContext.getResources().getString(R.string.xn_function_album))) {
                // While queuing, the album is refused with a toast unless waiterType is 3; e.g.
                // isQueuing true with waiterType 2 shows the toast and sends no what 3.
                if (manager.isQueuing&&NSDKMsgUtils.getInstance().getConversationManager().waiterType!= 3){
                    ToastUtils.getInstance().showToast(mContext, mContext.getResources().getString(R.string.xn_queuing_toast));
                }else {
                    toggleExtensionStatusWithInput(ExtensionStatus.ALBUM);
                }
            } else if (tagBean.functionName.equals(mContext.getResources().getString(R.string.xn_function_evaluate))) {
                FunctionCallBack.getInstance().lorrolorCallBack(mContext, tagBean.functionName);
                // Rebinding all items rereads each evaluation item's isClickable after the
                // callback, so its clickable and selected state follow the data.
                notifyDataSetChanged();
            } else {
                // Every name not matched above, such as camera, is handed to the callback with the
                // same name string.
                FunctionCallBack.getInstance().lorrolorCallBack(mContext, tagBean.functionName);
            }
        }
    }

    static class ViewHolder {
        ImageView iv;
    }
}
