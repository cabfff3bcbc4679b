// Stand-in for the platform's OpenAPI host: loads the data file, finds the @ApiController classes and
// serves POST /<controller value>/<mapping value> on 127.0.0.1. Each method parameter is bound from the
// JSON body by its name and converted to its declared type; the reply is the CustomApiResult as JSON.
package kd.bos.openapi.host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.DataStore;

public class ApiHost {

    private final Map<String, Object[]> routes = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ApiHost <data file> <port>");
            System.exit(2);
        }
        JSON.DEFFAULT_DATE_FORMAT = "yyyy-MM-dd";
        DataStore.load(args[0]);
        ApiHost host = new ApiHost();
        host.findControllers("kd");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", host::handle);
        server.start();
        System.out.println("serving " + host.routes.keySet() + " on http://127.0.0.1:" + args[1]);
    }

    /** Registers every @ApiPostMapping method of the @ApiController classes below the package. */
    void findControllers(String packageName) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Enumeration<URL> roots = loader.getResources(packageName.replace('.', '/'));
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                scan(new File(URLDecoder.decode(root.getPath(), "UTF-8")), packageName, loader);
            }
        }
    }

    private void scan(File dir, String packageName, ClassLoader loader) throws Exception {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scan(file, packageName + "." + name, loader);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName(packageName + "." + name.substring(0, name.length() - 6), false, loader);
                ApiController controller = type.getAnnotation(ApiController.class);
                if (controller == null) {
                    continue;
                }
                Object instance = type.getDeclaredConstructor().newInstance();
                for (Method method : type.getMethods()) {
                    ApiPostMapping mapping = method.getAnnotation(ApiPostMapping.class);
                    if (mapping != null) {
                        routes.put("/" + controller.value() + "/" + mapping.value(), new Object[]{instance, method});
                    }
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        Object[] route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            status = 404;
            reply = CustomApiResult.fail("404", "no such api: " + exchange.getRequestURI().getPath());
        } else if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            status = 405;
            reply = CustomApiResult.fail("405", "only POST is served");
        } else {
            try {
                reply = invoke(route[0], (Method) route[1], readBody(exchange.getRequestBody()));
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                cause.printStackTrace();
                status = e instanceof InvocationTargetException ? 500 : 400;
                reply = CustomApiResult.fail(String.valueOf(status), String.valueOf(cause));
            }
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.WriteDateUseDateFormat,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Calls the method with each parameter taken from the body by its name. */
    static Object invoke(Object controller, Method method, String body) throws Exception {
        JSONObject json = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        List<Object> args = new ArrayList<>();
        for (Parameter parameter : method.getParameters()) {
            args.add(json.getObject(parameter.getName(), parameter.getParameterizedType()));
        }
        return method.invoke(controller, args.toArray());
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
