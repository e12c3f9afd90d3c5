/*
 * Part of the backend replacement (see StubServer): the main screen's data. Weex pages (their
 * module detail, the address that redirects to the bundle, the bundle with its ETag, and the web
 * version), the modules that page calls route to, and the newest app version for the update check.
 * The operator changes them through this object (StubServer.main).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MainApi {
    /** Page name (moduleCd) to bundle text. */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    /** Routed modules (bean.AppModule fields) by moduleCd + "/" + refId. */
    public final Map<String, JSONObject> modules = new ConcurrentHashMap<>();
    /** The newest published version; older apps are told to update. */
    public volatile String version = "1.0", updateLog = "", downloadUrl = "", storePackage = "";
    public volatile boolean forced;

    static void register(StubServer server) {
        MainApi main = server.main;
        String base = server.baseUrl();
        main.page("BddInsuranceAdviser", "保多多顾问：车险报价与续保提醒", server);
        main.page("BddInsuranceExhibits", "展业素材：海报与产品介绍", server);
        main.page("BddNotice", "保多多公告", server);
        main.module("BddInsuranceAdviser", "", "Native", "");
        main.module("Profile", "", "Native", "");
        main.module("OrderMngr", "", "Native", "");
        main.module("FinanceMngr", "", "Native", "");
        main.module("Register", "", "Native", "");
        main.module("H5", "notice", "H5", "H5").put("h5Url", base + "/page/BddNotice");
        server.route(StubServer.SERVICES + "v1/pagepart/getModuleDetail", r -> {
            String name = r.param("moduleCd");
            return !main.pages.containsKey(name) ? Reply.fail("201", "模块不存在") : Reply.ok(new JSONObject()
                    .fluentPut("moduleCd", name).fluentPut("moduleType", "Weex").fluentPut("h5Url", base + "/weex/page/" + name));
        });
        server.route(StubServer.SERVICES + "common/v1/system/getModuleDetail", r -> {
            JSONObject module = main.modules.get(r.param("moduleCd") + "/" + r.param("refId"));
            if (module == null) {
                return Reply.fail("201", "模块不存在");
            }
            // showLogin set means the module needs a login; the caller is asked for one without a valid token.
            boolean loggedIn = server.store.byToken(r.param("tokenServer")) != null;
            return Reply.ok(((JSONObject) module.clone()).fluentPut("showLogin", loggedIn ? 0 : module.getIntValue("showLogin")));
        });
        server.route(StubServer.SERVICES + "v1/system/checkBddAppVersion", r -> {
            boolean need = newer(main.version, r.param("version"));
            return Reply.ok(new JSONObject().fluentPut("needUpdate", need).fluentPut("isUpdate", need && main.forced)
                    .fluentPut("updateLog", main.updateLog).fluentPut("downloadUrl", main.downloadUrl)
                    .fluentPut("useStoreUpdate", main.storePackage.isEmpty() ? 0 : 1).fluentPut("storePageName", main.storePackage));
        });
    }

    /** Adds a page: its Weex address redirects to the bundle; the same path without "/weex" is its web version. */
    private void page(String name, String text, StubServer server) {
        pages.put(name, text);
        String bundle = "/bundle/" + name + ".js";
        server.route("/weex/page/" + name, r -> {
            Reply.Raw raw = new Reply.Raw(302, "text/plain", "");
            raw.headers.put("Location", server.baseUrl() + bundle);
            return raw;
        });
        server.route(bundle, r -> {
            Reply.Raw raw = new Reply.Raw(200, "application/javascript; charset=UTF-8", pages.get(name));
            raw.headers.put("ETag", new BigInteger(1, MessageDigest.getInstance("MD5").digest(raw.body)).toString(16));
            return raw;
        });
        server.route("/page/" + name, r -> new Reply.Raw(200, "text/html; charset=UTF-8",
                "<html><body>" + pages.get(name) + "</body></html>"));
    }

    /** The module answered for moduleCd and refId (made when missing), to fill in further fields. */
    public JSONObject module(String moduleCd, String refId, String moduleType, String refType) {
        return modules.computeIfAbsent(moduleCd + "/" + refId, k -> new JSONObject()).fluentPut("moduleCd", moduleCd)
                .fluentPut("refId", refId).fluentPut("moduleType", moduleType).fluentPut("refType", refType);
    }

    /** Publishes a version (as the operator does); downloadUrl is where its APK lies, storePackage a store app. */
    public void publish(String version, boolean forced, String log, String downloadUrl, String storePackage) {
        this.version = version;
        this.forced = forced;
        this.updateLog = log;
        this.downloadUrl = downloadUrl;
        this.storePackage = storePackage;
    }

    /** True when dotted version a is above b (1.10 above 1.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}
