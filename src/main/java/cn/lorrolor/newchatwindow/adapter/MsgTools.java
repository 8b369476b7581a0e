/*
 * Shared helpers that the chat list rows call while binding a message: time labels, send-status
 * views, text with emoji images, picture loading and the big-picture pager, links, video and voice
 * playback, and resend. Time labels and the picture pager read the list passed to setMsgList, so
 * that list should be set before rows bind. Without it, every message with a positive time shows
 * its time and the pager gets an empty set. Voice playback keeps a single MediaPlayer in a field:
 * starting a clip stops and releases the previous one, and stopVoice releases whatever is loaded.
 */
package cn.lorrolor.newchatwindow.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.emoji.ChatEmojiBody;
import cn.lorrolor.emoji.XNEmotion;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightCustomHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.picture.ShowPictureListActivity;
import cn.lorrolor.uiview.ImgListBean;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.common.RoundedImageView;
import cn.lorrolor.utils.common.XNExplorerActivity;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.lorrolor.nttools.XNUIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息条目共用的显示工具: 时间戳、发送状态、文本内容、图片、语音播放。
 */
public class MsgTools {

    /**
     * 两条消息间隔超过此毫秒数才显示时间
     */
    private static final long TIME_STAMP_GAP = 60 * 1000;

    /**
     * Matches emoji codes, meaning a bracketed run of digits such as "[12]"; setTextContent
     * compares each match with the characters of the emoji set.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[\\d+\\]");

    private final Context context;
    public PopupWindow menuWindow;
    /**
     * Set by setMsgList; initTimeStampShow indexes it by row position to find the previous
     * message, and getImgList scans it for pictures.
     */
    private List<NMsg> msgList;
    /**
     * Non-null while a clip is loaded; stopVoice releases it and resets it to null.
     */
    private MediaPlayer mediaPlayer;

    public MsgTools(Context context) {
        this.context = context;
    }

    public void setMsgList(List<NMsg> msgList) {
        this.msgList = msgList;
    }

    /**
     * 文本消息的内容: [{"text":"..."}] 取 text, 其它原样显示
     */
    public static String getText(NMsg msg) {
        // A null message or null content gives "", so callers can always build a SpannableString
        // from the result.
        if (msg == null || msg.msgContent == null) {
            return "";
        }
        String content = msg.msgContent;
        // Only content starting with "[" is tried as a JSON array; for example
        // [{"text":"hi"},{"text":" there"}] becomes "hi there".
        if (content.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(content);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    if (o != null) {
                        // optString gives "" for an object with no "text" key, so such an entry
                        // adds nothing.
                        sb.append(o.optString("text"));
                    } else {
                        // Any element that is not an object makes the whole content show raw; a
                        // plain emoji message "[1]" parses as an array holding a number and so
                        // comes back unchanged.
                        return content;
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                // Content that starts with "[" but is not valid JSON falls back to the raw string.
                return content;
            }
        }
        return content;
    }

    public void initTimeStampShow(TextView tvTime, NMsg msg, int position) {
        if (tvTime == null || msg == null) {
            return;
        }
        boolean show = true;
        // With no list, on the first row, or at a position outside the list, show stays true and
        // the time is shown.
        if (msgList != null && position > 0 && position < msgList.size()) {
            NMsg prev = msgList.get(position - 1);
            // The gap must be strictly over 60 000 ms: messages 61 s apart show the time, and
            // messages exactly 60 s apart hide it.
            show = msg.msgTime - prev.msgTime > TIME_STAMP_GAP;
        }
        // A msgTime of 0 or less hides the label even when the gap rule allows it.
        if (show && msg.msgTime > 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(msg.msgTime)));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    public void showSendStatus(NMsg msg, ProgressBar progressBar, LinearLayout sendFail) {
        if (msg == null) {
            return;
        }
        if (progressBar != null) {
            // sendStatus 0 shows the spinner and 2 shows the failure view; any other value hides
            // both, and INVISIBLE keeps their space in the layout.
            progressBar.setVisibility(msg.sendStatus == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (sendFail != null) {
            sendFail.setVisibility(msg.sendStatus == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void sendFailed(NMsg msg) {
        if (msg != null) {
            // Uses the same code 2 that showSendStatus reads; the views change only when
            // showSendStatus runs again.
            msg.sendStatus = 2;
        }
    }

    public void initCopyFunction(XNPullRecyclerView list, final TextView textView, int type, int position, NMsg msg) {
        if (textView == null) {
            return;
        }
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies what the TextView holds, so emoji shown as images reach the clipboard as
                // their "[n]" codes.
                android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("text", textView.getText()));
                }
                // Returning true consumes the long press, so no other long-click handling follows.
                return true;
            }
        });
    }

    public void setTextContent(RightTextHolder holder, NMsg msg, int type) {
        if (holder != null) {
            setTextContent(holder.sdk_tvContent, msg);
        }
    }

    public void setTextContent(RightCustomHolder holder, NMsg msg, int type) {
    }

    /**
     * 文本中的表情文字 (如 "[1]") 显示为表情图片
     */
    public void setTextContent(TextView textView, NMsg msg) {
        if (textView == null) {
            return;
        }
        String text = getText(msg);
        SpannableString ss = new SpannableString(text);
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            // Every emoji page is scanned for each match, so the cost grows with the number of
            // matches times the size of the emoji set.
            for (List<ChatEmojiBody> page : XNEmotion.getInstance().emojiLists) {
                for (ChatEmojiBody body : page) {
                    if (m.group().equals(body.getCharacter())) {
                        Drawable d = ContextCompat.getDrawable(context, body.getId());
                        if (d != null) {
                            // Fixed bounds of 48 by 48 pixels, not scaled by screen density.
                            d.setBounds(0, 0, 48, 48);
                            // The span covers exactly the match; for "hi[3]" the image sits over
                            // indices 2 to 5, while the underlying text stays "[3]".
                            ss.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        textView.setText(ss);
    }

    public void setUserIconClickListener(ImageView imageView) {
    }

    public void loadPicture(int type, String localPath, String url, ImageView imageView, int defaultRes) {
        // The same defaultRes is passed for both fallback image arguments.
        ImageShow.getInstance(context).DisplayImageNoPlace(localPath, url, imageView, defaultRes, defaultRes, type);
    }

    /**
     * 点击图片打开看大图, 从这张图开始翻页
     */
    public void showBigPicture(RoundedImageView imageView, final NMsg msg) {
        if (imageView == null || msg == null) {
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built at click time, so pictures added after binding are included;
                // msgID picks the picture to open first.
                ShowPictureListActivity.startActivity(v, v.getContext(), getImgList(), msg.msgID);
            }
        });
    }

    public void limitWidthHeight(int w, int h, ViewGroup.LayoutParams params) {
        // The 150 dp limit converted to pixels.
        int max = XNUIUtils.dip2px(context, 150);
        if (w > max || h > max) {
            // Scales by the tighter axis to keep the aspect ratio; with max 300 px, a 600×300
            // image gives min(0.5, 1) = 0.5 and becomes 300×150. Images within the limit leave
            // params untouched.
            float scale = Math.min((float) max / w, (float) max / h);
            params.width = (int) (w * scale);
            params.height = (int) (h * scale);
        }
    }

    /**
     * 当前会话中所有图片消息, 供看大图翻页
     */
    public LinkedHashSet<ImgListBean> getImgList() {
        // LinkedHashSet keeps message order; duplicates are dropped only as far as ImgListBean's
        // equality decides.
        LinkedHashSet<ImgListBean> set = new LinkedHashSet<>();
        if (msgList != null) {
            for (NMsg m : msgList) {
                // Only messages with msgType 12 are collected.
                if (m.msgType == 12) {
                    set.add(new ImgListBean(m.msgID, m.sourceUrl, m.filePath));
                }
            }
        }
        return set;
    }

    public void textUrlClick(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Starts XNExplorerActivity with the URL under the extra key "urlintextmsg", using the
        // context passed in rather than the field.
        Intent intent = new Intent(context, XNExplorerActivity.class);
        intent.putExtra("urlintextmsg", url);
        context.startActivity(intent);
    }

    public void playVideo(Context context, String url, String localPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(TextUtils.isEmpty(localPath) ? url : localPath), "video/*");
            // NEW_TASK allows starting from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVoiceLength2UI(RelativeLayout layout, TextView tvLength, NMsg msg) {
        if (tvLength != null) {
            // A voiceLength of "5" shows as 5 followed by a double quote; an empty or null length
            // clears the label.
            tvLength.setText(TextUtils.isEmpty(msg.voiceLength) ? "" : msg.voiceLength + "\"");
        }
    }

    public void clickToPlayVoice(int type, RelativeLayout layout, ImageView indicator, final NMsg msg, int position) {
        if (layout == null) {
            return;
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(msg);
            }
        });
    }

    private void playVoice(NMsg msg) {
        // Stops the current clip first so only one plays at a time; tapping the same message again
        // restarts it from the beginning.
        stopVoice();
        // A local filePath is preferred over the remote sourceUrl.
        String path = !TextUtils.isEmpty(msg.filePath) ? msg.filePath : msg.sourceUrl;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepare blocks until the source is ready, here on the thread that handled the click.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopVoice() {
        if (mediaPlayer != null) {
            try {
                // stop can throw in some player states; the finally block still releases the
                // player.
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
            // Cleared so that a second stopVoice does nothing.
            mediaPlayer = null;
        }
    }

    public void resendMsg(NMsg msg) {
        NSDKMsgUtils.getInstance().resendMsg(msg);
    }
}
