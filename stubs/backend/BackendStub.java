/*
 * BackendStub: a small in-memory stand-in for the Khana Hona app's backend (/api/Feed/...).
 * It is NOT the real server: no database, no real SMS. Codes are "sent" by logging them and
 * remembering the last text per number (see lastSms). It listens on 127.0.0.1 only.
 *
 * From a test:  BackendStub stub = new BackendStub(0, "test-key").start();  ...  stub.stop();
 * From a shell: javac -cp gson-2.11.0.jar -d out BackendStub.java
 *               java -cp out:gson-2.11.0.jar -Dapi.key=YOUR_KEY backend.BackendStub 8089
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendStub {

    /** A stored food request; status 0 = open, 1 = accepted by {@code donor}, 2 = delivered. */
    public static class FoodRequest {
        @SerializedName("requestId") public int id;
        @SerializedName("name") public String name;
        @SerializedName("address") public String address;
        @SerializedName("pincode") public int pincode;
        @SerializedName("mobile") public long mobile;
        @SerializedName("alt_mobile") public Long altMobile;
        @SerializedName("num_of_people") public int numOfPeople;
        @SerializedName("status") public int status;
        @SerializedName("location_lat") public double locationLat;
        @SerializedName("location_long") public double locationLong;
        /** transient: kept here, but neither read from nor written to JSON. */
        public transient String donor;
        public transient String feedback;
    }

    private static class Donor {
        @SerializedName("name") String name;
        @SerializedName("mobile") long mobile;
        @SerializedName("alt_mobile") long altMobile;
        @SerializedName("address") String address;
        @SerializedName("pincode") int pincode;
        @SerializedName("location_lat") double locationLat;
        @SerializedName("location_long") double locationLong;
        @SerializedName("profession") String profession;
    }

    private record Otp(String requestId, String code) {
    }

    private static final String PREFIX = "/api/Feed/";
    private static final Set<String> CALLS = Set.of("RegisterNewDonor", "SendDonorOTP", "VerifyDonorOTP",
            "RegisterRequest", "BrowseRequest", "AssignRequestToDonar", "UdateRequestStatusToComplete", "PostFeedBack");
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String apiKey;
    private final Map<String, Donor> donors = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<Integer, FoodRequest> requests = new LinkedHashMap<>();

    public BackendStub(int port, String apiKey) {
        this.apiKey = apiKey;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public BackendStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    public synchronized FoodRequest request(int id) {
        return requests.get(id);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String call = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (apiKey == null || !apiKey.equals(ex.getRequestHeaders().getFirst("APIKey"))) {
                send(ex, 401, "{\"message\":\"Invalid API key\"}");
            } else if (!CALLS.contains(call)) {
                send(ex, 404, "{\"message\":\"Not found\"}");
            } else if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "{\"message\":\"Use POST\"}");
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String user = username(ex.getRequestHeaders().getFirst("Authorization"));
                JsonObject reply;
                try {
                    reply = route(call, JsonParser.parseString(text).getAsJsonObject(), user);
                } catch (RuntimeException e) {
                    reply = reply(0, "Invalid request: " + e.getMessage(), null);
                }
                send(ex, 200, gson.toJson(reply));
            }
        }
    }

    private synchronized JsonObject route(String call, JsonObject b, String user) {
        switch (call) {
            case "RegisterNewDonor": return registerDonor(gson.fromJson(b, Donor.class));
            case "SendDonorOTP": return sendOtp(get(b, "username").getAsString());
            case "VerifyDonorOTP": return verifyOtp(get(b, "username").getAsString(),
                    get(b, "requestId").getAsString(), get(b, "otp").getAsString());
            case "RegisterRequest": return registerRequest(gson.fromJson(b, FoodRequest.class));
            default: break;
        }
        if (user == null || !donors.containsKey(user)) {
            return reply(0, "Not authorized: unknown donor", null);
        }
        if (call.equals("BrowseRequest")) {
            return browse(get(b, "pincode").getAsInt(), get(b, "exact").getAsBoolean(),
                    get(b, "accepted").getAsBoolean(), user);
        }
        FoodRequest r = requests.get(get(b, "requestId").getAsInt());
        if (r == null) {
            return reply(0, "Request not found", null);
        } else if (call.equals("AssignRequestToDonar")) {
            if (r.status != 0) {
                return reply(0, "Request is already taken", null);
            }
            r.status = 1;
            r.donor = user;
            return reply(1, "Request assigned", null);
        } else if (call.equals("UdateRequestStatusToComplete")) {
            if (r.status != 1 || !user.equals(r.donor)) {
                return reply(0, "Request is not accepted by you", null);
            }
            r.status = 2;
            return reply(1, "Request completed", null);
        }
        r.feedback = get(b, "feedback").getAsString();
        return reply(1, "Feedback saved", null);
    }

    private JsonObject registerDonor(Donor d) {
        String username = String.valueOf(d.mobile);
        if (d.mobile == 0) {
            return reply(0, "Mobile number is required", null);
        } else if (donors.containsKey(username)) {
            return reply(0, "Mobile number is already registered", null);
        }
        donors.put(username, d);
        return reply(1, "Registered successfully", null);
    }

    private JsonObject sendOtp(String username) {
        if (!donors.containsKey(username)) {
            return reply(0, "Mobile number is not registered", null);
        }
        Otp otp = new Otp(UUID.randomUUID().toString(), String.format("%06d", random.nextInt(1_000_000)));
        otps.put(username, otp);
        String text = "Your Khana Hona code is " + otp.code();
        sms.put(username, text);
        System.out.println("[BackendStub] SMS to " + username + ": " + text);
        return reply(1, "OTP sent", gson.toJsonTree(otp.requestId()));
    }

    private JsonObject verifyOtp(String username, String requestId, String code) {
        Otp otp = otps.get(username);
        if (otp == null || !otp.requestId().equals(requestId) || !otp.code().equals(code)) {
            return reply(0, "Invalid OTP", null);
        }
        otps.remove(username);
        JsonObject data = new JsonObject();
        data.addProperty("requestId", otp.requestId());
        data.addProperty("pincode", donors.get(username).pincode);
        return reply(1, "OTP verified", data);
    }

    private JsonObject registerRequest(FoodRequest r) {
        r.id = requests.size() + 1;
        r.status = 0;
        requests.put(r.id, r);
        return reply(1, "Request registered", null);
    }

    private JsonObject browse(int pincode, boolean exact, boolean accepted, String user) {
        JsonArray list = new JsonArray();
        for (FoodRequest r : requests.values()) {
            boolean match = accepted
                    ? r.status != 0 && user.equals(r.donor)
                    : r.status == 0 && (pincode == 0 || (exact ? r.pincode == pincode
                            : prefix(r.pincode).equals(prefix(pincode))));
            if (match) {
                list.add(gson.toJsonTree(r));
            }
        }
        return reply(1, list.size() + " request(s) found", list);
    }

    private static String prefix(int pincode) {
        String s = String.valueOf(pincode);
        return s.substring(0, Math.min(3, s.length()));
    }

    /** "Basic base64(username:password)" -> username, or null. */
    private static String username(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonElement get(JsonObject b, String name) {
        if (!b.has(name) || b.get(name).isJsonNull()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return b.get(name);
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String key = System.getProperty("api.key");
        if (key == null) {
            System.err.println("Set the key: java -Dapi.key=YOUR_KEY backend.BackendStub [port]");
            System.exit(2);
        }
        BackendStub stub = new BackendStub(port, key).start();
        System.out.println("[BackendStub] listening on http://127.0.0.1:" + stub.port() + PREFIX);
    }
}
