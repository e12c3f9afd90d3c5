/*
 * Weex stand-in (the Weex renderer is not rebuilt here). A render reads the page bundle (a file:
 * URL or an http URL), and shows its text in one plain view, or reports the error the way Weex
 * does. A page's calls into registered modules go through callModule, as a script would make them.
 */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Weex, which runs the bundle as JavaScript and builds native views from it, a render here
 * never runs the script: page name, options, init data and strategy are ignored, the trimmed text
 * fills one TextView, and the size reported is 0 by 0.
 */
public class WXSDKInstance {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> moduleInstances = new HashMap<>();
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        bundleUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String bundle = null;
                String error = null;
                try {
                    bundle = read(url);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String text = bundle;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || renderListener == null || context == null) {
                            return;
                        }
                        if (text == null || text.trim().isEmpty()) {
                            renderListener.onException(WXSDKInstance.this, "wx_network_error",
                                    msg != null ? msg : "empty bundle");
                            return;
                        }
                        TextView view = new TextView(context);
                        view.setText(text.trim());
                        renderListener.onViewCreated(WXSDKInstance.this, view);
                        renderListener.onRenderSuccess(WXSDKInstance.this, 0, 0);
                    }
                });
            }
        }).start();
    }

    private static String read(String url) throws Exception {
        InputStream in;
        if (url.startsWith("file://")) {
            in = new FileInputStream(new File(url.substring("file://".length()).split("[?]")[0]));
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Calls a registered module's method as a page script would (weex.requireModule(name).method).
     * Map arguments are turned into the bean a method takes, as the Weex bridge does with JSON.
     */
    public Object callModule(String moduleName, String methodName, Object... args) throws Exception {
        WXModule module = moduleInstances.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModule(moduleName);
            if (moduleClass == null) {
                throw new IllegalArgumentException("module not registered: " + moduleName);
            }
            module = moduleClass.newInstance();
            module.mWXSDKInstance = this;
            moduleInstances.put(moduleName, module);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = args[i] instanceof Map && !Map.class.isAssignableFrom(types[i])
                            ? JSON.parseObject(JSON.toJSONString(args[i]), types[i]) : args[i];
                }
                // Weex runs a uiThread method on the main thread; here JSMethod's flag is not
                // read, so the method runs on the caller's thread.
                return method.invoke(module, values);
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    /**
     * Weex passes these lifecycle calls on to the page's modules; here they do nothing.
     */
    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        renderListener = null;
    }
}
