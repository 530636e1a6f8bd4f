// Stand-in for the app's server, which can't be had here (../shared/PROTOCOL.md). The tests and the
// start run it on this machine. It keeps its state in memory, loaded from data.json beside it, and
// computes every answer from the request and that state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POST /api answers the app's commands; GET /images/... serves the images beside data.json.
 */
public class StandInServer {
    private static final String[] NEWS = {"id", "img", "title", "description", "isicrop", "entrydate"};
    private static final String[] MUTATION = {"idmutasi", "jumlah", "keterangan", "tanggal", "saldo", "jenis"};
    private static final String[] TRANSACTION = {"idtrx", "tanggal", "kodeproduk", "tujuan", "harga", "status", "sn"};
    private static final String[] PRODUCT = {"kodeproduk", "keterangan", "operator", "harga", "poin", "status"};

    /** The state: members, products, news, slides, transactions, mutations, senders, messages and an optional update notice. */
    public final JSONObject data;
    private final HttpServer http;
    private long nextId = 1000;

    public StandInServer() throws Exception {
        data = new JSONObject(new String(read("data.json"), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address for the app's "baseurl" setting. */
    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private byte[] read(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new FileNotFoundException(name);
            }
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            String path = exchange.getRequestURI().toString().replaceAll("/+", "/");
            if (path.startsWith("/images/")) {
                body = read(path.substring(1));
            } else {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    form.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
                }
                body = answer(form).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    /** A refusal: answered with "0001" "01" and its message. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    synchronized JSONObject answer(Map<String, String> form) throws Exception {
        String cmd = form.get("cmd"), p1 = form.get("p1"), p2 = form.get("p2"), p3 = form.get("p3");
        JSONObject out = new JSONObject();
        if (cmd.equals("sldr") && data.has("notice")) {
            JSONObject notice = data.getJSONObject("notice");
            return out.put("0101", encrypt(notice.getString("title"))).put("0102", encrypt(notice.getString("message")))
                    .put("0103", encrypt(notice.getString("button")));
        }
        JSONObject me = cmd.equals("lgn") ? null : first(rows("members", "idmem", form.get("idmem")));
        if (me == null && !cmd.equals("lgn")) {
            return out.put("0001", "04").put("0111", "Sesi berakhir").put("0101", encrypt("Sesi berakhir"))
                    .put("0102", encrypt("Akun tidak dikenal, silakan masuk kembali."));
        }
        try {
            out.put("0001", "00");
            switch (cmd) {
                case "lgn":
                    for (JSONObject member : rows("members", "hp", p1)) {
                        if (member.getString("pin").equals(p2)) {
                            me = member;
                        }
                    }
                    if (me == null) {
                        throw new Refused("Nomor HP atau PIN salah.");
                    }
                    out.put("idmem", me.getString("idmem")).put("pengirim", me.getString("hp"))
                            .put("kunci", Integer.toHexString((me.getString("idmem") + p2).hashCode()));
                    break;
                case "sldr":
                    list(out, rows("slides", null, null), new String[]{"gambar", "jenis", "linkweb"});
                    break;
                case "nws":
                    page(out, rows("news", null, null), NEWS, p1, "title");
                    out.put("1110", "Berita").put("0111", "Berita terbaru");
                    break;
                case "hrg":
                    list(out, rows("products", p1.isEmpty() ? null : "jenis", p1), PRODUCT);
                    break;
                case "trx": {
                    JSONObject product = first(rows("products", "kodeproduk", p1));
                    if (product == null || !product.getString("status").equals("Open")) {
                        throw new Refused("Produk " + p1 + " sedang tidak tersedia.");
                    }
                    long harga = product.getLong("harga");
                    if (me.getLong("saldo") < harga) {
                        throw new Refused("Saldo tidak cukup untuk " + product.getString("keterangan") + ".");
                    }
                    change(me, "saldo", -harga);
                    change(me, "poin", product.getLong("poin"));
                    String id = id();
                    data.getJSONArray("transactions").put(new JSONObject().put("idmem", me.getString("idmem")).put("idtrx", id)
                            .put("tanggal", now()).put("kodeproduk", p1).put("tujuan", p2).put("harga", String.valueOf(harga))
                            .put("status", "Sukses").put("sn", "SN" + id));
                    mutation(me, "transaksi", -harga, "Transaksi " + p1 + " " + p2, "T");
                    out.put("0111", "Transaksi " + product.getString("keterangan") + " ke " + p2 + " sukses. SN: SN" + id);
                    break;
                }
                case "dep": {
                    long total = amount(p1) + 100 + nextId % 900;
                    mutation(me, "tambahsaldo", total, "Tiket deposit " + p2, "P");
                    out.put("0111", "Transfer tepat Rp " + total + " ke " + data.getString("bank") + ". Saldo bertambah setelah dana diterima.");
                    break;
                }
                case "tkm": {
                    long amount = amount(p1);
                    if (amount > me.getLong("komisi")) {
                        throw new Refused("Komisi tidak cukup.");
                    }
                    change(me, "komisi", -amount);
                    change(me, "saldo", amount);
                    mutation(me, "tukarkomisi", amount, "Tukar komisi", "T");
                    out.put("0111", "Komisi Rp " + amount + " ditukar ke saldo.");
                    break;
                }
                case "tkp": {
                    long points = amount(p1);
                    if (points > me.getLong("poin")) {
                        throw new Refused("Poin tidak cukup.");
                    }
                    long saldo = points * data.getLong("rate");
                    change(me, "poin", -points);
                    change(me, "saldo", saldo);
                    out.put("0111", points + " poin ditukar menjadi saldo Rp " + saldo + ".");
                    break;
                }
                case "trf": {
                    JSONObject to = first(rows("members", "idmem", p1));
                    if (to == null) {
                        throw new Refused("Member " + p1 + " tidak dikenal.");
                    }
                    long amount = amount(p2);
                    if (amount > me.getLong("saldo")) {
                        throw new Refused("Saldo tidak cukup.");
                    }
                    change(me, "saldo", -amount);
                    change(to, "saldo", amount);
                    mutation(me, "transfersaldo", -amount, "Transfer ke " + p1, "T");
                    mutation(to, "transfersaldo", amount, "Transfer dari " + me.getString("idmem"), "T");
                    out.put("0111", "Transfer Rp " + amount + " ke " + to.getString("nama") + " (" + p1 + ") sukses.");
                    break;
                }
                case "sal":
                    out.put("0111", "ID: " + me.getString("idmem") + "\nNama: " + me.getString("nama") + "\nSaldo: " + me.getLong("saldo")
                            + "\nKomisi: " + me.getLong("komisi") + "\nPoin: " + me.getLong("poin"));
                    break;
                case "ver":
                    data.getJSONArray("verifications").put(new JSONObject().put("idmem", me.getString("idmem")).put("ktp", p1)
                            .put("nama", p2).put("status", "menunggu"));
                    out.put("0111", "Verifikasi " + p2 + " (KTP " + p1 + ") menunggu pemeriksaan.");
                    break;
                case "reg": {
                    String idmem = String.format("AP%04d", data.getJSONArray("members").length() + 1);
                    String pin = String.format("%04d", Math.abs((idmem + p2).hashCode()) % 10000);
                    data.getJSONArray("members").put(new JSONObject().put("idmem", idmem).put("pin", pin).put("nama", p1).put("hp", p2)
                            .put("alamat", p3).put("saldo", 0).put("komisi", 0).put("poin", 0).put("upline", me.getString("idmem")));
                    out.put("0111", "Agen " + p1 + " terdaftar. ID: " + idmem + ", PIN: " + pin);
                    break;
                }
                case "inb":
                    list(out, rows("messages", "idmem", me.getString("idmem")), new String[]{"pesan", "tanggal", "arah"});
                    break;
                case "msg":
                    message(me, p1, "out");
                    message(me, "Pesan \"" + p1 + "\" diterima, admin segera memproses.", "in");
                    out.put("0111", "Pesan terkirim.");
                    break;
                case "dwn":
                    list(out, rows("members", "upline", me.getString("idmem")), new String[]{"idmem", "nama", "saldo"});
                    break;
                case "png":
                    list(out, rows("senders", "idmem", me.getString("idmem")), new String[]{"pengirim"});
                    break;
                case "tdw": {
                    List<JSONObject> counts = new ArrayList<>();
                    for (JSONObject downline : rows("members", "upline", me.getString("idmem"))) {
                        counts.add(new JSONObject().put("idmem", downline.getString("idmem")).put("nama", downline.getString("nama"))
                                .put("jumlah", rows("transactions", "idmem", downline.getString("idmem")).size()));
                    }
                    list(out, counts, new String[]{"idmem", "nama", "jumlah"});
                    break;
                }
                case "htr":
                    list(out, rows("transactions", "idmem", me.getString("idmem")), TRANSACTION);
                    break;
                case "mts": {
                    List<JSONObject> mutations = new ArrayList<>();
                    for (JSONObject mutation : rows("mutations", "idmem", me.getString("idmem"))) {
                        if (mutation.getString("tipe").equals(p1)) {
                            mutations.add(mutation);
                        }
                    }
                    page(out, mutations, MUTATION, p2, "jumlah");
                    break;
                }
                default:
                    throw new Refused("Perintah " + cmd + " tidak dikenal.");
            }
        } catch (Refused refused) {
            out.put("0001", "01").put("0111", refused.getMessage());
        }
        if (me != null) {
            out.put("nama", me.getString("nama")).put("saldo", me.getString("saldo")).put("komisi", me.getString("komisi"))
                    .put("poin", me.getString("poin")).put("flashnews", data.getString("flashnews"));
        }
        return out;
    }

    /** The rows of a data array, only those whose key equals value when a key is given. */
    private List<JSONObject> rows(String array, String key, String value) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = data.getJSONArray(array);
        for (int i = 0; i < all.length(); i++) {
            if (key == null || all.getJSONObject(i).getString(key).equals(value)) {
                rows.add(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private static JSONObject first(List<JSONObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject pick(JSONObject row, String[] fields) throws Exception {
        JSONObject picked = new JSONObject();
        for (String field : fields) {
            picked.put(field, row.optString(field));
        }
        return picked;
    }

    /** All rows as "0101", with their count in "1001". */
    private static void list(JSONObject out, List<JSONObject> rows, String[] fields) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(pick(row, fields));
        }
        out.put("0101", array).put("1001", array.length());
    }

    /**
     * Ten rows from the offset ("" is 0), "0110" the next offset, and while more remain a last row
     * whose first field is "showmore" and whose textField asks for more.
     */
    private static void page(JSONObject out, List<JSONObject> rows, String[] fields, String offsetText, String textField) throws Exception {
        int offset = offsetText.isEmpty() ? 0 : Integer.parseInt(offsetText);
        List<JSONObject> shown = new ArrayList<>(rows.subList(Math.min(offset, rows.size()), Math.min(offset + 10, rows.size())));
        if (offset + 10 < rows.size()) {
            shown.add(new JSONObject().put(fields[0], "showmore").put(textField, "Tampilkan lebih banyak"));
        }
        list(out, shown, fields);
        out.put("0110", offset + 10);
    }

    private static long amount(String text) throws Refused {
        try {
            long amount = Long.parseLong(text.trim());
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("Jumlah tidak valid.");
    }

    private static void change(JSONObject member, String field, long by) throws Exception {
        member.put(field, member.getLong(field) + by);
    }

    private String id() {
        return String.valueOf(++nextId);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private void mutation(JSONObject member, String type, long amount, String description, String status) throws Exception {
        data.getJSONArray("mutations").put(new JSONObject().put("idmem", member.getString("idmem")).put("idmutasi", id())
                .put("tipe", type).put("jumlah", String.valueOf(amount)).put("keterangan", description).put("tanggal", now())
                .put("saldo", member.getString("saldo")).put("jenis", status));
    }

    private void message(JSONObject member, String text, String direction) throws Exception {
        data.getJSONArray("messages").put(new JSONObject().put("idmem", member.getString("idmem")).put("pesan", text)
                .put("tanggal", now()).put("arah", direction));
    }

    /** Base64 of AES/ECB/PKCS5Padding under the MD5 of the empty key, as the app decrypts notices. */
    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(new byte[0]), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
