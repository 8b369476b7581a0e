/*
 * Backs the chat window with three independent helpers that share no instance state and work
 * through app-wide singletons. One stores a group key and optional content as config entries under
 * "callback". One pulls a short display string out of a message's JSON content and passes it to
 * the waiter chat listener's onLastMsg. One saves a last-message summary for the conversation list
 * to the local database on a pool thread.
 */
package cn.lorrolor.newchatwindow.mvp;

import android.content.res.Resources;
import android.text.TextUtils;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.dbcenter.NDbManger;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.waiterapi.NChat4Waiter;

import com.lorrolor.xnchatui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatModel {

    /**
     * 保存其他信息
     */
    public void saveExitInfo(String key,String info){
        // A null or empty key stores nothing; info is written only when non-empty, so an empty
        // info leaves the "content" entry unwritten.
        if (TextUtils.isEmpty(key)){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group",key);
            // Both values go through saveConfig under the same "callback" section, keyed "group"
            // and "content".
            SDKCoreManager.getInstance().saveConfig("group",key,"callback");
            if (!TextUtils.isEmpty(info)) {
                SDKCoreManager.getInstance().saveConfig("content",info,"callback");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送最后一条消息
     */
    public void closeChatSendMsg(JSONObject jsonObject,NMsg msg) {
        try {
            String msgType = msg.msgContent;
            // Content without the "notText" marker is read as a JSON array, and the first
            // element's "text" is shown, e.g. [{"text":"hi"}] gives "hi".
            if (!msgType.contains("notText")) {
                JSONArray jsonArray = new JSONArray(msg.msgContent);

                msgType = jsonArray.getJSONObject(0).optString("text");
            } else {
                try {
                    JSONObject jsonObject1 = new JSONObject(msgType);
                    // fileName is checked after imgName, so when both keys are present the file
                    // name wins.
                    if (jsonObject1.has("imgName")) {
                        msgType = jsonObject1.optString("imgName");
                    }
                    if (jsonObject1.has("fileName")) {
                        msgType = jsonObject1.optString("fileName");
                    }
                }catch (Exception e){

                    // If the marked content is not a plain object, it is read as an array whose
                    // first "text" value is itself a JSON object string holding imgName or
                    // fileName.
                    JSONArray jsonArray = new JSONArray(msg.msgContent);
                    msgType = jsonArray.getJSONObject(0).optString("text");
                    JSONObject jsonObject1 = new JSONObject(msgType);
                    if (jsonObject1.has("imgName")) {
                        msgType = jsonObject1.optString("imgName");
                    }
                    if (jsonObject1.has("fileName")) {
                        msgType = jsonObject1.optString("fileName");
                    }
                }
            }
            jsonObject.put("msg", msgType);
        }catch (Exception e){
            // Any parse failure above falls back to sending the raw msgContent; if even that put
            // throws, the method returns without notifying the listener.
            try {
                jsonObject.put("msg", msg.msgContent);
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            // Any exception while adding usertype or notifying, such as one from a null
            // chatListener, is only logged.
            jsonObject.put("usertype", 6);
            NChat4Waiter.getInstance().chatListener.onLastMsg(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存最后一条消息
     */
    public void saveLastMsg(final GlobalUtil utilFactory, final NMsg message) {
        // The work runs on a pool thread, so the caller returns at once and the database calls
        // happen off the calling thread.
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                final NConversationManager conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
                // Three outcomes. With no DB helper, a null message or superMsgType 0, only the
                // conversation row is refreshed with empty text. With sys 1 or a null utilFactory,
                // nothing is done. Otherwise a summary is saved.
                if (NDbManger.getInstance().getNDBHelper() == null || message == null||message.superMsgType == 0) {
                    // 没有可保存的消息时只更新会话列表
                    if (utilFactory == null || NDbManger.getInstance().getNDBHelper() == null) {
                        return;
                    }
                    // While the conversation is queuing, the list row is left untouched.
                    if (conversationManager.isQueuing) {
                        return;
                    }
                    NDbManger.getInstance().getNDBHelper().upDateLastMsg(utilFactory.templateId, conversationManager.templateName, NDbManger.getInstance().getCustListTableName(), conversationManager.waiterId,conversationManager.waitername, "", "", 3, true);
                    return;
                } else if (message.sys == 1 || utilFactory == null) {
                    return;
                }
                Resources resources = GlobalUtilFactory.appContext.getResources();
                String msg_text;
                // msgType 12, 14, 13 and 15 map to fixed string resources, 11 uses the message
                // text, and any other type saves an empty summary.
                if (message.msgType == 12) {
                    msg_text = resources.getString(R.string.nt_picture_message);
                } else if (message.msgType == 14) {
                    msg_text = resources.getString(R.string.nt_video_message);
                } else if (message.msgType == 13) {
                    msg_text = resources.getString(R.string.nt_voice_message);
                } else if (message.msgType == 11) {
                    msg_text = message.msgContent;
                    // Only content containing "text" is parsed; if the JSON parse fails, the raw
                    // content is kept as the summary.
                    if (!TextUtils.isEmpty(msg_text) && msg_text.contains("text")) {
                        try {
                            JSONArray jsonArray = new JSONArray(msg_text);
                            msg_text = jsonArray.getJSONObject(0).optString("text");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.msgType == 15) {
                    msg_text = resources.getString(R.string.nt_hypermedia_message);
                } else {
                    msg_text = "";
                }
                    // msgTime is turned into a string by concatenation before it is stored with
                    // the waiter's name and icon URL.
                    NDbManger.getInstance().getNDBHelper().saveLastMsg(utilFactory.templateId, conversationManager.templateName, conversationManager.waiterId,conversationManager.waitername, msg_text, "0", message.msgTime + "",conversationManager.waiterIconUrl);
                return;
            }
        });
    }
}
