/*
 * Binds one system-message row of the chat list. setData first hides the text line and the
 * new-message marker. It then picks a branch by the message's msgID and shows plain or
 * link-bearing text, a tappable logo image, or the history marker, and returns the row's layout.
 * Link spans either open LeaveMsgActivity or, in queue prompts, leave the queue through
 * SDKCoreManager and call back into the hosting ChatActivity. Each branch catches and prints its
 * own exceptions, so a failure part-way leaves whatever visibility and text were already set; an
 * outer catch covers a null msgID.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorrolor.leavemsg.LeaveMsgActivity;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod;
import cn.lorrolor.picture.ShowPictureActivity;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.lorrolor.nttools.MD5Util;
import com.lorrolor.xnchatui.R;

import java.util.Calendar;

/**
 * 系统消息的ViewHolder
 **/
public class NSystemMsgHolder extends BaseHolder {

    /**
     * Single text line shared by every text-showing branch; holders are reused, so each branch
     * must set its visibility and content again.
     */
    private TextView tv_systemmsg;
    /**
     * Bound to R.id.iv_logo; only the logo branch shows it, and every other matched branch hides
     * it.
     */
    private ImageView iv_logo2;
    /**
     * Marker that only the historytip branch makes visible.
     */
    private LinearLayout new_msg;
    private RelativeLayout defult_view;


    public NSystemMsgHolder(View convertView, MsgTools msgTools) {
        super(convertView, msgTools);
    }

    @Override
    public void initView(View itemView) {
        tv_systemmsg = (TextView) itemView.findViewById(R.id.tv_systemmsg);
        iv_logo2 = (ImageView) itemView.findViewById(R.id.iv_logo);
        new_msg = (LinearLayout) itemView.findViewById(R.id.new_msg);
        defult_view = (RelativeLayout) itemView.findViewById(R.id.default_view);
    }

    public View setData(int position, final NMsg systemEntity) {

        try {

            // Reset before branching because the holder may still show a previous message;
            // iv_logo2 is not reset here, so a msgID matching no branch leaves it as the last bind
            // set it.
            new_msg.setVisibility(View.GONE);
            tv_systemmsg.setVisibility(View.GONE);

            String system_id = systemEntity.msgID;
            // A null msgID throws here and lands in the outer catch, leaving the row with text and
            // marker hidden.
            if (system_id.equals("serverfailed")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (system_id.equals("logo")) {
                try {
                    tv_systemmsg.setVisibility(View.GONE);
                    iv_logo2.setVisibility(View.VISIBLE);


                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

                    // Loads the image addressed by msgContent into the logo view, with
                    // nt_pic_download_default given as the fallback drawable.
                    ImageShow.getInstance(context).DisplayImageNoPlace(null, systemEntity.msgContent, iv_logo2, R.drawable.nt_pic_download_default, R.drawable.nt_pic_download_default, 4);

                    iv_logo2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens the full-screen viewer; picName and the local path both use
                            // the MD5 of the URL, so the local copy is expected at picthumbdir
                            // plus that hash plus ".png".
                            if (!TextUtils.isEmpty(systemEntity.msgContent)) {
                                Intent intent = new Intent(context, ShowPictureActivity.class);
                                intent.putExtra("pictureextension", "png");
                                intent.putExtra("picName", MD5Util.encode(systemEntity.msgContent));
                                intent.putExtra("picturesource", systemEntity.msgContent);
                                intent.putExtra("picturelocal", globalUtil.picthumbdir + MD5Util.encode(systemEntity.msgContent) + ".png");

                                context.startActivity(intent);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (system_id.equals("offline")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    String messageContent = context.getResources().getString(R.string.xn_leave_message);
                    // The link is added only when the content contains the xn_leave_message
                    // string, but the span covers the last two characters of the trimmed text, not
                    // the matched string; for a trimmed length of 12 it covers indices 10 to 11.
                    if (!TextUtils.isEmpty(systemEntity.msgContent) && systemEntity.msgContent.contains(messageContent)) {
                        SpannableString spannableString = new SpannableString(systemEntity.msgContent);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Blue without underline marks the link; calling super first keeps
                                // the rest of the default link styling.
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                // The view's own context starts LeaveMsgActivity, so this span
                                // does not depend on what type the holder's context is.
                                Context activity = view.getContext();
                                Intent leaveIntent = new Intent(activity, LeaveMsgActivity.class);
                                activity.startActivity(leaveIntent);
                            }
                        }, systemEntity.msgContent.trim().length() - 2, systemEntity.msgContent.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Without a link-handling movement method the TextView ignores taps on a
                        // ClickableSpan.
                        tv_systemmsg.setMovementMethod(LinkMovementClickMethod.getInstance());
                        tv_systemmsg.setText(spannableString);
                    } else {
                        tv_systemmsg.setText(systemEntity.msgContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (system_id.equals("queen")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    // 以@@分隔：第5段为提示文本，其中的{$queue}用第1段替换
                    String[] queens = systemEntity.msgContent.split("@@");
                    String content = queens[4];
                    tv_systemmsg.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // This call replaces the scrolling method set just above, so only link
                    // handling is in effect.
                    tv_systemmsg.setMovementMethod(LinkMovementClickMethod.getInstance());
                    if (content.contains("{$queue}")) {
                        content = queens[4].replace("{$queue}", queens[0]);
                    }
                    if (content.contains("{$giveUp}")) {
                        content = content.replace("{$giveUp}", "放弃");
                    }
                    if (content.contains("{$leaveMessage}")) {
                        content = content.replace("{$leaveMessage}", "留言");
                    }
                    // indexOf returns the first occurrence only, so at most one 放弃 and one 留言
                    // become links, each span two characters wide to match the word; an index of
                    // -1 means no link is added.
                    String find1 = "放弃";
                    String find2 = "留言";
                    int str_giveup = -1, str_leavemsg = -1;
                    if (content.contains(find1)) {
                        str_giveup = content.indexOf(find1);
                    }
                    if (content.contains(find2)) {
                        str_leavemsg = content.indexOf(find2);
                    }

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                    if (str_giveup >= 0) {
                        spannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                // Leaves the queue before closing the window; the cast requires
                                // the holder's context to be a ChatActivity, and this click
                                // handler runs outside any try block.
                                SDKCoreManager.getInstance().exitQueue(0);
                                ((ChatActivity) context).closeChatWindow();
                            }
                        }, str_giveup, str_giveup + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (str_leavemsg >= 0) {
                        spannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                // Leaves the queue, then asks the chat activity to move on to
                                // leaving a message.
                                SDKCoreManager.getInstance().exitQueue(0);
                                ((ChatActivity) context).vNotifyEnterLeavmsg();
                            }
                        }, str_leavemsg, str_leavemsg + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tv_systemmsg.setText(spannableStringBuilder);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (system_id.equals("evaluate")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    // Empty content shows the xn_valuation_submit toast on every bind of this row
                    // and clears the text.
                    if (TextUtils.isEmpty(systemEntity.msgContent)) {
                        Toast.makeText(context, context.getResources().getString(R.string.xn_valuation_submit), Toast.LENGTH_SHORT).show();
                        tv_systemmsg.setText("");
                    } else {
                        tv_systemmsg.setText(systemEntity.msgContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (system_id.contains("swiftToRobot")) {
                NLogger.t("发送消息-转人工").i("转人工显示到UI上，systemEntity.msgContent=" + systemEntity.msgContent);
                long nowTime = Calendar.getInstance().getTimeInMillis();
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (system_id.contains("swiftTRobotFailed")) {
                long nowTime = Calendar.getInstance().getTimeInMillis();
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);


                    String messageContent = context.getResources().getString(R.string.xn_leave_message);
                    // Content without the leave-message string is shown as plain text. Null
                    // content throws here and is caught below.
                    if (systemEntity.msgContent.contains(messageContent)) {
                        SpannableString spannableString = new SpannableString(systemEntity.msgContent);
                        // Same last-two-characters link as the offline branch, but tapped through
                        // the standard LinkMovementMethod.
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                Context activity = view.getContext();
                                Intent leaveIntent = new Intent(activity, LeaveMsgActivity.class);
                                activity.startActivity(leaveIntent);
                            }
                        }, systemEntity.msgContent.trim().length() - 2, systemEntity.msgContent.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_systemmsg.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_systemmsg.setText(spannableString);
                    } else {
                        tv_systemmsg.setText(systemEntity.msgContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("historytip".equals(system_id)) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.GONE);
                    // Only the marker is shown; nothing from the message content is used.
                    new_msg.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("evaluate".equals(system_id)) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (system_id.contains("conversationsum")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);

                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returned whether a branch matched, was skipped or threw; layout comes from BaseHolder.
        return layout;
    }


    private static final int MIN_CLICK_DELAY_TIME = 2000;
    public TextView tv_goodsname, tv_goodsprice, tv_goodsInfo_send;
    public ImageView iv_goods;
    private RelativeLayout custom_view;
}
