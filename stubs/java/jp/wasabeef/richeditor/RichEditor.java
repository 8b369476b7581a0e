/* Stand-in for RichEditor 1.x (jp.wasabeef.richeditor.RichEditor): a WebView holding a contenteditable page;
 * the formatting calls run the browser's editing commands, and the page reports its html and the styles at
 * the cursor back through a JavaScript interface (listeners are called on the main thread). */
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RichEditor extends WebView {

    /**
     * The library's Type also names headings, lists and alignments; this enum lacks them, and the
     * page never reports them.
     */
    public enum Type {
        BOLD, ITALIC, SUBSCRIPT, SUPERSCRIPT, STRIKETHROUGH, UNDERLINE,
        FONTSIZE1, FONTSIZE2, FONTSIZE3, FONTSIZE4, FONTSIZE5, FONTSIZE6, FONTSIZE7
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    /**
     * The page is built in here, where the library loads its editor page and script from its
     * bundled assets.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;height:100%;}"
            + "#editor{outline:0;min-height:100%;box-sizing:border-box;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#9e9e9e;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');"
            + "RE.setHtml=function(h){RE.editor.innerHTML=h;RE.changed();};"
            + "RE.exec=function(c,v){RE.editor.focus();document.execCommand(c,false,v);RE.changed();};"
            + "RE.changed=function(){RERichEditor.onTextChange(RE.editor.innerHTML);RE.state();};"
            + "RE.state=function(){var t=[];"
            + "['bold','italic','subscript','superscript','strikeThrough','underline'].forEach(function(c){"
            + "if(document.queryCommandState(c))t.push(c.toUpperCase());});"
            + "var s=document.queryCommandValue('fontSize');if(s)t.push('FONTSIZE'+s);"
            + "RERichEditor.onStateChange(RE.editor.innerHTML,t.join(','));};"
            + "RE.editor.addEventListener('input',RE.changed);"
            + "RE.editor.addEventListener('keyup',RE.state);RE.editor.addEventListener('click',RE.state);"
            + "</script></body></html>";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean isReady = false;
    private String mContents = "";
    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * The attributes reach only WebView; the library also reads the gravity attribute to set the
     * text alignment.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RERichEditor");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = true;
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    private class Bridge {
        @JavascriptInterface
        public void onTextChange(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mContents = html;
                    if (mTextChangeListener != null) mTextChangeListener.onTextChange(html);
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(final String html, final String names) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<Type> types = new ArrayList<>();
                    for (String name : names.split(",")) {
                        for (Type type : Type.values()) {
                            if (type.name().equals(name)) types.add(type);
                        }
                    }
                    if (mDecorationStateListener != null) mDecorationStateListener.onStateChangeListener(html, types);
                }
            });
        }
    }

    private void exec(String script) {
        if (isReady) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    private static String cssColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setHtml(String contents) {
        mContents = contents == null ? "" : contents;
        exec("RE.setHtml(" + JSONObject.quote(mContents) + ");");
    }

    public String getHtml() {
        return mContents;
    }

    public void setEditorFontColor(int color) {
        exec("RE.editor.style.color=" + JSONObject.quote(cssColor(color)) + ";");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        exec("RE.editor.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.editor.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ");");
    }

    public void undo() {
        exec("RE.exec('undo');");
    }

    public void redo() {
        exec("RE.exec('redo');");
    }

    public void setBold() {
        exec("RE.exec('bold');");
    }

    public void setItalic() {
        exec("RE.exec('italic');");
    }

    public void setStrikeThrough() {
        exec("RE.exec('strikeThrough');");
    }

    public void setUnderline() {
        exec("RE.exec('underline');");
    }

    /** size 1 to 7, as the html font sizes. */
    public void setFontSize(int fontSize) {
        // Out-of-range sizes are clamped here, so 9 becomes 7; the library logs an error and
        // passes the size on unchanged.
        exec("RE.exec('fontSize','" + Math.max(1, Math.min(7, fontSize)) + "');");
    }

    public void setTextColor(int color) {
        exec("RE.exec('foreColor'," + JSONObject.quote(cssColor(color)) + ");");
    }
}
