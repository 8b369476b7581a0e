/*
 * Base holder for chat list items. The constructor stores the MsgTools, the context and the shared
 * GlobalUtil, registers itself on the item view, and then calls the overridable initView so that
 * each subclass can look up its child views. Subclasses use setPortrait to show the agent avatar
 * or collapse it, depending on client type.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.BaseView;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.lorrolor.nttools.MD5Util;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

public abstract class BaseHolder extends RecyclerView.ViewHolder{
    final Context context;
    View layout;
    MsgTools msgTools;
     final GlobalUtil globalUtil;
    /**
     * itemView must be a BaseView, or the cast throws ClassCastException. msgTools is assigned
     * before initView runs, so overrides can build helpers from it. Subclass fields set in
     * initView are assigned during this super call, so any subclass field given an initializer
     * would be reset after initView.
     */
    BaseHolder(View itemView, MsgTools msgTools) {
        super(itemView);
        this.msgTools=msgTools;
        this.context=itemView.getContext();
        this.layout=itemView;
        globalUtil= GlobalUtilFactory.getGlobalUtil();
        ((BaseView)itemView).setBaseHolder(this);
        initView(itemView);

    }

     void initView(View itemView){
          layout=itemView;

    }
    public View getLayout(){
         return layout;
    }

    public void setMsgTools(MsgTools msgTools){
         this.msgTools=msgTools;
    }

    private void setKFPortrait(ImageView imageView){
        String imgUrl = globalUtil.waiterIcon4KF;
        int defIcon= R.drawable.lorrolor_conversation_kf_icon_default;
        if (!TextUtils.isEmpty(imgUrl)) {
            // The local cache path is the thumbnail directory plus the MD5 of the icon URL plus
            // .png, so each icon URL maps to one local file.
            String localpath = Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).picthumbdir + MD5Util.encode(imgUrl) + ".png";
            ImageShow.getInstance(context).DisplayImageNoPlace(localpath,imgUrl,imageView,defIcon,defIcon,2);
        } else {
            imageView.setImageResource(defIcon);
        }
    }
     void setPortrait(ImageView imageView){
        if(GlobalUtilFactory.clientType==1){
            imageView.setVisibility(View.VISIBLE);
            setKFPortrait(imageView);
        }else {
            // INVISIBLE alone still reserves the avatar's space; setting the width to zero removes
            // that gap as well.
            ViewGroup.LayoutParams params= imageView.getLayoutParams();
            params.width=0;
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.INVISIBLE);
        }
    }

}
