/*
 * Builds the extra chat functions registered with XNSDKUICore and handles clicks on them.
 * getChatBottomList empties the shortcut registry, re-adds system functions chosen by
 * GlobalUtilFactory.clientType and the conversation manager's enable_* flags, and returns at most
 * five of them. setFunctionsClick gives FunctionCallBack a listener that matches a click by
 * display name, passes it through checkFunctionPermissions and then routes it to a listener or an
 * Activity. The two evaluate methods change isClickable in that shared registry, and all state
 * lives there and in NSDKMsgUtils.
 */
package cn.lorrolor.chatuicore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.lorrolor.album.ShowAlbumActivity;
import cn.lorrolor.api.impl.XNSDKUICore;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.conversation.cManager.ConversationInfo;
import cn.lorrolor.evaluation.EvaluationActivity;
import cn.lorrolor.funcplus.FunctionCallBack;
import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.permisions.PermissionUtils;
import cn.lorrolor.video.RecordVideoActivity;

import com.lorrolor.nttools.RomUtils;
import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

public class NChatUIUtil {


    /**
     * Single instance handed out by getIns, and the only field of the class.
     */
    private static NChatUIUtil util;


    public static NChatUIUtil getIns() {
        if (util == null) {
            util = new NChatUIUtil();
        }
        return util;
    }



    /**
     * The registry is cleared before the null checks, so a null return leaves no system shortcut
     * registered; callers must handle null separately from an empty list.
     */
    public ArrayList<FunctionSettingsBody> getChatBottomList(Context contet) {

        XNSDKUICore.getInstance().clearshortCutFunctions();
        if(GlobalUtilFactory.getGlobalUtil()==null){
            return null;
        }

        NConversationManager manager= NSDKMsgUtils.getInstance().getConversationManager();
        if(manager==null){
            return null;
        }
//        XNFunctionSetting enable_face发表情,enable_smallVideo小视频,enable_evaluate主动邀请评价,enable_picture发送图片
        if (((manager.enable_picture == 1)&&(GlobalUtilFactory.clientType==2))||(GlobalUtilFactory.clientType == 1)) {
            XNSDKUICore.getInstance().addSystemPlusFunction(null,contet.getString(R.string.xn_function_album),
                    R.drawable.nt_new_chat_album_style, false, 1);
            XNSDKUICore.getInstance().addSystemPlusFunction(RecordVideoActivity.class, contet.getString(R.string.xn_function_camera),
                    R.drawable.nt_new_chat_camera_style, false, 1);
        }

        // The conversation-evaluate entry added here differs from the evaluate entry below:
        // checkFunctionPermissions sends an invitation for it instead of opening
        // EvaluationActivity.
        if((GlobalUtilFactory.clientType == 1)){
            XNSDKUICore.getInstance().addSystemPlusFunction(RecordVideoActivity.class, contet.getString(R.string.xn_function_video),
                    R.drawable.nt_new_chat_video_style, false, 1);
            if(GlobalUtilFactory.getGlobalUtil().isAvailableInviteEvaluate){
                XNSDKUICore.getInstance().addSystemPlusFunction(null, contet.getString(R.string.xn_function_conversation_evaluate),
                        R.drawable.nt_new_chat_evaluate_style, false,1);
            }
        }

        if ((GlobalUtilFactory.clientType==2)) {
            if (manager.enable_smallVideo == 1){
                XNSDKUICore.getInstance().addSystemPlusFunction(RecordVideoActivity.class, contet.getString(R.string.xn_function_video),
                        R.drawable.nt_new_chat_video_style, false, 1);
            }

            if (manager.enable_evaluate == 1) {
                XNSDKUICore.getInstance().addSystemPlusFunction(EvaluationActivity.class, contet.getString(R.string.xn_function_evaluate),
                        R.drawable.nt_new_chat_evaluate_style, false, 1);
            }
        }

        // Same rule as album: always for clientType 1, and for clientType 2 only when enable_face
        // is 1.
        if(((manager.enable_face==1)&&(GlobalUtilFactory.clientType==2))||(GlobalUtilFactory.clientType == 1)){
            XNSDKUICore.getInstance().addSystemPlusFunction(null, contet.getString(R.string.xn_function_emoji),
                    R.drawable.nt_new_chat_emoji_style, false, 1);
        }

        List<FunctionSettingsBody> bodyArrayList = new ArrayList<>();
        ArrayList<FunctionSettingsBody> finalList = new ArrayList<>();
        FunctionSettingsBody body=new FunctionSettingsBody();
        // Example: clientType 1 with invite evaluation available adds album, camera, video,
        // conversation evaluate and emoji, which is five entries; clientType 2 with every flag set
        // also adds five.
        bodyArrayList = XNSDKUICore.getInstance().getAllShortCutFunctions();
        // at most five shortcut functions are shown in the bottom bar
        for (int i = 0; i < bodyArrayList.size(); i++) {
            body = bodyArrayList.get(i);
            // The size is checked before adding, so the list stops at exactly five and keeps the
            // first five in the registry's order.
            if (finalList.size() >= 5) {
                break;
            }
            finalList .add(body);
        }
        return finalList;

    }

    /**
     * Matches by the xn_function_evaluate display string that getChatBottomList registered, so
     * only the evaluate entry is disabled and the conversation-evaluate entry is left unchanged.
     */
    public void setEvaluateSuccess(Context context) {
        List<FunctionSettingsBody> bottomFunctions = XNSDKUICore.getInstance().getAllShortCutFunctions();
        for (FunctionSettingsBody body : bottomFunctions) {
            if (body.functionName.equals(context.getResources().getString(R.string.xn_function_evaluate))) {
                body.isClickable = false;
            }
        }
    }

    /**
     * Unlike setEvaluateSuccess, this recomputes clickability from the current conversation. For
     * example, evaluated 0 with initiative evaluation on gives true, evaluated 1 gives false, and
     * no current conversation gives false.
     */
    public void refreshEvaluateSuccess(Context context) {
        List<FunctionSettingsBody> bottomFunctions = XNSDKUICore.getInstance().getAllShortCutFunctions();
        for (FunctionSettingsBody body : bottomFunctions) {
            if (body.functionName.equals(context.getApplicationContext().getResources().getString(R.string.xn_function_evaluate))) {
                ConversationInfo conversationInfo = NSDKMsgUtils.getInstance().getCurrentConversationInfo();
                body.isClickable = conversationInfo != null && (conversationInfo.getEvaluated() == 0) && conversationInfo.isInitiative_evaluate();
            }
        }
    }


    /**
     * The function list is copied once here, defaults first and then shortcuts. The click handler
     * does not see functions registered later until this method runs again, and nothing is
     * installed when the global util is null.
     */
    public void setFunctionsClick(Context context) {
        FunctionSettingsBody body=new FunctionSettingsBody();
        final ArrayList<FunctionSettingsBody> finalFunctionList = new ArrayList<>();
        if(GlobalUtilFactory.getGlobalUtil()==null){
            return;
        }
        finalFunctionList.addAll(XNSDKUICore.getInstance().getAllDefaultPlusFunctions());
        finalFunctionList.addAll(XNSDKUICore.getInstance().getAllShortCutFunctions());
        FunctionCallBack.getInstance().setXNFunctions(finalFunctionList, new FunctionCallBack.lorrolorCallBack() {
            @Override
            public void onClickToSelect(Context context, String name) {

                // While queuing, every click is refused with a toast unless waiterType is 3.
                if (NSDKMsgUtils.getInstance().getConversationManager().isQueuing && (NSDKMsgUtils.getInstance().getConversationManager().waiterType != 3)) {
                    ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.xn_queuing_toast));
                    return;
                }

                FunctionSettingsBody body = null;
                // The loop does not stop on a match, so when a default and a shortcut share a
                // name, the shortcut, added last, wins.
                for (FunctionSettingsBody tempBody : finalFunctionList) {
                    if (tempBody.functionName.equals(name)) {
                        body = tempBody;
                    }
                }
                // The picture name always opens ShowAlbumActivity through a fresh body, even when
                // no entry matched; any other unknown name is ignored.
                if (name.equals(context.getResources().getString(R.string.xn_function_picture))) {
                    body = new FunctionSettingsBody();
                    body.functionClass = ShowAlbumActivity.class;
                } else if (body == null) {
                    return;
                }

                // A false result stops the click, and for some names the check itself performs the
                // action, such as sending an evaluation invitation.
                if (!checkFunctionPermissions(context, name, body)) {
                    return;
                }

                try {
                    // Routing order: a custom function goes to the plus-function listener, a body
                    // with an Activity class starts that Activity, and anything else goes to the
                    // default listener.
                    if (body.isDefineFunc) {
                        if (NSDKMsgUtils.getInstance()._OnPlusFunctionClickListener != null) {
                            NSDKMsgUtils.getInstance()._OnPlusFunctionClickListener.onPlusFunctionClick(name);
                        }
                    } else {
                        if (body.functionClass != null) {
                            Intent  intent = new Intent(context, body.functionClass);
                            // Lets startActivity work when the context is not an Activity, such as
                            // an application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Camera and video both register RecordVideoActivity, and only camera
                            // adds isSupportRecord=false.
                            if (name.equals(context.getResources().getString(
                                    R.string.xn_function_camera))) {
                                intent.putExtra("isSupportRecord", false);
                                context.startActivity(intent);
                                return;
                            }
                            if (name.equals(context.getResources().getString(R.string.xn_function_video_chat))) {
                                return;
                            }

                            context.startActivity(intent);
                        } else {
                            if (NSDKMsgUtils.getInstance()._onDefaultPlusFuncClickListener != null) {
                                NSDKMsgUtils.getInstance()._onDefaultPlusFuncClickListener.onDefaultPlusFunctionClick(name);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures from the listeners or from startActivity are printed and dropped,
                    // so the click does nothing.
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Returns true to let the click continue. The camera and video branches cast context to
     * Activity and run outside the caller's try block, so for those names the context must be an
     * Activity.
     */
    private boolean checkFunctionPermissions(Context context, String name, FunctionSettingsBody body) {
        Resources resources =context.getResources();
        ToastUtils toastUtils =new ToastUtils();
        if (name.equals(resources.getString(R.string.xn_function_camera))) {
            // Before Android M, or on a VIVO ROM, the camera is probed directly with
            // cameraIsCanUse, and an unusable camera stops the click with a toast.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M||(RomUtils.check("VIVO")))&&(
            !PermissionUtils.cameraIsCanUse()
            )) {
                ToastUtils.getInstance().showToast(context,
                        context.getResources().getString(R.string.xn_toast_storecamauthority));
                return false;
            }

            String[] permission ={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
            // Request code 1007 covers storage and camera. A result of REQUESTED stops the click.
            int permissionresult =XNSDKUICore.getInstance().setPermissions((Activity) context,
                    1007,permission);
            // Before M the toast always shows. From M on it shows only when no rationale is due,
            // which is the case both before the first request and after the user chose not to be
            // asked again.
            if(permissionresult==PermissionUtils.REQUESTED){
                if( Build.VERSION.SDK_INT <Build.VERSION_CODES.M){
                    toastUtils.showToast(context,context.getResources().getString(R.string.xn_toast_storecamauthority));
                }else {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission[1])){
                        toastUtils.showToast(context,context.getResources().getString(R.string.xn_toast_storecamauthority));
                    }
                }
                return false;
            }

        }


        if (name.equals(resources.getString(R.string.xn_function_video))) {
            // Only before Android M: the click stops with a toast when the camera is unusable or
            // checkAudioPermission returns true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M&&(
           ( !PermissionUtils.cameraIsCanUse())||
            (PermissionUtils.checkAudioPermission(context))
            )) {
                ToastUtils.getInstance().showToast(context,
                        context.getResources().getString(R.string.xn_toast_videoauthority));
                return false;
            }
            // Uses request code 1008, and permission[1] here is RECORD_AUDIO, so the rationale
            // check below asks about the microphone rather than the camera.
            String[] permission ={Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
            int permissionresult =XNSDKUICore.getInstance().setPermissions
                    ((Activity) context, 1008,permission);
            if(permissionresult==PermissionUtils.REQUESTED){
                if( Build.VERSION.SDK_INT <Build.VERSION_CODES.M){
                    toastUtils.showToast(context,context.getResources().getString(R.string.xn_toast_videoauthority));
                }else {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission[1])){
                        toastUtils.showToast(context,context.getResources().getString(R.string.xn_toast_videoauthority));
                    }
                }
                return false;
            }
        }


        // Sends the invitation for the current converId and posts a system message, then returns
        // false so that no Activity or listener runs for this entry.
        if (name.equals(context.getResources().getString(R.string.xn_function_conversation_evaluate))) {
            SDKCoreManager.getInstance().sendInviteEvaluationConverstion(GlobalUtilFactory.getGlobalUtil().converId);
            NSDKMsgUtils.getInstance().sendSystemMsg("evaluate", context.getResources().getString(R.string.xn_app_inviteevaluate));
            return false;
        }

        // Applies only to clientType 2; for clientType 1 the evaluate name passes straight
        // through.
        if (name.equals(
                resources
                        .getString(R.string.xn_function_evaluate))&&(
        GlobalUtilFactory.clientType==2
        )) {
            ConversationInfo conversationInfo = NSDKMsgUtils.getInstance().getCurrentConversationInfo();

            // When the conversation is not initiative and not yet evaluated, evaluation is
            // unavailable, so the entry is disabled with a toast.
            if (conversationInfo != null && !conversationInfo.isInitiative_evaluate() && (conversationInfo.getEvaluated() == 0)) {
                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.xn_noevaluate));
                body.isClickable = false;
                return false;
            }

            // Evaluated 1 means the evaluation is already done, so the entry is also disabled. A
            // null conversation skips both checks and returns true, which opens the registered
            // EvaluationActivity.
            if (conversationInfo != null && (conversationInfo.getEvaluated() == 1)) {
                Toast.makeText(context, context.getResources().getString(R.string.xn_evaluate_yet), Toast.LENGTH_SHORT).show();
                body.isClickable = false;
                return false;
            }
        }

        return true;
    }



}
