/*
 * Stand-in for the maker's API server (not the real server): a small HTTP server on this machine,
 * built on the JDK's com.sun.net.httpserver, that answers the calls of
 * com.solneto.xbqcore.net.common.CommonApiService. Users, tokens and orders live in memory;
 * configs, products and the agreement/privacy/about pages come from the data files under
 * stubs/server/resources/stubserver/, and so do the sample file and cover that every film link
 * points at. Sign-in and billing are plain: a created order stays unpaid until a test's own call
 * to payOrder pays it, and a user's features come only from a paid order merged with
 * mergeFeatureFromOrder. Started by the tests that need it and by main().
 */
package com.solneto.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class StubServer {
    /** The port the app's xbqcore_server_url points at. */
    public static final int DEFAULT_PORT = 18321;

    private static final String DATA_DIR = "stubserver/";
    /** Classes of the movie-source jar: everything under this folder found on the classpath. */
    private static final String MOVIE_PACKAGE_DIR = "com/haobo/btmovieiter/";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final int port;
    private final HttpServer server;
    private final Gson gson = new Gson();

    private final Map<String, String> configs;
    private final JsonArray products;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextUserId = 10001;
    private long nextOrderSeq = 1;
    private byte[] movieJar;

    /**
     * Starts the server on 127.0.0.1:port, or returns the one already running there.
     */
    public static synchronized StubServer start(int port) {
        StubServer running = RUNNING.get(port);
        if (running == null) {
            running = new StubServer(port);
            RUNNING.put(port, running);
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("API server stand-in listening on http://127.0.0.1:" + port + "/");
        // The server's threads are daemons: keep the process alive.
        Thread.currentThread().join();
    }

    private StubServer(int port) {
        this.port = port;
        this.configs = loadConfigs();
        this.products = JsonParser.parseString(readResource(DATA_DIR + "products.json")).getAsJsonArray();
        // Created from a daemon thread, so the server's dispatcher is a daemon too and never keeps
        // a test JVM alive.
        AtomicReference<Object> result = new AtomicReference<>();
        Thread starter = new Thread(() -> {
            try {
                HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                httpServer.createContext("/", this::handle);
                httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "stub-server-" + port);
                    thread.setDaemon(true);
                    return thread;
                }));
                httpServer.start();
                result.set(httpServer);
            } catch (IOException e) {
                result.set(e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!(result.get() instanceof HttpServer)) {
            throw new UncheckedIOException("cannot listen on port " + port,
                    result.get() instanceof IOException ? (IOException) result.get() : new IOException("interrupted"));
        }
        this.server = (HttpServer) result.get();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
    }

    /** Test-only: marks an order paid, as a real payment would. False when there is no such order. */
    public synchronized boolean payOrder(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    /** Test-only: changes one config value (e.g. "free_trials") for later configs calls. */
    public synchronized void setConfig(String key, String value) {
        configs.put(key, value);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/common/") && "POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (path.equals("/common/test")) {
                    // Answers with what it was sent.
                    send(exchange, 200, "text/plain; charset=utf-8",
                            URLDecoder.decode(body, "UTF-8").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject response = api(path.substring("/common/".length()), parseJson(body),
                        exchange.getRequestHeaders().getFirst("token"));
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/files/btmovieiter.jar")) {
                send(exchange, 200, "application/java-archive", movieJar());
            } else if (path.matches("/files/film\\d+\\.(mp4|png)")) {
                // every film's file and cover are the same sample bytes
                boolean cover = path.endsWith(".png");
                send(exchange, 200, cover ? "image/png" : "video/mp4",
                        readResourceBytes(DATA_DIR + (cover ? "files/cover.png" : "files/sample.mp4")));
            } else if (path.startsWith("/pages/") && path.endsWith(".html") && !path.contains("..")) {
                byte[] page = readResourceBytes(DATA_DIR + path.substring(1));
                if (page == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", page);
                }
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonObject parseJson(String body) {
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    // ---- API ----

    private synchronized JsonObject api(String action, JsonObject dto, String token) {
        User caller = token == null ? null : users.get(tokens.get(token));
        switch (action) {
            case "configs":
                return ok("成功", gson.toJsonTree(configs));
            case "register": {
                String userName = string(dto, "userName");
                String password = string(dto, "password");
                if (userName.isEmpty() || password.isEmpty()) {
                    return fail("账号和密码不能为空");
                }
                if (users.containsKey(userName)) {
                    return fail("该账号已被注册");
                }
                addUser(userName, password);
                return ok("注册成功", null);
            }
            case "login":
                return login(string(dto, "userName"), string(dto, "password"));
            case "registerLogin": {
                String userName = string(dto, "userName");
                String password = string(dto, "password");
                if (userName.isEmpty() || password.isEmpty()) {
                    return fail("账号和密码不能为空");
                }
                if (!users.containsKey(userName)) {
                    addUser(userName, password);
                }
                return login(userName, password);
            }
            case "deleteUserBySelf": {
                if (caller == null) {
                    return fail("请先登录");
                }
                if (!caller.password.equals(string(dto, "password"))) {
                    return fail("密码错误");
                }
                users.remove(caller.userName);
                tokens.values().removeIf(caller.userName::equals);
                return ok("注销成功", null);
            }
            case "mergeFeatureFromOrder":
                return mergeFeatureFromOrder(caller, string(dto, "orderNo"));
            case "products": {
                String feature = string(dto, "feature");
                JsonArray list = new JsonArray();
                for (JsonElement product : products) {
                    if (feature.isEmpty() || feature.equals(string(product.getAsJsonObject(), "feature"))) {
                        list.add(product);
                    }
                }
                return ok("成功", list);
            }
            case "createOrder":
                return createOrder(caller, dto);
            default:
                JsonObject notFound = fail("未知接口：" + action);
                notFound.addProperty("code", 404);
                return notFound;
        }
    }

    private void addUser(String userName, String password) {
        User user = new User();
        user.id = nextUserId++;
        user.userName = userName;
        user.password = password;
        users.put(userName, user);
    }

    private JsonObject login(String userName, String password) {
        User user = users.get(userName);
        if (user == null || !user.password.equals(password)) {
            return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userName);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("token", token);
        data.add("features", features(user));
        return ok("登录成功", data);
    }

    private JsonObject mergeFeatureFromOrder(User caller, String orderNo) {
        if (caller == null) {
            return fail("请先登录");
        }
        if (orderNo.trim().isEmpty()) {
            return fail("请输入商户单号");
        }
        Order order = orders.get(orderNo.trim());
        if (order == null) {
            return fail("订单不存在");
        }
        if (!order.paid) {
            return fail("订单未支付");
        }
        if (order.mergedBy != null && !order.mergedBy.equals(caller.userName)) {
            if (users.containsKey(order.mergedBy)) {
                return fail("该订单已被其他账号使用");
            }
        }
        if (!caller.userName.equals(order.mergedBy)) {
            // Each paid order grants its product's feature once.
            JsonObject product = product(order.productId);
            String feature = string(product, "feature");
            long days = product.get("days").getAsLong();
            boolean had = caller.features.containsKey(feature);
            Long expireTime = caller.features.get(feature);
            if (had && expireTime == null) {
                // Already permanent.
            } else if (days <= 0) {
                caller.features.put(feature, null);
            } else {
                long from = expireTime == null ? System.currentTimeMillis() : Math.max(expireTime, System.currentTimeMillis());
                caller.features.put(feature, from + days * DAY_MS);
            }
            order.mergedBy = caller.userName;
        }
        return ok("会员恢复成功", features(caller));
    }

    private JsonObject createOrder(User caller, JsonObject dto) {
        if (caller == null) {
            return fail("请先登录");
        }
        JsonObject product = dto.has("productId") ? product(dto.get("productId").getAsLong()) : null;
        if (product == null) {
            return fail("商品不存在");
        }
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrderSeq++);
        order.productId = product.get("id").getAsLong();
        order.userName = caller.userName;
        order.payType = string(dto, "payType");
        order.contactPhone = string(dto, "contactPhone");
        orders.put(order.orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", order.orderNo);
        data.addProperty("price", string(product, "price"));
        return ok("下单成功", data);
    }

    private JsonObject product(long id) {
        for (JsonElement product : products) {
            if (product.getAsJsonObject().get("id").getAsLong() == id) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray features(User user) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> entry : user.features.entrySet()) {
            JsonObject feature = new JsonObject();
            feature.addProperty("feature", entry.getKey());
            if (entry.getValue() != null) {
                feature.addProperty("expireTime", entry.getValue());
            }
            list.add(feature);
        }
        return list;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("message", message);
        if (data != null) {
            response.add("data", data);
        }
        return response;
    }

    private static JsonObject fail(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 1);
        response.addProperty("message", message);
        return response;
    }

    // ---- data files ----

    private static Map<String, String> loadConfigs() {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(resourceStream(DATA_DIR + "configs.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> map = new TreeMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }

    private static InputStream resourceStream(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing data file on the classpath: " + name);
        }
        return in;
    }

    private static String readResource(String name) {
        try (InputStream in = resourceStream(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readResourceBytes(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the movie-source jar ----

    /**
     * A jar of the .class files under com/haobo/btmovieiter/ found on this JVM's classpath
     * (directories and jars, following jars' manifest Class-Path), built once.
     */
    private synchronized byte[] movieJar() throws IOException {
        if (movieJar == null) {
            Map<String, byte[]> classes = new TreeMap<>();
            for (File root : classpathRoots()) {
                if (root.isDirectory()) {
                    collectDirectory(new File(root, MOVIE_PACKAGE_DIR), MOVIE_PACKAGE_DIR, classes);
                } else if (root.isFile()) {
                    collectJar(root, classes);
                }
            }
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
                for (Map.Entry<String, byte[]> entry : classes.entrySet()) {
                    jar.putNextEntry(new JarEntry(entry.getKey()));
                    jar.write(entry.getValue());
                    jar.closeEntry();
                }
            }
            movieJar = bytes.toByteArray();
        }
        return movieJar;
    }

    private static List<File> classpathRoots() {
        Deque<File> pending = new ArrayDeque<>();
        for (String path : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!path.isEmpty()) {
                pending.add(new File(path));
            }
        }
        for (ClassLoader loader = StubServer.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            if (loader instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader).getURLs()) {
                    File file = toFile(url);
                    if (file != null) {
                        pending.add(file);
                    }
                }
            }
        }
        List<File> roots = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        while (!pending.isEmpty()) {
            File file = pending.poll();
            if (!seen.add(file.getAbsolutePath())) {
                continue;
            }
            roots.add(file);
            if (file.isFile()) {
                // e.g. surefire's manifest-only jar lists the real classpath in Class-Path.
                try (JarFile jar = new JarFile(file)) {
                    Manifest manifest = jar.getManifest();
                    String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (classPath != null) {
                        URL base = file.toURI().toURL();
                        for (String entry : classPath.trim().split("\\s+")) {
                            if (!entry.isEmpty()) {
                                File next = toFile(new URL(base, entry));
                                if (next != null) {
                                    pending.add(next);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // not a jar: nothing to read
                }
            }
        }
        return roots;
    }

    private static File toFile(URL url) {
        if (!"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(url.getPath());
        }
    }

    private static void collectDirectory(File dir, String prefix, Map<String, byte[]> classes) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectDirectory(file, prefix + file.getName() + "/", classes);
            } else if (file.getName().endsWith(".class") && !classes.containsKey(prefix + file.getName())) {
                try (InputStream in = new FileInputStream(file)) {
                    classes.put(prefix + file.getName(), readAll(in));
                }
            }
        }
    }

    private static void collectJar(File file, Map<String, byte[]> classes) {
        try (JarFile jar = new JarFile(file)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(MOVIE_PACKAGE_DIR) && name.endsWith(".class") && !classes.containsKey(name)) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        classes.put(name, readAll(in));
                    }
                }
            }
        } catch (IOException e) {
            // not a jar: nothing to collect
        }
    }

    private static class User {
        long id;
        String userName;
        String password;
        /** feature name -> expire time (epoch ms), null for ever */
        final Map<String, Long> features = new LinkedHashMap<>();
    }

    private static class Order {
        String orderNo;
        long productId;
        String userName;
        String payType;
        String contactPhone;
        boolean paid;
        /** the user whose features this paid order went to */
        String mergedBy;
    }
}
