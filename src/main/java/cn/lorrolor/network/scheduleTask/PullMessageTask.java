/*
 * Polls the HTTP pullmessage endpoint on a background thread for messages newer than a local
 * version and hands decoded JSON messages to the logic manager. The loop ticks every
 * pushMsgBaseTimeInterval and pulls only when a version is known and more than interval ms have
 * passed since lastMsgTime, which is static and so shared by all instances. localMaxVersion and
 * interval are moved both by callers (updatePushVersion, updateVersionFromRevieveMsg,
 * updateInterval) and by the server's reply. Start and stop only flip the working flag, so the
 * thread exits after its current sleep.
 */
package cn.lorrolor.network.scheduleTask;

import android.text.TextUtils;

import cn.lorrolor.network.NIMLogicManager;
import cn.lorrolor.network.imInf.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;
import cn.lorrolor.network.utils.IMHttpUitls;
import cn.lorrolor.network.utils.NConstant;
import cn.lorrolor.network.utils.NLogger.NLogger;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullMessageTask {

    private volatile boolean isWorking;

    /**
     * 拉取消息的版本号
     */
    private volatile long localMaxVersion;

    /**
     * 拉取间隔时间
     */
    private volatile long interval;

    //静态变量，所有实例共享上次拉取的时间
    private static long lastMsgTime;

    //拉取类型（必须保持使用pb接口的时候，传值1）0:json 1:pb
    private int pullType = 0;

    private NIMClientConfig config;
    private NIMLogicManager manager;
    /**
     * Non-null while a loop thread exists; set in startPushTask and cleared by the loop on exit,
     * both under the instance lock.
     */
    private PushTaskRunnable taskRun;

    public PullMessageTask(NIMClientConfig clientConfig, NIMLogicManager logicManager) {
        config = clientConfig;
        manager = logicManager;
    }

    /**
     * 更新本地消息版本号
     */
    public void updatePushVersion(long version) {
        // Setting 0 pauses pulling, because the loop requires a non-zero version.
        localMaxVersion = version;
    }

    /**
     * 更新拉取间隔时间
     */
    public void updateInterval(long time) {
        // Starts at 0, so until set every tick qualifies; a successful reply overwrites it with
        // the server's nextCheckInterval.
        interval = time;
    }

    /**
     * 更新最后一次拉取消息的时间
     */
    public void updateLastMsgTime(long time) {
        // Static, so this moves the pull clock of every instance.
        lastMsgTime = time;
    }

    /**
     * 获取最后一个消息的时间
     *
     * @return lastMsgTime
     */
    public long getLastMsgTime() {
        return lastMsgTime;
    }

    /**
     * 启动拉取消息任务
     */
    public synchronized void startPushTask() {
        // Set before the null check so a start arriving while the loop is exiting keeps that
        // thread alive.
        isWorking = true;
        if (taskRun != null) {
            return;
        }

        taskRun = new PushTaskRunnable();
        new Thread(taskRun).start();
    }


    /**
     * 中断拉取消息
     */
    public void stopPushTask() {
        // The thread notices only at its next loop check, up to one sleep later.
        if (taskRun != null) {
            isWorking = false;
        }
    }

    /**
     * 拉取消息（拉取值大于localmaxversion消息）
     */
    private void pullMessage() {
        try {
            JSONObject jsonP = new JSONObject();
            jsonP.put("userid", config.get_userId());
            // Asks for everything after the version already held: with localMaxVersion 41 the
            // request carries versionid 42.
            jsonP.put("versionid", localMaxVersion + 1);
            // pullType is both sent here and used below to pick the parser; it stays 0, so JSON
            // parsing runs.
            jsonP.put("fromate", pullType);
            jsonP.put("from", "ard");
            jsonP.put("sessionid", manager.sessionId);
            NLogger.t("IMCC-拉取消息").i("拉取历史消息的params：%s ", jsonP.toString());
            // A null result from a failed request takes the empty branch in parseMsgFromJson and
            // marks the HTTP connection as failed.
            String resultString = excutePullTask(jsonP);
            if (pullType == 0) {
                //json
                parseMsgFromJson(resultString);
            } else if (1 == pullType) {
                //pb
                parseMsgFromPB(resultString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行拉取消息的方法
     *
     * @param params 请求参数
     * @return 请求成功时返回的内容，否则为null
     */
    private String excutePullTask(JSONObject params) {
        String targetString = null;
        try {
            String url = config.get_http_serverUrl() + "/app/" + config.get_appkey() + "/pullmessage";
            Map<String, String> p = new HashMap<String, String>();
            // action "json" makes IMHttpUitls send param as the JSON request body.
            p.put("action", "json");
            p.put("param", params.toString());
            Map<String, String> headers = new HashMap<>();
            headers.put("token", config.get_token());

            Map<String, String> result = IMHttpUitls.getInstance().doPost(url, p, headers);
            NLogger.t("IMCC-拉取消息").i("拉取历史消息的URL：%s ", url);

            NLogger.t("IMCC-拉取消息").i("拉取历史消息的content ：%s ", result.toString());
            // The response body sits under "10" only for HTTP 200; otherwise the map holds just
            // "20" and this yields null.
            targetString = result.get("10");
        } catch (Exception e) {
            return null;
        }

        return targetString;
    }

    /**
     * 解析json返回的消息包
     */

    private void parseMsgFromJson(String responseContent) {
        try {
            // Any non-empty reply containing "code" is parsed; a non-200 code triggers relogin,
            // while an empty reply only clears httpConnectSuccess.
            if (!TextUtils.isEmpty(responseContent) && responseContent.contains("code")) {
                JSONObject ret = new JSONObject(responseContent);
                if (200 == ret.optInt("code")) {
                    JSONArray array = ret.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        int type = jsonObject.optInt("type");
                        // Type 5 is an order message: content, target and subtype come from the
                        // nested orderMessage.
                        if (5 == type) {
                            JSONObject ordermsg = jsonObject.optJSONObject("orderMessage");
                            NIMMessage message = new NIMMessage();
                            message.setContent(ordermsg.optString("content", ""));
                            message.setTargetid(ordermsg.optString("targetid", ""));
                            message.setType(5);
                            message.setSubType(ordermsg.optInt("type", 0));
                            message.setVersionid(ordermsg.optLong("versionid", 0));
                            manager.receiveMessage(message);
                            NLogger.t("IMCC-拉取消息").i("拉取的order历史消息版本号versionid: %s", ordermsg.optLong("versionid", 0));
                        } else if (6 == type) {
                            // Type 6 is a document message: messageid comes from the outer object
                            // and siteid is the app key.
                            JSONObject docContent = jsonObject.optJSONObject("documentMessage");
                            NIMMessage message = new NIMMessage();
                            message.setType(6);
                            message.setContentString(docContent.optString("contentString", ""));
                            message.setMessageid(jsonObject.optString("messageid", ""));
                            message.setSubType(docContent.optInt("type"));
                            message.setVersionid(docContent.optLong("versionid", 0));
                            message.setSiteid(config.get_appkey());

                            manager.receiveMessage(message);
                            NLogger.t("IMCC-拉取消息").i("拉取的document历史消息版本号versionid: %s", docContent.optLong("versionid", 0));
                        } else if (8 == type) {
                            JSONObject resultMsg = jsonObject.optJSONObject("resultMessage");
                            // Subtype 67 carries a JSON string with maxVersion and
                            // nextCheckInterval; the version only moves forward, so local 50 with
                            // maxVersion 48 stays 50, while 55 raises it to 55; a missing interval
                            // becomes 5000 ms for both this task and the manager.
                            if (67 == resultMsg.optInt("type")) {
                                JSONObject jsonObject1 = new JSONObject(resultMsg.optString("content"));
                                long version = jsonObject1.optLong("maxVersion", 0);
                                if (localMaxVersion < version) {
                                    localMaxVersion = version;
                                }
                                interval = manager.nextCheckInterval = jsonObject1.optLong("nextCheckInterval", 5000);
                            }
                        }
                    }
                    //说明拉取成功,断开延时处理返回的结果
                    Thread.sleep(100);
                } else {
                    //说明不成功，需要重新登录
                    manager.needRelogin(null);
                }
            } else {
                //说明请求不成功
                manager.httpConnectSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析pb返回的消息包
     */
    private void parseMsgFromPB(String responseContent) {
        try {
            // Reads the string's bytes in the platform default charset; the decoded message is
            // logged, not forwarded.
            NetWorkMessageProbuf.NetworkMessage networkMessage = NetWorkMessageProbuf.NetworkMessage.parseFrom(responseContent.getBytes());
            NLogger.t("IMCC-拉取消息").i("拉取pb消息: " + networkMessage.getAllFields());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public long getLocalMaxVersion() {
        return localMaxVersion;
    }

    /**
     * 更新拉取消息任务的版本号
     *
     * @param newVersion 推送消息的内容中携带的消息版本号
     */
    public void updateVersionFromRevieveMsg(long newVersion) {

        // Worked cases with local version 10: new 11 becomes the version; new 14 keeps 10 but sets
        // interval 3000 so the next pull fetches from 11 soon; 10 or lower is ignored.
        if (localMaxVersion == 0) {
            // 如果是首次，直接设置版本号
            localMaxVersion = newVersion;
        } else if (localMaxVersion + 1 < newVersion) {
            //说明中间有消息可能并没有收到
            interval = 3000;
        } else if (localMaxVersion + 1 == newVersion) {
            //说明版本号是连续的,直接更新版本号
            localMaxVersion = newVersion;
        }
    }

    private class PushTaskRunnable implements Runnable {

        @Override
        public void run() {
            while (isWorking) {
                try {
                    //每2000ms执行一次，判断是否应该启动请求
                    long currTime = System.currentTimeMillis();
                    //触发条件是已有版本号，同时距上次拉取的时间大于拉取间隔
                    if (localMaxVersion != 0
                            && (currTime - lastMsgTime) > interval) {

                        NLogger.t("IMCC-拉取消息").i("拉取消息 task is working!!!" + Thread.currentThread().getName());
                        NLogger.t("IMCC-拉取消息").i("拉取消息do  版本号: " + localMaxVersion + " 拉取间隔: " + interval + "  时差: " + (currTime - lastMsgTime));
                        pullMessage();
                        // Taken after pullMessage returns, so the interval counts from the end of
                        // the previous pull.
                        lastMsgTime = System.currentTimeMillis();
                    }
                    // With interval 5000 and 2000 ms ticks, after a pull at t the ticks at t+2 s
                    // and t+4 s wait and t+6 s pulls.
                    Thread.sleep(NConstant.pushMsgBaseTimeInterval);//最好不小于2s
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps running while the flag is set.
                    e.printStackTrace();
                }
            }
            // If started again during exit, a new thread runs this same runnable and taskRun stays
            // set; otherwise it is cleared so the next start spawns a fresh one.
            synchronized (PullMessageTask.this) {
                if (isWorking) {
                    new Thread(this).start();
                    return;
                }
                taskRun = null;
            }
            NLogger.t("IMCC-拉取消息").i("拉取消息 task is stop!!!");
        }
    }
}
