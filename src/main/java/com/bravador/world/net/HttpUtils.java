package com.bravador.world.net;

import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.HttpUtil;
import com.bravador.world.net.util.PublicUtil;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes service interfaces callable: each method POSTs its one argument as JSON to SERVER_URL + method name,
 * synchronously on the calling thread, and returns the reply parsed into the method's return type.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <S> S getService(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> call(method.getName(), args == null ? null : args[0], method.getGenericReturnType()));
    }

    /**
     * Never throws and never returns null: any failure gives a failed DataResponse.
     */
    private static Object call(String path, Object body, Type type) {
        try {
            URL url = new URL(PublicUtil.metadata(CacheUtils.context, "SERVER_URL") + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // tells the server who asks: the logged-in user, else the device user
            String token = CacheUtils.getLoginData().getToken();
            if (token != null) {
                conn.setRequestProperty("token", token);
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(GsonUtil.toJson(body).getBytes("UTF-8"));
            }
            Object reply = GsonUtil.fromJson(HttpUtil.read(conn), type);
            if (reply != null) {
                return reply;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataResponse<Object> failed = new DataResponse<>();
        failed.setMsg("网络请求失败");
        return failed;
    }
}
