package ppt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynemex.ai46_1.MyApplication;
import com.cynemex.ai46_1.net.HttpManager;
import com.cynemex.ai46_1.net.common.dto.ThemeDto;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The PPT service. Each call carries appId, timestamp and signature (AuthSigner) as headers and
 * returns the service's JSON as it came (see CreateResponse; the template list is
 * {code, desc, data: {records: [ThemeDto]}}), or null when the service can't be reached.
 * Creating sends the selected template and language (MyApplication.selectedTheme, language).
 */
public class PptApiClient {
    private final String baseUrl;

    public PptApiClient(String baseUrl) {
        this.baseUrl = System.getProperty("ppt.base.url", baseUrl);
    }

    /** An empty filter, or one starting with "全部", matches every template. */
    public String getTemplateList(String appId, String timestamp, String signature, String style, String color, String industry) {
        return send("/api/ppt/v2/template/list", appId, timestamp, signature, json(HttpManager.body(
                "style", style, "color", color, "industry", industry, "pageNum", 1, "pageSize", 30)));
    }

    public String createPpt(String appId, String timestamp, String signature, String text, File file) {
        return send("/api/ppt/v2/create", appId, timestamp, signature, form(text, file));
    }

    public String createOutline(String appId, String timestamp, String signature, String text, File file) {
        return send("/api/ppt/v2/createOutline", appId, timestamp, signature, form(text, file));
    }

    public String createPptByOutline(String appId, String timestamp, String signature, String query, String outlineJson) {
        JSONObject body = HttpManager.body("query", query, "outline", JSON.parseObject(outlineJson),
                "templateId", templateId(), "language", MyApplication.getInstance().language);
        return send("/api/ppt/v2/createPptByOutline", appId, timestamp, signature, json(body));
    }

    /** The data's pptStatus is "building" until "done" (with pptUrl and coverImgSrc). */
    public String getProgress(String appId, String timestamp, String signature, String sid) {
        return send("/api/ppt/v2/progress?sid=" + sid, appId, timestamp, signature, null);
    }

    private static String templateId() {
        ThemeDto t = MyApplication.getInstance().selectedTheme;
        return t == null || t.templateIndexId == null ? "" : t.templateIndexId;
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(body.toJSONString(), HttpManager.JSON_TYPE);
    }

    private static RequestBody form(String text, File file) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("query", text == null ? "" : text)
                .addFormDataPart("templateId", templateId())
                .addFormDataPart("language", MyApplication.getInstance().language);
        if (file != null) {
            b.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        return b.build();
    }

    private String send(String path, String appId, String timestamp, String signature, RequestBody body) {
        try {
            Request.Builder b = new Request.Builder().url(baseUrl + path)
                    .header("appId", appId).header("timestamp", timestamp).header("signature", signature);
            if (body != null) b.post(body);
            try (Response r = HttpManager.CLIENT.newCall(b.build()).execute()) {
                return r.body().string();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
