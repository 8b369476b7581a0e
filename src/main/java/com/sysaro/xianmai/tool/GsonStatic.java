/*
 * Parses server JSON into a BaseResponse that wraps either one object or a list of a given class,
 * and reports the outcome to a callback. The two fromJson methods build the parameterized type at
 * runtime, because a Class argument alone cannot express BaseResponse<T> or BaseResponse<List<T>>,
 * and they read through a lenient XinJsonReader. The two parser methods call them and treat code
 * 1000 as success. Any other code can show the server message in a dialog, and a syntax error
 * shows a dialog naming the app version, page and target class. Whenever a parser method returns
 * normally, onComplete is the last callback.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.BaseResponse;
import com.sysaro.xianmai.myview.MyDialog;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 这就是Gson，提供对象，字符串，数组之间的转换，并返回对应的泛型对象。
 * 针对xianmai返回的字段进行了检查
 */
public class GsonStatic {

    /**
     * 把json字符串转成对应的baseResponse对象
     */
    public static  <T> BaseResponse<T> fromJsonObject(Gson gson,String json, Class<T> cls) {
        // Builds the type BaseResponse<cls>, for example BaseResponse<String> for String.class, so
        // Gson can fill getData() with instances of cls.
        ParameterizedTypeImpl mParameterizedType = new ParameterizedTypeImpl(BaseResponse.class, new Class[]{cls});

        JsonReader reader = new XinJsonReader(new StringReader(json));
        // Lenient mode lets Gson accept input that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        reader.setLenient(true);
        return gson.fromJson(reader, mParameterizedType);
    }

    /**
     * 把json字符串转成对应的baseResponse数组对象
     */
    public static <T> BaseResponse<List<T>> fromJsonArray(Gson gson, String json, Class<T> cls) {
        ParameterizedTypeImpl parameterize = new ParameterizedTypeImpl(List.class, new Class[]{cls});
        // The list type is nested inside BaseResponse, giving BaseResponse<List<cls>>.
        ParameterizedTypeImpl mParameterizedType = new ParameterizedTypeImpl(BaseResponse.class, new Type[]{parameterize});

        JsonReader reader = new XinJsonReader(new StringReader(json));
        reader.setLenient(true);
        return gson.fromJson(reader, mParameterizedType);
    }


    /**
     * 在进行操作时检查json对返回码的处理是否符合xianmai app要求
     * 并会回调通知其他可能的处理操作
     * @param context 如果传入的是activity，当json格式错误时会弹窗提示
     * @param json 目标json
     * @param cls 要转换成的泛型
     * @param back 回调操作
     */
    public static<T> void parserObjectAndCheckCode(Context context, Gson gson,String json, Class<T> cls, SucceedCallBack<T> back) {
        String msg;
        String versionName="";
        try {
            BaseResponse<T> response = fromJsonObject(gson,json,cls);
            // A null result, which Gson returns for empty input, is turned into a
            // JsonSyntaxException so it follows the same dialog and onJsonParserFail path as
            // malformed JSON.
            if(response==null){
                throw new  com.google.gson.JsonSyntaxException("");
            }
            int code = response.getCode();
            String message = response.getMessage();
            // Only code 1000 counts as success; both onSuceed overloads are called one after the
            // other, so an implementation normally handles just one of them.
            if (1000 == code) {
                if (back != null){
                    T data = response.getData();
                    back.onSuceed(data);
                    back.onSuceed(data, message);
                }

            } else {
                // The message dialog needs all of these: a non-empty message, a callback that opts
                // in through isAutoShowError, and a context that is an Activity the dialog can
                // attach to; the onFail calls below run either way.
                if (!TextUtils.isEmpty(message) && back != null && back.isAutoShowError() && context instanceof Activity) {
                    MyDialog.popupDialog((Activity) context, context, "提示", message, "", "确定", true, false);
                }
                if (back != null) {
                    back.onFail(code);
                    back.onFail(code, message);
                    // Only this object variant passes the response data to the three-argument
                    // onFail.
                    back.onFail(code, message, response.getData());
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            msg = e.getMessage();
            // Without an Activity no dialog is shown, but onJsonParserFail and onComplete still
            // run.
            if(context instanceof Activity) {
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = null;
                    // If this lookup fails, versionName stays empty and the dialog shows just "v".
                    info = manager.getPackageInfo(context.getPackageName(), 0);
                    versionName = info.versionName;
                } catch (Exception e1) {
                    e.printStackTrace();
                }
                MyDialog.popupDialog((Activity) context, context, "提示", context.getResources().getString(R.string.jsExAlert) + "\n影响版本："
                        + "v" + versionName +
                        "\n" + "影响页面：" + context.getClass().getSimpleName() +
                        "\n" + "影响数据：" + cls.getSimpleName() +
                        "\n" + msg, "", "确定", true, false);
            }
            if (back != null) {
                back.onJsonParserFail();
            }
        }
        if (back!=null) {
            back.onComplete();
        }
    }

    /**
     * 在进行操作时检查json对返回码的处理是否符合xianmai app要求
     * 并会回调通知其他可能的处理操作
     * @param activity 如果可以传入activity，当json格式错误时会弹窗提示
     * @param json 目标json
     * @param cls 要转换成的泛型
     * @param back 回调操作
     */
    public static <T> void parserArrayAndCheckCode(Activity activity, Gson gson,String json, Class<T> cls, SucceedCallBack<List<T>> back) {
        String msg;
        String versionName="";
        try {

            BaseResponse<List<T>> response = fromJsonArray(gson,json, cls);
            if (response == null) {
                throw new JsonSyntaxException("");
            }
            int code = response.getCode();
            String message = response.getMessage();
            if (1000 == code) {
                if (back != null) {
                    List<T> data = response.getData();
                    back.onSuceed(data);
                    back.onSuceed(data, message);
                }


            } else {
                // The parameter is already typed as an Activity, so only the message and
                // isAutoShowError decide whether the dialog appears; the three-argument onFail is
                // not called in this variant.
                if (!TextUtils.isEmpty(message) && back != null && back.isAutoShowError()) {
                    MyDialog.popupDialog(activity, activity, "提示", message, "", "确定", true, false);
                }
                if (back != null) {
                    back.onFail(code);
                    back.onFail(code, message);
                }
            }

        } catch (com.google.gson.JsonSyntaxException e) {
            // A null activity skips the dialog but still reports onJsonParserFail and then
            // onComplete.
            if(activity!=null) {
                try {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = null;
                    info = manager.getPackageInfo(activity.getPackageName(), 0);
                    versionName = info.versionName;

                } catch (Exception e1) {
                    e.printStackTrace();
                }
                msg = e.getMessage();
                MyDialog.popupDialog(activity, activity, "提示", activity.getResources().getString(R.string.jsExAlert) + "\n影响版本："
                        + "v" + versionName +
                        "\n" + "影响页面：" + activity.getClass().getSimpleName() +
                        "\n" + "影响数据：" + cls.getSimpleName()+
                        "\n"+msg, "", "确定", true, false);

            }
            if (back!=null){
                back.onJsonParserFail();
            }
        }
        if (back!=null) {
            back.onComplete();
        }

    }

    /**
     * 这个是和 parserObjectAndCheckCode 和 parserArrayAndCheckCode 对应的回调接口
     */
    public static interface SucceedCallBack<T> {
        /** 是否自动显示返回的码提示**/
        boolean isAutoShowError();
        /**请求成功，返回中包含msg，msg可以为null**/
        void onSuceed(T t);
        void onSuceed(T t,String msg);
        /**请求失败，返回中包含msg，msg可以为null**/
        void onFail(int code);
        void onFail(int code,String msg);
        /**
         * Called only by parserObjectAndCheckCode, with whatever data came with the failing
         * response.
         */
        void onFail(int code,String msg,T t);
        /**无论成功或者失败，只要parser返回都会回调此方法**/
        void onComplete();

        /**
         * Called in place of onSuceed or onFail when the JSON cannot be parsed or parses to null;
         * onComplete follows it.
         */
        void onJsonParserFail();
    }

    /** 实现这个类可以不用实现那么多回调方法，不过 isAutoShowError() 返回 false 后，必须在回调中自行处理消息显示
     * */
    public static class SimpleSucceedCallBack<T> implements GsonStatic.SucceedCallBack<T>{
        @Override
        public boolean isAutoShowError() {
            // Returning true means a non-1000 response with a message shows a dialog unless a
            // subclass overrides this.
            return true;
        }

        @Override
        public void onSuceed(T t) {
        }

        @Override
        public void onSuceed(T t, String msg) {
        }

        @Override
        public void onFail(int code) {
        }

        @Override
        public void onFail(int code, String msg) {

        }

        @Override
        public void onFail(int code, String msg, T t) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onJsonParserFail() {
        }
    };

}
