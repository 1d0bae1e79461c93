package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server (not served here): answers the app's Api on 127.0.0.1 at the port
 * of base_url, from members kept in memory and the offers in stubs/offers.tsv.
 */
public class StubServer {
    public static final int PORT = 8089;

    static class Member {
        String uid, name, mno, password, referrer, date;
        BigDecimal earning = BigDecimal.ZERO, referral = BigDecimal.ZERO, wallet = BigDecimal.ZERO;
        final Set<String> credited = new HashSet<>();
        final List<Map<String, String>> withdrawals = new ArrayList<>(), notifications = new ArrayList<>(), help = new ArrayList<>();
    }

    private final Map<String, Member> members = new LinkedHashMap<>();
    private final List<String[]> offers = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stub server on 127.0.0.1:" + PORT);
    }

    public static synchronized void start() throws IOException {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            StubServer server = new StubServer();
            for (String line : Files.readAllLines(Paths.get("stubs/offers.tsv"))) {
                server.offers.add(line.split("\t"));
            }
            http.createContext("/", server::handle);
            http.start();
        } catch (BindException e) {
            System.out.println("Port " + PORT + " in use: the server running there answers");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] answer = new Gson().toJson(answer(exchange.getRequestURI().getPath().substring(1), form))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    Map<String, Object> answer(String request, Map<String, String> f) {
        Member m;
        if (request.equals("register")) {
            if (byMobile(f.get("mno")) != null) {
                return reply("false", "This mobile number is already registered");
            }
            m = new Member();
            m.uid = "U" + (1001 + members.size());
            m.name = f.get("name");
            m.mno = f.get("mno");
            m.password = f.get("password");
            Member referrer = byMobile(f.get("rcode"));
            m.referrer = referrer == null ? null : referrer.uid;
            m.date = today();
            members.put(m.uid, m);
            notify(m, "Welcome, " + m.name + "!");
            return account(m, f, "Registered");
        }
        if (request.equals("login")) {
            m = byMobile(f.get("mno"));
            if (m == null || !m.password.equals(f.get("password"))) {
                return reply("false", "Wrong mobile number or password");
            }
            return account(m, f, "Logged in");
        }
        m = members.get(f.get("unique_id"));
        if (m == null) {
            return reply("false", "Unknown user");
        }
        Map<String, Object> r = reply("true", "");
        BigDecimal balance = m.earning.add(m.referral).subtract(m.wallet);
        switch (request) {
            case "add_user":
                return reply("true", "User added");
            case "user_balance":
                r.put("main_balance", text(balance));
                r.put("earning", text(m.earning));
                r.put("wallet", text(m.wallet));
                r.put("referral_earning", text(m.referral));
                r.put("block_status", "0");
                r.put("max_click", 10);
                return r;
            case "withdrawal":
                String asked = f.getOrDefault("amount", "");
                BigDecimal amount = asked.matches("\\d+(\\.\\d+)?") ? new BigDecimal(asked) : BigDecimal.ZERO;
                if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                    return reply("false", "Enter an amount above 0 and up to your balance of Rs " + text(balance));
                }
                m.wallet = m.wallet.add(amount);
                m.withdrawals.add(row("mobile_no", f.get("mobile_no"), "amount", text(amount), "date", today(), "status", "Pending"));
                notify(m, "Withdrawal of Rs " + text(amount) + " requested");
                return reply("true", m.notifications.get(0).get("message"));
            case "withdrawal_history":
                r.put("getWithdrawalHistory", m.withdrawals);
                return r;
            case "task_list":
                List<Map<String, String>> list = new ArrayList<>();
                offers.stream().filter(o -> o[0].equals(f.get("task"))).forEach(o -> list.add(row("name", o[1], "package", o[2], "amount", o[3])));
                return data(r, list);
            case "task_attempt":
                String[] offer = offers.stream().filter(o -> o[0].equals(f.get("task")) && o[2].equals(f.get("app_id")))
                        .findFirst().orElse(null);
                if (!"1".equals(f.get("status")) || offer == null) {
                    return reply("false", "This app is no offer of the task");
                }
                if (!m.credited.add(offer[0] + "/" + offer[2])) {
                    return reply("false", "This offer was already rewarded");
                }
                amount = new BigDecimal(offer[3]);
                m.earning = m.earning.add(amount);
                Member referrer = members.get(m.referrer);
                if (referrer != null) {
                    referrer.referral = referrer.referral.add(amount.divide(BigDecimal.TEN));
                }
                notify(m, "Rs " + text(amount) + " credited for installing " + offer[1]);
                return reply("true", "Rs " + text(amount) + " credited");
            case "notification":
                return data(r, m.notifications);
            case "help":
                if (f.getOrDefault("subject", "").isBlank() || f.getOrDefault("message", "").isBlank()) {
                    return reply("false", "Enter a subject and a message");
                }
                m.help.add(row("subject", f.get("subject"), "message", f.get("message"), "status", "Pending", "date", today()));
                return reply("true", "Your query was sent");
            case "help_history":
                return data(r, m.help);
            case "group":
                List<Map<String, String>> group = new ArrayList<>();
                for (Member member : members.values()) {
                    if (m.uid.equals(member.referrer)) {
                        group.add(row("name", member.name, "mobile_no", member.mno, "date", member.date));
                    }
                }
                return data(r, group);
            default:
                return reply("false", "Unknown request");
        }
    }

    private Map<String, Object> account(Member m, Map<String, String> f, String message) {
        Map<String, Object> r = reply("true", message);
        r.put("applicationgmail", m.uid.toLowerCase() + "@members.invesmnet.app");
        r.put("data", row("unique_id", m.uid));
        r.put("block_status", "0");
        r.put("max_click", "10");
        r.put("gcm_id", f.get("gcm_id"));
        return r;
    }

    private Member byMobile(String mno) {
        for (Member m : members.values()) {
            if (m.mno.equals(mno)) {
                return m;
            }
        }
        return null;
    }

    private void notify(Member m, String message) {
        m.notifications.add(0, row("message", message, "date", today()));
    }

    private static Map<String, Object> reply(String flag, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("flag", flag);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> data(Map<String, Object> r, List<Map<String, String>> list) {
        r.put("data", list);
        return r;
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static String text(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
