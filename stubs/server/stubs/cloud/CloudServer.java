/*
 * Stand-in for the cloud service (it can't be had): an HTTP server on 127.0.0.1 that answers every path the
 * app's *Svc classes call, plus ArrearsSvc, the Alipay data host, the Mongo query host, the realtime meter
 * gateway and the CMB pay path, with {"Code","Message","Param","Param2","List","ListType"} replies computed
 * from its own state (seeded from cloud-seed.json; hourly register readings are generated from each meter's
 * daily profile up to the start hour). SMS codes are printed to the console; pay services answer unpaid.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dravonia.hodicloudnetworkservice.utils.StringEncrypt;

public class CloudServer {

    private static final long HOUR = 3600_000L;
    private static final String[] PHASES = {"A", "B", "C"};

    /** The state: the seed's collections, changed by the requests. */
    public final JSONObject db;
    /** Hourly register readings per meter id: time → {F0, F1, F2, F3, F4}. */
    public final Map<String, TreeMap<Long, double[]>> readings = new HashMap<>();
    /** The hour of the last generated reading; each meter's seed Balance holds at this time. */
    private final long started;
    private final Random random = new Random();
    private HttpServer http;
    private int orderSeq;

    public CloudServer(JSONObject seed) throws Exception {
        db = seed;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        started = c.getTimeInMillis();
        long from = monthsAgo(db.getIntValue("HistoryMonths")).getTimeInMillis();
        for (JSONObject m : rows("Meters")) {
            double f0 = m.getDoubleValue("F0");
            double[] reg = {f0, f0 / 4, f0 / 4, f0 / 4, f0 / 4};
            TreeMap<Long, double[]> r = new TreeMap<>();
            r.put(from, reg.clone());
            for (Calendar t = cal(from); t.getTimeInMillis() < started; ) {
                int h = t.get(Calendar.HOUR_OF_DAY);
                double use = m.getJSONArray("DailyProfile").getDoubleValue(h) * (1 + 0.2 * Math.sin(t.getTimeInMillis() / (24 * HOUR)));
                reg[0] += use;
                reg[tariff(rate(m), h)] += use;
                t.add(Calendar.HOUR_OF_DAY, 1);
                r.put(t.getTimeInMillis(), reg.clone());
            }
            readings.put(m.getString("Id"), r);
        }
        for (JSONObject u : rows("Users")) {
            u.put("Password", StringEncrypt.Encrypt(u.getString("Password")));
        }
        int n = 0;
        for (JSONObject b : rows("CostBills")) {
            JSONObject m = need(find("Meters", "Id", b.getString("MeterId")), "电表");
            b.putAll(common(b.getString("CustomerId"), monthsAgo(b.getIntValue("MonthsAgo")), "bill-" + ++n));
            b.put("MeterAddr", m.getString("MeterAddr"));
            if (b.getIntValue("BillType") == 1) {
                double use = b.getDoubleValue("EndF0Value") - b.getDoubleValue("StartF0Value");
                b.put("WaterTotalUsage", r2(use));
                b.put("WaterCost", r2(use * b.getDoubleValue("WaterPrice")));
                b.put("SECost", r2(b.getDoubleValue("SERentalArea") * b.getDoubleValue("SEPrice")));
                b.put("SWCost", r2(b.getDoubleValue("SWRentalArea") * b.getDoubleValue("SWPrice")));
                b.put("TotalCost", r2(b.getDoubleValue("WaterCost") + b.getDoubleValue("SECost") + b.getDoubleValue("SWCost")));
            }
        }
        for (JSONObject w : rows("WaterReports")) {
            Calendar month = monthsAgo(w.getIntValue("MonthsAgo"));
            w.putAll(common(w.getString("CustomerId"), month, "water-" + ++n));
            w.put("CustomerName", w.remove("Name"));
            w.put("StartDate", day(month.getTimeInMillis()));
            month.add(Calendar.MONTH, 1);
            w.put("EndDate", day(month.getTimeInMillis() - 1000));
            double use = w.getDoubleValue("EndF0Value") - w.getDoubleValue("StartF0Value");
            w.put("TotalUsage", r2(use));
            w.put("TotalMoney", r2(Math.max(0, use - w.getDoubleValue("GratisUsage")) * w.getDoubleValue("WaterPrice")));
            w.put("PayableMoney", r2(w.getDoubleValue("TotalMoney") + w.getDoubleValue("OtherCharges")));
        }
    }

    /** Starts on a free port with the seed data and points the app at it (system property hodicloud.server). */
    public static CloudServer start() throws Exception {
        return start(0);
    }

    public static CloudServer start(int port) throws Exception {
        final CloudServer s = new CloudServer(JSON.parseObject(read(CloudServer.class.getResourceAsStream("cloud-seed.json"))));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        System.setProperty("hodicloud.server", s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs alone: java stubs.cloud.CloudServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Cloud stand-in on " + s.url() + "; point the app at it with -Dhodicloud.server=" + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String[] seg = uri.getPath().substring(1).split("/");
        boolean svc = seg[0].endsWith(".svc") && seg.length > 1;
        String route = (svc ? seg[0] + "/" + seg[1] : uri.getPath().substring(1)).toLowerCase();
        String arg = svc && seg.length > 2 ? seg[2] : null;
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String kv : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            int i = kv.indexOf('=');
            q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        JSONObject reply;
        try {
            reply = dispatch(route, arg, q, read(ex.getRequestBody()));
        } catch (RuntimeException e) {
            reply = fail(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        int status = reply == null ? 404 : 200;
        if (reply == null) {
            reply = fail("no such path: " + uri.getPath());
        }
        byte[] out = JSON.toJSONString(reply).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
        System.out.println("[cloud] " + ex.getRequestMethod() + " " + uri.getPath() + " -> " + reply.get("Code") + " " + reply.get("Message"));
    }

    private JSONObject dispatch(String route, String arg, Map<String, String> q, String body) {
        long now = System.currentTimeMillis();
        switch (route) {
            // 用户
            case "cloudusersvc.svc/getlogin": {
                JSONObject u = find("Users", "Mobile", q.get("Mobile"));
                if (u == null || !u.getString("Password").equals(q.get("Password"))) {
                    return fail("手机号或密码错误");
                }
                return list("CloudUserData", arr(obj("Id", u.get("Id"), "Mobile", u.get("Mobile"))));
            }
            case "cloudusersvc.svc/getappversioncontrol": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject v : rows("Versions")) {
                    if (String.valueOf(v.get("APPLatform")).equals(q.get("APPLatform")) && String.valueOf(v.get("Active")).equals(q.get("Active"))) {
                        out.add(v);
                    }
                }
                return list(null, out);
            }
            case "cloudusersvc.svc/getautobindproperty": {
                JSONObject u = need(find("Users", "Id", q.get("CloudUserId")), "用户");
                JSONArray bound = u.getJSONArray("Customers");
                for (JSONObject c : all("Customers", "Mobile", u.getString("Mobile"))) {
                    if (!bound.contains(c.getString("Id"))) {
                        bound.add(c.getString("Id"));
                    }
                }
                return bound.isEmpty() ? fail("没有与该手机号对应的物业信息") : ok("", "");
            }
            case "cloudusersvc.svc/getunits": {
                List<JSONObject> out = new ArrayList<>();
                for (Object id : need(find("Users", "Id", q.get("CloudUserId")), "用户").getJSONArray("Customers")) {
                    for (JSONObject m : all("Meters", "CustomerId", id)) {
                        out.add(unit(m));
                    }
                }
                return list("UnitData", out);
            }
            case "cloudusersvc.svc/isalikecompany": {
                JSONObject p = need(find("Parks", "Id", q.get("ParkId")), "园区");
                return ok(p.getString("CompanyName"), String.valueOf(p.getBooleanValue("Recharged")));
            }
            case "msgmanagesvc.svc/requestidcode": {
                String code = String.format("%06d", random.nextInt(1000000));
                String id = UUID.randomUUID().toString();
                db.getJSONArray("Codes").add(obj("Id", id, "Mobile", q.get("Mobile"), "Code", code, "OperName", q.get("OperName"), "Time", now));
                System.out.println("[cloud] SMS to " + q.get("Mobile") + " (" + q.get("OperName") + "): 验证码 " + code);
                return ok(id, "");
            }
            case "cloudusersvc.svc/registernewuser": {
                if (find("Users", "Mobile", q.get("Mobile")) != null) {
                    return reply(1, "该手机号已注册", "", "");
                }
                if (!takeCode(q, "注册新用户")) {
                    return reply(2, "验证码错误", "", "");
                }
                db.getJSONArray("Users").add(obj("Id", UUID.randomUUID().toString(), "Mobile", q.get("Mobile"), "Password", q.get("Password"), "Customers", new JSONArray()));
                return ok("", "");
            }
            case "cloudusersvc.svc/resetloginpassword": {
                if (!takeCode(q, "重置密码")) {
                    return fail("验证码错误");
                }
                need(find("Users", "Mobile", q.get("Mobile")), "用户").put("Password", q.get("Password"));
                return ok("", "");
            }
            // 电表
            case "meterinfosvc.svc/getbycustomerid": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject m : all("Meters", "CustomerId", arg)) {
                    JSONObject c = customer(m), d = copy(m);
                    d.remove("DailyProfile");
                    d.putAll(obj("CustomerName", c.get("Name"), "CustomerCode", c.get("Code"), "CustomerMobile", c.get("Mobile"),
                            "OnNetwork", online(m), "F0Value", r2(at(m, now)[0]), "CurrentCredit", r2(balance(m, now))));
                    out.add(d);
                }
                return list("MeterInfoData", out);
            }
            case "meterinfosvc.svc/getmetercurrentcredit":
                return ok(money(balance(meter("Id", q.get("MeterId")), now)), "");
            case "meterinfosvc.svc/getterminalstatus": {
                Boolean on = db.getJSONObject("Terminals").getBoolean(q.get("TerminalAddr"));
                return on == null ? fail("终端不存在") : ok(q.get("TerminalAddr"), String.valueOf(on));
            }
            case "meterinfosvc.svc/getmeterbalanceafterrecharge": {
                JSONObject m = meter("Id", q.get("MeterId")), last = null;
                for (JSONObject o : rows("Orders")) {
                    if (isRecharge(o, m) && (last == null || payTime(o) >= payTime(last))) {
                        last = o;
                    }
                }
                return ok(last == null ? "0" : money(balance(m, payTime(last))), "");
            }
            case "meterfeeratesvc.svc/getbymeterid":
                return list("MeterFeeRateData", arr(rateRow(meter("Id", arg))));
            // 用电数据
            case "electricitydatasvc.svc/getlatestusageelectricitydata":
                return list("UsageElectricityDataData", arr(register(meter("Id", q.get("MeterId")), now)));
            case "electricitydatasvc.svc/getcurmonthusagepowerdata": {
                JSONObject m = meter("Id", q.get("MeterId"));
                return list("UsageElectricityDataData", arr(register(m, monthsAgo(0).getTimeInMillis()), register(m, now)));
            }
            case "electricitydatasvc.svc/getbyusagepowerdataex": {
                int type = Integer.parseInt(q.get("DataType"));
                int field = type == 0 ? Calendar.DATE : type == 1 ? Calendar.MONTH : Calendar.HOUR_OF_DAY;
                return list("UsageElectricityDataDataEx", slots(meter("Id", q.get("MeterId")), time(q.get("StartTime")), time(q.get("EndTime")), field, type, true));
            }
            case "electricitydatasvc.svc/getbyusagepowerdata":
                return list("UsageElectricityDataData", slots(meter("Id", q.get("MeterId")), time(q.get("StartTime")), time(q.get("EndTime")), Calendar.DATE, 0, false));
            case "loadprofiledatasvc.svc/getbydatatime": {
                JSONObject m = meter("MeterAddr", q.get("meterAddress"));
                TreeMap<Long, double[]> r = readings.get(m.getString("Id"));
                List<JSONObject> out = new ArrayList<>();
                for (long t : r.subMap(Math.max(time(q.get("startTime")), r.firstKey() + 1), time(q.get("endTime"))).keySet()) {
                    out.add(sample(m, t));
                }
                return list("LoadProfileDataData", out);
            }
            // 月报表
            case "monthreportsvc.svc/getbycustomercode":
            case "monthreportsvc.svc/getbycustomerid": {
                JSONObject c = q.containsKey("CustomerCode") ? find("Customers", "Code", q.get("CustomerCode")) : find("Customers", "Id", q.get("CustomerID"));
                JSONObject m = find("Meters", "MeterAddr", q.get("MeterAddr"));
                JSONObject r = c == null || m == null || !c.get("Id").equals(m.get("CustomerId")) ? null
                        : report(m, Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")));
                return list("MonthReportDetailData", r == null ? new ArrayList<JSONObject>() : arr(r));
            }
            // 订单与支付
            case "vendingordersvc.svc/manufactorquery":
                return list("ManufactorQueryData", rows(need(find("Parks", "Id", q.get("ParkId")), "园区").getJSONArray("Platforms")));
            case "vendingordersvc.svc/createvendingorder":
            case "vendingordersvc.svc/createwaterorder":
                return createOrder(JSON.parseObject(body), now);
            case "vendingordersvc.svc/unionplaceorder": {
                JSONObject o = need(find("Orders", "VendingOrderNO", q.get("VendingOrderNO")), "订单");
                return o.getBooleanValue("PayResult") ? fail("订单已支付") : ok("TN" + o.getString("VendingOrderNO"), "");
            }
            case "vendingordersvc.svc/unionorderquery": {
                JSONObject o = need(find("Orders", "VendingOrderNO", q.get("VendingOrderNO")), "订单");
                return ok(String.valueOf(o.getBooleanValue("PayResult")), "");
            }
            case "vendingordersvc.svc/placeorder": {
                JSONObject o = need(find("Orders", "VendingOrderNO", q.get("VendingOrderNO")), "订单");
                // The PrepayId is made from the order number and the Sign is left empty. A real
                // WeChat Pay app payment request carries a prepay id issued by WeChat and a
                // signature over these fields, so these values only fill the reply's shape.
                return o.getBooleanValue("PayResult") ? fail("订单已支付") : list("WeChatPayData", arr(obj("PrepayId", "wx" + o.getString("VendingOrderNO"),
                        "NonceStr", UUID.randomUUID().toString().replace("-", ""), "TimeStamp", String.valueOf(now / 1000), "Package", "Sign=WXPay", "Sign", "")));
            }
            case "vendingordersvc.svc/getbycustomerid": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject o : all("Orders", "CustomerId", arg)) {
                    JSONObject d = copy(o), m = find("Meters", "MeterAddr", o.getString("Meter"));
                    if (m != null && isRecharge(o, m)) {
                        double after = balance(m, payTime(o));
                        d.put("CurrentRechargeBalance", r2(after));
                        d.put("LastRechargeBalance", r2(after - o.getDoubleValue("Money")));
                    }
                    out.add(d);
                }
                return list(null, out);
            }
            case "arrearssvc.svc/getarrearsbill": {
                String customerId = meter("MeterAddr", q.get("MeterAddr")).getString("CustomerId");
                boolean unpaid = false;
                for (JSONObject d : collection("EpcloudCostBill")) {
                    unpaid |= customerId.equals(d.get("CustomerId")) && !d.getBooleanValue("Payment");
                }
                for (JSONObject d : collection("WaterReport")) {
                    unpaid |= customerId.equals(d.get("CustomerId")) && !d.getBooleanValue("IsPay");
                }
                return ok(unpaid ? "1" : "0", "");
            }
            case "arrearssvc.svc/getmeterbalance": {
                JSONObject p = park(customer(meter("MeterAddr", q.get("MeterAddr")))), r = ok("", "");
                r.put("BanRecharge", p.getIntValue("BanRecharge"));
                r.put("Maximum", p.getDoubleValue("Maximum"));
                return r;
            }
            case "vendingorderservice/getalipaypaydata": {
                JSONObject b = JSON.parseObject(body);
                JSONObject o = need(find("Orders", "VendingOrderNO", JSON.parseObject(b.getString("biz_content")).getString("out_trade_no")), "订单");
                if (o.getBooleanValue("PayResult")) {
                    return fail("订单已支付");
                }
                // Only method, version and the URL-encoded biz_content are passed back as the
                // order string. A real Alipay order string also carries app_id, charset,
                // sign_type, timestamp and a sign over them.
                String info = "method=" + b.getString("method") + "&version=" + b.getString("version") + "&biz_content=" + encode(b.getString("biz_content"));
                return list("AlipayPayDataModels", arr(obj("OrderInfo", info)));
            }
            case "netpayment/basehttp.dll":
                return fail("未支付");
            case "mongoservice/query": {
                JSONObject b = JSON.parseObject(body);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject d : collection(b.getString("CollectionName"))) {
                    boolean match = true;
                    for (JSONObject c : rows(b.getJSONArray("Conditions"))) {
                        match &= String.valueOf(d.get(c.getString("Name"))).equals(String.valueOf(c.get("Value")));
                    }
                    if (match) {
                        out.add(d);
                    }
                }
                return list(null, out);
            }
            // 实时网关
            case "loginregapi/login":
                return ok(UUID.randomUUID().toString(), "");
            case "realtimeapi/realtimesvc/readmeterdata": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject e : rows(JSON.parseObject(body).getJSONArray("Equipments"))) {
                    JSONObject m = find("Meters", "MeterAddr", e.getString("MeterAddr"));
                    for (Object id : e.getJSONArray("Identitys")) {
                        JSONObject item = m == null || !online(m) ? null : item(m, String.valueOf(id).toLowerCase(), now);
                        out.add(item == null ? obj("Status", 1) : obj("Status", 0, "DataList", arr(obj("Data", arr(item)))));
                    }
                }
                return list(null, out);
            }
            case "realtimeapi/realtimesvc/setmetercontrol": {
                JSONObject b = JSON.parseObject(body), m = find("Meters", "MeterAddr", b.getString("MeterAddr"));
                boolean done = m != null && online(m);
                if (done) {
                    m.put("Relay", "1".equals(b.getString("ControlPar")));
                }
                return list(null, arr(obj("Status", done ? 0 : 1)));
            }
            default:
                return null;
        }
    }

    // ---- state helpers ----

    private JSONObject createOrder(JSONObject o, long now) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", ++orderSeq);
        o.putAll(obj("VendingOrderNO", no, "VendingTime", now, "PayResult", false, "Recharged", false,
                "Money", o.getDoubleValue("Money"), "RechargeCredit", o.getDoubleValue("Money"), "PayType", o.getIntValue("PayType")));
        Matcher ym = Pattern.compile("#(\\d{4})-(\\d{2})-").matcher(String.valueOf(o.get("PaymentDescription")));
        if (ym.find()) {
            o.put("Year", Integer.parseInt(ym.group(1)));
            o.put("Month", Integer.parseInt(ym.group(2)));
        }
        db.getJSONArray("Orders").add(o);
        return ok(no, "");
    }

    private boolean takeCode(Map<String, String> q, String operName) {
        for (JSONObject c : rows("Codes")) {
            if (c.get("Id").equals(q.get("IDCodeId")) && c.get("Mobile").equals(q.get("Mobile"))
                    && c.get("Code").equals(q.get("IDCode")) && operName.equals(c.get("OperName"))) {
                db.getJSONArray("Codes").remove(c);
                return true;
            }
        }
        return false;
    }

    /** A paid order of this meter that is not a bill payment (bill orders carry Year/Month). */
    private static boolean isRecharge(JSONObject o, JSONObject m) {
        return o.getBooleanValue("PayResult") && !o.containsKey("Year") && m.getString("MeterAddr").equals(o.getString("Meter"));
    }

    private boolean paid(JSONObject bill, String meterAddr, int costType) {
        for (JSONObject o : rows("Orders")) {
            if (o.getBooleanValue("PayResult") && bill.get("CustomerId").equals(o.get("CustomerId")) && meterAddr.equals(o.get("Meter"))
                    && bill.get("Year").equals(o.get("Year")) && bill.get("Month").equals(o.get("Month")) && o.getIntValue("CostType") == costType) {
                return true;
            }
        }
        return false;
    }

    private static long payTime(JSONObject o) {
        return o.getDate(o.containsKey("PayTime") ? "PayTime" : "VendingTime").getTime();
    }

    private double recharges(JSONObject m, long a, long b) {
        if (a > b) {
            return -recharges(m, b, a);
        }
        double sum = 0;
        for (JSONObject o : rows("Orders")) {
            if (isRecharge(o, m) && payTime(o) > a && payTime(o) <= b) {
                sum += o.getDoubleValue("Money");
            }
        }
        return sum;
    }

    /** Money used up to t: the tariff registers times their prices (or F0 times the flat price). */
    private double costAt(JSONObject m, long t) {
        double[] v = at(m, t);
        JSONObject rate = rate(m);
        double sum = rate.getIntValue("FeeType") == 0 ? v[0] * rate.getDoubleValue("EstimatePrice") : 0;
        for (int i = 1; i <= 4 && rate.getIntValue("FeeType") != 0; i++) {
            sum += v[i] * rate.getDoubleValue("Price" + i);
        }
        return sum * ct(m);
    }

    private double balance(JSONObject m, long t) {
        return m.getDoubleValue("Balance") + recharges(m, started, t) - (costAt(m, t) - costAt(m, started));
    }

    private double[] at(JSONObject m, long t) {
        TreeMap<Long, double[]> r = readings.get(m.getString("Id"));
        Map.Entry<Long, double[]> e = r.floorEntry(t);
        return (e == null ? r.firstEntry() : e).getValue();
    }

    private static double ct(JSONObject m) {
        return Math.max(1, m.getIntValue("Ct"));
    }

    private static int tariff(JSONObject rate, int hour) {
        JSONArray periods = rate.getJSONArray("Periods");
        for (int i = 0; periods != null && i < periods.size(); i++) {
            JSONArray p = periods.getJSONArray(i);
            if (hour >= p.getIntValue(1) && hour < (p.getIntValue(2) == 0 ? 24 : p.getIntValue(2))) {
                return p.getIntValue(0);
            }
        }
        return 1;
    }

    private boolean online(JSONObject m) {
        return db.getJSONObject("Terminals").getBooleanValue(m.getString("TerminalAddr"));
    }

    private JSONObject rate(JSONObject m) {
        return need(find("FeeRates", "Id", m.getString("FeeRate")), "费率");
    }

    private JSONObject customer(JSONObject m) {
        return need(find("Customers", "Id", m.getString("CustomerId")), "客户");
    }

    private JSONObject park(JSONObject c) {
        return need(find("Parks", "Id", c.getString("ParkId")), "园区");
    }

    private JSONObject meter(String key, String value) {
        return need(find("Meters", key, value), "电表");
    }

    // ---- rows of the replies ----

    private JSONObject unit(JSONObject m) {
        JSONObject c = customer(m), p = park(c);
        return obj("MeterId", m.get("Id"), "MeterAddr", m.get("MeterAddr"), "MeterType", m.get("MeterType"), "MinRecharge", m.get("MinRecharge"),
                "InstallLocation", m.get("InstallLocation"), "CustomerId", c.get("Id"), "CustomerName", c.get("Name"), "CustomerCode", c.get("Code"),
                "CustomerMobile", c.get("Mobile"), "ParkId", p.get("Id"), "ParkName", p.get("Name"),
                "SettleBalance", r2(balance(m, System.currentTimeMillis())), "ReadTime", readings.get(m.getString("Id")).lastKey());
    }

    private JSONObject register(JSONObject m, long t) {
        TreeMap<Long, double[]> r = readings.get(m.getString("Id"));
        Long key = r.floorKey(t);
        double[] v = at(m, t);
        JSONObject row = obj("MeterId", m.get("Id"), "MeterAddr", m.get("MeterAddr"), "DataTime", key == null ? r.firstKey() : key,
                "CT", (int) ct(m), "DataType", 0, "DataError", 0);
        for (int i = 0; i < 5; i++) {
            row.put("F" + i + "Amount", r2(v[i]));
        }
        return row;
    }

    /** One row per calendar step (hour, day or month) in [from, to); a slot with no readings has -1. */
    private List<JSONObject> slots(JSONObject m, long from, long to, int field, int dataType, boolean ex) {
        TreeMap<Long, double[]> r = readings.get(m.getString("Id"));
        List<JSONObject> out = new ArrayList<>();
        for (Calendar c = cal(from); c.getTimeInMillis() < to; ) {
            long a = c.getTimeInMillis();
            c.add(field, 1);
            boolean none = a < r.firstKey() || a >= r.lastKey();
            double[] s = at(m, a), e = at(m, Math.min(c.getTimeInMillis(), r.lastKey()));
            JSONObject row = obj("MeterId", m.get("Id"), "MeterAddr", m.get("MeterAddr"), "DataTime", a, "CT", (int) ct(m), "DataType", dataType, "DataError", 0);
            for (int i = 0; i < 5; i++) {
                row.put("F" + i + "Amount", none ? -1 : r2((e[i] - s[i]) * ct(m)));
            }
            if (ex) {
                row.put("StartF0Value", none ? -1 : r2(s[0]));
                row.put("EndF0Value", none ? -1 : r2(e[0]));
            }
            out.add(row);
        }
        return out;
    }

    /** The load at reading time t: the power of the hour before it, spread over the meter's phases. */
    private JSONObject sample(JSONObject m, long t) {
        double p = (at(m, t)[0] - at(m, t - HOUR)[0]) * ct(m);
        int phases = m.getIntValue("DistributionType") == 0 ? 1 : 3;
        double volt = m.getDoubleValue("Voltage"), pf = m.getDoubleValue("PowerFactor");
        JSONObject s = obj("DataTime", t, "ActivePower", r2(p), "PowerFactor", pf);
        for (int i = 0; i < 3; i++) {
            s.put("Voltage" + PHASES[i], i < phases ? volt : 0);
            s.put("ActivePower" + PHASES[i], i < phases ? r2(p / phases) : 0);
            s.put("Current" + PHASES[i], i < phases ? r2(p / phases * 1000 / (volt * pf)) : 0);
        }
        return s;
    }

    /** A realtime data item for a DL/T 645 identity (lower case), or null when the meter has none. */
    private JSONObject item(JSONObject m, String id, long now) {
        JSONObject s = sample(m, readings.get(m.getString("Id")).lastKey());
        String phase = id.length() == 4 && id.charAt(3) >= '1' && id.charAt(3) <= '3' ? PHASES[id.charAt(3) - '1'] : null;
        if (id.equals("9010")) {
            return obj("Name", "正向有功总电能", "Value", r2(at(m, now)[0]), "Unit", "kWh");
        } else if (id.equals("c100")) {
            return obj("Name", "剩余金额", "Value", money(balance(m, now)), "Unit", "元");
        } else if (id.equals("c814")) {
            return obj("Name", "电表状态", "Value", arr(m.getBooleanValue("Relay") ? "继电器闭合" : "继电器断开"), "Unit", "");
        } else if (phase != null && id.startsWith("b61")) {
            return obj("Name", phase + "相电压", "Value", s.get("Voltage" + phase), "Unit", "V");
        } else if (phase != null && id.startsWith("b62")) {
            return obj("Name", phase + "相电流", "Value", s.get("Current" + phase), "Unit", "A");
        } else if (phase != null && id.startsWith("b63")) {
            return obj("Name", phase + "相有功功率", "Value", s.get("ActivePower" + phase), "Unit", "kW");
        }
        return null;
    }

    private JSONObject rateRow(JSONObject m) {
        JSONObject rate = rate(m);
        JSONArray periods = new JSONArray(), given = rate.getJSONArray("Periods");
        for (int i = 0; given != null && i < given.size(); i++) {
            JSONArray p = given.getJSONArray(i);
            periods.add(obj("FeeRateNumber", p.get(0), "PeriodStartTime", wcfHour(p.getIntValue(1)), "PeriodEndTime", wcfHour(p.getIntValue(2)), "PeriodNum", i + 1));
        }
        JSONObject prices = obj("FeeType", rate.getIntValue("FeeType"), "EstimatePrice", rate.getDoubleValue("EstimatePrice"));
        for (int i = 1; i <= 4; i++) {
            prices.put("Price" + i, rate.getDoubleValue("Price" + i));
        }
        JSONObject ladder = copy(prices);
        ladder.put("FeeRatePeriods", periods.toJSONString());
        prices.putAll(obj("Id", rate.get("Id"), "SeqNo", "0", "Price0", rate.getDoubleValue("EstimatePrice"),
                "LadderPriceContent", ladder.toJSONString(), "StartTime", stamp(readings.get(m.getString("Id")).firstKey())));
        return prices;
    }

    /** The month's report, or null for a month that is not 1-12, is not over or has no readings. */
    private JSONObject report(JSONObject m, int year, int month) {
        if (month < 1 || month > 12) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        long a = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        long b = c.getTimeInMillis();
        TreeMap<Long, double[]> r = readings.get(m.getString("Id"));
        if (a < r.firstKey() || b > r.lastKey()) {
            return null;
        }
        double[] s = at(m, a), e = at(m, b);
        double use = (e[0] - s[0]) * ct(m), cost = costAt(m, b) - costAt(m, a), init = balance(m, a), vend = recharges(m, a, b);
        JSONObject cu = customer(m);
        JSONObject rep = obj("Id", year * 100 + month, "MeterId", m.get("Id"), "MeterAddress", m.get("MeterAddr"), "CT", (int) ct(m),
                "StartF0Value", r2(s[0]), "EndF0Value", r2(e[0]), "StartDate", a, "EndDate", b - 1000, "TotalUsage", r2(use),
                "TotalMoney", r2(cost), "AvgPrice", use == 0 ? 0 : new BigDecimal(cost / use).setScale(4, RoundingMode.HALF_UP).doubleValue(),
                "InitBalance", r2(init), "VendingMoney", r2(vend), "AdjustmentAmount", 0, "EndingBalance", r2(init + vend - cost),
                "Year", year, "Month", month, "CustomerId", cu.get("Id"), "CustomerName", cu.get("Name"), "ParkId", cu.get("ParkId"),
                "InstallLocation", m.get("InstallLocation"), "ReportTypt", 0, "CreateTime", stamp(b));
        for (int i = 1; i <= 4; i++) {
            rep.put("F" + i + "Usage", r2((e[i] - s[i]) * ct(m)));
        }
        rep.put("Pay", paid(rep, m.getString("MeterAddr"), 0));
        return rep;
    }

    /** The Mongo collections: seeded cost bills and water reports, plus the postpaid meters' monthly electricity bills. */
    private List<JSONObject> collection(String name) {
        List<JSONObject> out = new ArrayList<>();
        if ("WaterReport".equals(name)) {
            for (JSONObject w : rows("WaterReports")) {
                JSONObject d = copy(w);
                d.put("IsPay", paid(w, w.getString("MeterAddress"), 1));
                out.add(d);
            }
        } else if ("EpcloudCostBill".equals(name)) {
            for (JSONObject b : rows("CostBills")) {
                JSONObject d = copy(b);
                d.put("Payment", paid(b, b.getString("MeterAddr"), b.getIntValue("BillType")));
                out.add(d);
            }
            for (JSONObject m : rows("Meters")) {
                if (m.getIntValue("ElectricityProgram") == 1) {
                    continue;
                }
                Calendar c = cal(readings.get(m.getString("Id")).firstKey());
                for (JSONObject r; (r = report(m, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)) != null; c.add(Calendar.MONTH, 1)) {
                    JSONObject d = common(m.getString("CustomerId"), c, "elec-" + m.get("Id") + "-" + r.get("Id"));
                    d.putAll(obj("MeterAddr", m.get("MeterAddr"), "Payment", r.get("Pay"), "BillType", 0, "StartF0Value", r.get("StartF0Value"),
                            "EndF0Value", r.get("EndF0Value"), "StartDate", day(r.getLongValue("StartDate")), "EndDate", day(r.getLongValue("EndDate")),
                            "TotalUsage", r.get("TotalUsage"), "Price", r.get("AvgPrice"), "Cost", r.get("TotalMoney")));
                    out.add(d);
                }
            }
        }
        return out;
    }

    /** The fields every bill document carries. */
    private JSONObject common(String customerId, Calendar month, String id) {
        JSONObject c = need(find("Customers", "Id", customerId), "客户"), p = park(c);
        return obj("_id", id, "CustomerId", customerId, "Name", c.get("Name"), "Mobile", c.get("Mobile"), "ParkId", p.get("Id"), "ParkName", p.get("Name"),
                "Year", month.get(Calendar.YEAR), "Month", month.get(Calendar.MONTH) + 1, "ExtendObj", "", "PaymentDate", "");
    }

    // ---- generic helpers ----

    private static JSONObject reply(int code, String message, String param, String param2) {
        return obj("Code", code, "Message", message, "Param", param, "Param2", param2, "List", new JSONArray());
    }

    private static JSONObject ok(String param, String param2) {
        return reply(0, "", param, param2);
    }

    private static JSONObject fail(String message) {
        return reply(1, message, "", "");
    }

    /** A list reply; type names the row class in the app's datas package (ResponseObject.getList()). */
    private static JSONObject list(String type, Collection<?> rows) {
        JSONObject r = ok("", "");
        r.put("List", new JSONArray(new ArrayList<Object>(rows)));
        if (type != null) {
            r.put("ListType", type);
        }
        return r;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        a.addAll(Arrays.asList(items));
        return a;
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> rows(JSONArray a) {
        return a == null ? new ArrayList<JSONObject>() : (List<JSONObject>) (List<?>) a;
    }

    private List<JSONObject> rows(String collection) {
        return rows(db.getJSONArray(collection));
    }

    private JSONObject find(String collection, String key, Object value) {
        List<JSONObject> found = all(collection, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JSONObject> all(String collection, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows(collection)) {
            if (value != null && String.valueOf(value).equals(o.getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject need(JSONObject o, String what) {
        if (o == null) {
            throw new IllegalArgumentException(what + "不存在");
        }
        return o;
    }

    private static double r2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Calendar cal(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c;
    }

    /** 00:00 on the first day of the month n months before this one. */
    private static Calendar monthsAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -n);
        return c;
    }

    private static long time(String yyyyMMddHHmmss) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式错误: " + yyyyMMddHHmmss);
        }
    }

    private static String stamp(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    /** A time of day the way the service's fee-rate periods carry it: /Date(ms+zone)/ on 2000-01-01. */
    private static String wcfHour(int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000, Calendar.JANUARY, 1, hour, 0);
        return "/Date(" + c.getTimeInMillis() + new SimpleDateFormat("Z").format(c.getTime()) + ")/";
    }

    private static String decode(String s) {
        try {
            // A literal plus is kept as a plus here. URLDecoder on its own, like standard form
            // decoding, would turn it into a space.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
