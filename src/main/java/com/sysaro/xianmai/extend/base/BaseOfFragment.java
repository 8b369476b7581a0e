/*
 * Serves as the base fragment: it builds the same Gson as the activity base and sends its HTTP
 * requests through BaseOfActivity.getKeep. The listener it passes forwards each callback to this
 * fragment's Success, Failure and finishLoading methods, which subclasses override. setBehavior
 * builds a behavior event and posts it through that path.
 */
package com.sysaro.xianmai.extend.base;

import android.app.Activity;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.DoubleDefault0Adapter;
import com.sysaro.xianmai.tool.IntegerDefault0Adapter;
import com.sysaro.xianmai.tool.LongDefault0Adapter;

public class BaseOfFragment  extends Fragment {

    protected Gson gson;
    /**
     * Builds the Gson once, with the project's Default0 adapters registered for the boxed and
     * primitive forms of int, double and long.
     */
    private Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .create();
        }
        return gson;
    }


    public BaseOfFragment()
    {
        super();
        gson=buildGson();
    }

    /**
     * Starts false, and no code in this class changes it.
     */
    public boolean isGced = false;


    public void getKeep(final Message msg, final String url, AbRequestParams params, final int index, final Object[] o, final Activity main) {






        // The anonymous listener forwards each callback unchanged, so the fragment receives
        // results without implementing GetKeepListener itself.
        BaseOfActivity.getKeep(msg, url, params, index, o, main, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int index, Throwable error, Object[] o) {
                BaseOfFragment.this.Failure(msg, index, error, o);
            }

            @Override
            public void Success(Message msg, int index, String content, Object[] o) {
                BaseOfFragment.this.Success(msg, index, content, o);
            }

            @Override
            public void finishLoading(Message msg, int index, String content, Object[] o) {
                BaseOfFragment.this.finishLoading(msg, index, content, o);
            }
        });
    }


    public void setBehavior(String type, String event_key, int event_type, String event_value, String attach_value1, String attach_value2) {

        // Call only while the fragment is attached, since both the application context and the
        // context passed to getKeep come from getActivity(). Unlike the activity version, no
        // repeated-request check is made here.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_User_SetBehavior);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("code", type);
        params.put("bhv_value", event_key);
        params.put("event_type", String.valueOf(event_type));
        params.put("event_value", event_value);
        params.put("attach_value1", attach_value1);
        params.put("attach_value2", attach_value2);
        getKeep(null, url, params, Integer.MAX_VALUE, null, getActivity());
    }


    /**
     * Empty defaults that subclasses override to handle getKeep results.
     */
    public void Success(Message msg, int index, String content, Object[] o) {
    }


    public void finishLoading(Message msg, int index, String content, Object[] o) {
    }


    public void Failure(Message msg, int index, Throwable error, Object[] o) {
    }

}
