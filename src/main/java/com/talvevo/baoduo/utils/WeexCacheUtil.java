/*
 * Renders a Weex page either from a cached local file or from the network. render looks up a JSON
 * list of cache entries in shared preferences by the MD5 of the url without its query. A fresh
 * entry loads its file, one older than thirty minutes is revalidated against the Content-MD5 or
 * ETag header of a new GET, and a missing one triggers a download that writes the body to a file
 * and records an entry. A failed download or a parse error falls back to loadWebUrl, which renders
 * mWeexUrl from the network. render must run first, since it sets the preferences handle the later
 * steps write to.
 */
package com.talvevo.baoduo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.bean.WeexConfigProperty;
import com.talvevo.baoduo.bean.WeexUrlProperty;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.volley.VolleySingleton;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeexCacheUtil {
    /**
     * Subfolder of the app cache directory; bodies are written as
     * cacheDir/bdd_weex_cache/<md5>.txt.
     */
    public static String weexPath = "bdd_weex_cache";
    SharedPreferences setting;
    Context mContext;
    String mWeexUrl;
    /**
     * In-memory copy of the entries stored as JSON under local_config; replaced on each render,
     * and written back after a download and after dropping an entry whose file is gone.
     */
    List<WeexConfigProperty> weexConfigPropertyList = new ArrayList<>();
    /**
     * Cache lifetime in ms: 30 × 60 × 1000 = 1,800,000, i.e. thirty minutes.
     */
    int timeout = 30 * 60 * 1000;
    WXSDKInstance mWXSDKInstance;


    public WeexCacheUtil(Context context, String weexUrl, WXSDKInstance mWXSDKInstance) {
        // The other paths are built as SDCardRoot + dir, so the trailing separator is needed here.
        SDCardRoot = context.getCacheDir().getPath() + File.separator;
        this.mContext = context;
        this.mWeexUrl = weexUrl;
        this.mWXSDKInstance = mWXSDKInstance;
    }

    public void render(String url) {
        setting = mContext.getSharedPreferences(CommonFlag.PREFS_NAME, Context.MODE_PRIVATE);
        // A missing or empty local_config stores an empty list and calls render again; on that
        // call the stored value is "[]", which is non-empty, so the lookup branch runs.
        if (setting.contains("local_config") && !setting.getString("local_config", "").equals("")) {
            try {
                String json = setting.getString("local_config", "");
                weexConfigPropertyList = JSON.parseArray(json, WeexConfigProperty.class);
                // Query parameters are stripped before hashing, so urls differing only after '?'
                // share one cache entry.
                String searchMD5 = getUrlPrefix(url);
                searchMD5 = MD5Util.encrypt(searchMD5);
                int searchIndex = -1;
                if (weexConfigPropertyList != null) {
                    for (int i = 0; i < weexConfigPropertyList.size(); i++) {
                        WeexConfigProperty weexConfigProperty = weexConfigPropertyList.get(i);
                        if (StringUtil.removeNull(weexConfigProperty.urlMD5).equals(searchMD5)) {
                            searchIndex = i;
                            break;
                        }
                    }
                    if (searchIndex != -1) {
                        // Age is now minus the time stored when the entry was written: an entry
                        // saved 31 minutes ago gives 1,860,000 > 1,800,000 and is revalidated,
                        // while one saved 10 minutes ago loads straight from disk.
                        WeexConfigProperty twcp = weexConfigPropertyList.get(searchIndex);
                        //判断是否大于缓存有效时间
                        if (System.currentTimeMillis() - twcp.time > timeout) {
                            checkKey(twcp);
                        } else {
                            loadLocalFile(twcp);
                        }
                    } else {
                        // No entry yet: fetch mWeexUrl and cache its body under the MD5 of this
                        // url's prefix.
                        createWeexLocalConfig(searchMD5);
                    }
                }
            } catch (Exception e) {
                // Any exception here, such as malformed stored JSON, empties the in-memory list
                // and renders from the network; the stored config is left as it was.
                weexConfigPropertyList = new ArrayList<>();
                loadWebUrl();
            }
        } else {
            weexConfigPropertyList = new ArrayList<>();
            setting.edit().putString("local_config", JSON.toJSONString(weexConfigPropertyList)).commit();
            render(url);
        }
    }

    //去除url参数，获取url前缀
    private String getUrlPrefix(String url) {
        String prefix = "";

        // The regex [?] matches a literal '?', so "a/b.js?x=1&y=2" gives "a/b.js", and a url
        // without '?' comes back whole.
        String[] arr = url.split("[?]");
        if (arr != null && arr.length > 0) {
            prefix = arr[0];
        }
        return prefix;
    }

    //创建本地weex缓存配置文件
    private void createWeexLocalConfig(String md5) {
        // The body and headers are handled in parseNetworkResponse, so the success listener has
        // nothing to do.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mWeexUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadWebUrl();
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(
                    final NetworkResponse response) {
                // Parsing runs on a network worker thread, so downloading, writing the file and
                // rendering all start from that thread. A failed request loads the network url.
                String parsed = new String(response.data);
                if (response != null && response.headers != null) {
                    String key = "";
                    // If neither header is present, the key stays empty.
                    if (response.headers.containsKey("Content-MD5")) {
                        key = StringUtil.removeNull(response.headers.get("Content-MD5"));
                    } else if (response.headers.containsKey("ETag")) {
                        key = StringUtil.removeNull(response.headers.get("ETag"));
                    }
                    // An empty key is stored as is; checkKey later treats an empty saved key as
                    // unverifiable and renders from the network.
                    downLoadFile(md5, key, parsed);
                } else {
                    loadWebUrl();
                }
                // Rendering has already been started above; the returned value only completes the
                // Volley request.
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        // 10-second timeout with no retries, so a failure reaches onErrorResponse after a single
        // attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
        VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(stringRequest);
    }

    //缓存文件
    private void downLoadFile(String md5, String key, String parsed) {
        int backCode = 0;//0:默认值；1:已获取到文件本地路径，-1：结果异常，loadWeb
        //生成本地文件
        String fileName = md5 + ".txt";
        File resultFile = null;
        // An existing file for this MD5 is reused unchanged: the new body is not written and no
        // entry is added to the list.
        if (getFile(fileName, weexPath).exists()) {
            backCode = 1;
        } else {
            // getBytes uses the platform default charset, as does the new String(response.data)
            // that produced parsed.
            InputStream inputStream = new ByteArrayInputStream(parsed.getBytes());
            resultFile = write2SDFromInput(fileName, weexPath,
                    inputStream);
            // write2SDFromInput returns null only when the directory or file could not be created;
            // a failure while copying bytes still returns the file.
            if (resultFile == null) {
                backCode = -1;
            }
        }
        if (backCode == -1) {
            loadWebUrl();
        } else {
            WeexConfigProperty wcp = new WeexConfigProperty();
            wcp.time = System.currentTimeMillis();
            wcp.key = key;
            wcp.urlMD5 = md5;
            if (backCode == 0) {
                wcp.localFilePath = resultFile.getAbsolutePath();
                // Persisting now lets the next render find this entry by urlMD5.
                if (weexConfigPropertyList != null) {
                    weexConfigPropertyList.add(wcp);
                    setting.edit().putString("local_config", JSON.toJSONString(weexConfigPropertyList)).commit();
                }
                loadLocalFile(wcp);
            } else if (backCode == 1) {
                wcp.localFilePath = getFile(fileName, weexPath).getAbsolutePath();
                loadLocalFile(wcp);
            }
        }
    }

    //加载本地缓存文件
    private void loadLocalFile(WeexConfigProperty weexConfigProperty) {
        String localPath = StringUtil.removeNull(weexConfigProperty.localFilePath);
        File file = new File(localPath);
        if (file.exists() && file.isFile()) {
            WeexUrlProperty weexUrlProperty = getWeexUrlProperty(mWeexUrl);
            String param = StringUtil.removeNull(weexUrlProperty.query);
            String cacheHost = StringUtil.removeNull(weexUrlProperty.cacheHost);
            if (!param.equals("")) {
                localPath = "file://" + localPath + "?" + param + "&CacheHost=" + URLEncoder.encode(cacheHost);
            } else {
                localPath = "file://" + localPath + "?CacheHost=" + URLEncoder.encode(cacheHost);
            }
            Map<String, Object> options = new HashMap<>();
            // Same page name and strategy as loadWebUrl; only the url differs, and no bundleUrl
            // option is passed.
            mWXSDKInstance.renderByUrl("Blife", localPath, options, null,
                    WXRenderStrategy.APPEND_ONCE);
        } else {
            // The recorded file is gone: drop the first entry with that path, persist the list,
            // and render mWeexUrl again so the lookup no longer finds the stale entry.
            if (weexConfigPropertyList != null) {
                for (Iterator<WeexConfigProperty> it = weexConfigPropertyList.iterator(); it.hasNext(); ) {
                    WeexConfigProperty twcp = it.next();
                    if (StringUtil.removeNull(twcp.localFilePath).equals(localPath)) {
                        it.remove();
                        break;
                    }
                }
                setting.edit().putString("local_config", JSON.toJSONString(weexConfigPropertyList)).commit();
                render(mWeexUrl);
            } else {
                loadWebUrl();
            }
        }
    }

    //解析url参数及缓存host
    private WeexUrlProperty getWeexUrlProperty(String url) {
        WeexUrlProperty weexUrlProperty = new WeexUrlProperty();
        // On an empty url or a URISyntaxException the object is returned as constructed;
        // loadLocalFile passes both fields through removeNull before use.
        if (!StringUtil.removeNull(url).equals("")) {
            try {
                URI uri = new URI(url);
                weexUrlProperty.query = StringUtil.removeNull(uri.getQuery());
                // Keeps only scheme and host, dropping port, path and query.
                weexUrlProperty.cacheHost = uri.getScheme() + "://" + uri.getHost();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return weexUrlProperty;
    }

    //key值校验
    private void checkKey(final WeexConfigProperty wcp) {
        // A null entry cannot be revalidated, so the page is rendered from the network.
        if (wcp == null) {
            loadWebUrl();
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, mWeexUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error the stale cached file is still rendered.
                    loadLocalFile(wcp);
                }
            }) {
                @Override
                protected Response<String> parseNetworkResponse(
                        final NetworkResponse response) {
                    String parsed = new String(response.data);
                    if (response != null && response.headers != null) {
                        String key = "";
                        if (response.headers.containsKey("Content-MD5")) {
                            key = StringUtil.removeNull(response.headers.get("Content-MD5"));
                        } else if (response.headers.containsKey("ETag")) {
                            key = StringUtil.removeNull(response.headers.get("ETag"));
                        }
                        String savedKey = StringUtil.removeNull(wcp.key);
                        // Both keys must be non-empty to compare; if either is empty the cache
                        // cannot be checked and the page comes from the network.
                        if (!savedKey.equals("") && !key.equals("")) {
                            // A matching key means unchanged content; the entry's time is not
                            // updated here, so each later render after the thirty minutes
                            // revalidates again.
                            if (savedKey.equals(key)) {
                                loadLocalFile(wcp);
                            } else {
                                // The old entry leaves the list; downLoadFile appends the new one.
                                if (deleteFile(wcp.localFilePath)) {
                                    weexConfigPropertyList.remove(wcp);
                                    // The old file was just deleted, so downLoadFile writes the
                                    // new body and persists the list, which also saves the
                                    // removal.
                                    downLoadFile(wcp.urlMD5, key, parsed);
                                } else {
                                    // If the old file cannot be deleted, the entry and file stay
                                    // as they were and the page comes from the network.
                                    loadWebUrl();
                                }
                            }
                        } else {
                            loadWebUrl();
                        }
                    } else {
                        loadWebUrl();
                    }
                    return Response.success(parsed,
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
            VolleySingleton.getVolleySingleton(MyApplication.getContext()).addToRequestQueue(stringRequest);
        }
    }

    //删除文件
    private boolean deleteFile(String fileName) {
        boolean result = false;
        // Returns true only when a regular file existed at that path and was deleted; empty paths,
        // directories and missing files give false.
        if (!StringUtil.removeNull(fileName).equals("")) {
            File file = new File(fileName);
            if (file.exists() && file.isFile()) {
                if (file.delete())
                    result = true;
            }
        }
        return result;
    }

    //加载网络请求url
    private void loadWebUrl() {
        Map<String, Object> options = new HashMap<>();
        // Renders the remote url directly under the same page name as cached loads, bypassing the
        // cache.
        options.put("bundleUrl", mWeexUrl);
        mWXSDKInstance.renderByUrl("Blife", mWeexUrl, options, null,
                WXRenderStrategy.APPEND_ONCE);
    }

    //缓存根目录
    private String SDCardRoot;

    public File createFileInSDCard(String fileName, String dir)
            throws IOException {
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        // createNewFile leaves an existing file in place; the caller's FileOutputStream then
        // overwrites its contents.
        file.createNewFile();
        return file;
    }

    public File createSDDir(String dir) throws IOException {
        File dirFile = new File(SDCardRoot + dir);
        // mkdir creates one level only and leaves an existing directory alone; its result is
        // ignored.
        dirFile.mkdir();
        return dirFile;
    }

    public boolean isFileExist(String fileName, String path) {
        File file = new File(SDCardRoot + path + File.separator + fileName);
        return file.exists();
    }

    public File getFile(String fileName, String path) {
        return new File(SDCardRoot + path + File.separator + fileName);
    }

    public File write2SDFromInput(String fileName, String dir, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createSDDir(dir);
            file = createFileInSDCard(fileName, dir);
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            byte buffer[] = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();
        } catch (Exception ex) {
            System.out.println("写数据异常：" + ex);
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        return file;
    }
}
