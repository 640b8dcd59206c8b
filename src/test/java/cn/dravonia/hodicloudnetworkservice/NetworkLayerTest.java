package cn.dravonia.hodicloudnetworkservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;
import hodi.common.utilities.HttpHelper;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer's own rules, through RequestFactory and the services against the cloud stand-in:
 * the address swap, typed and raw lists, and failures that reach onResponse.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static final String CLOUD = "https://www.meter-cloud.example:6401";
    private static CloudServer server;

    /**
     * Filled from whichever thread runs the callback; the blocking queue lets reply() wait for
     * answers in arrival order.
     */
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private final OkHttpApi.OnRequestCallBack callBack = new OkHttpApi.OnRequestCallBack() {
        @Override
        public void onResponse(int requestId, String result) {
            replies.add(requestId + ":" + result);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hodicloud.server");
    }

    /**
     * Waits at most 20 seconds, and a null then fails the test naming the id. The integer id holds
     * no colon, so the first colon ends the prefix and a body full of colons stays whole:
     * "8:{\"Code\":0}" parses from {"Code":0}.
     */
    private ResponseObject reply(int requestId) throws InterruptedException {
        String r = replies.poll(20, TimeUnit.SECONDS);
        assertNotNull("no reply to request " + requestId, r);
        assertTrue(r, r.startsWith(requestId + ":"));
        return JSON.parseObject(r.substring(r.indexOf(':') + 1), ResponseObject.class);
    }

    @Test
    public void everyAddressGoesToTheOverrideWithPathAndQueryKept() throws Exception {
        assertEquals(server.url() + "/LoginRegAPI/Login?a=1", NetworkBase.swapServer("http://203.0.113.10/LoginRegAPI/Login?a=1"));
        // The fixed gateway address of the code reaches the stand-in.
        RequestFactory.getInstance(callBack).getRealTimeSvc(1, "http://203.0.113.10").Login();
        ResponseObject login = reply(1);
        assertEquals(0, login.getCode());
        assertFalse(login.getParam().isEmpty());

        System.clearProperty("hodicloud.server");
        try {
            assertEquals(CLOUD + "/X.svc/Y", NetworkBase.swapServer(CLOUD + "/X.svc/Y"));
        } finally {
            System.setProperty("hodicloud.server", server.url());
        }
    }

    @Test
    public void listsAreTypedByListTypeOrStayJson() throws Exception {
        RequestFactory factory = RequestFactory.getInstance(callBack);
        // Distinct ids, 41 then 8, let reply() tell the answers apart.
        factory.getCloudUserSvc(41, CLOUD).GetAutoBindProperty("user-1");
        assertEquals(0, reply(41).getCode());
        factory.getCloudUserSvc(8, CLOUD).GetUnits("user-1");
        List<UnitData> units = reply(8).getList();
        assertEquals("示例科技园", units.get(0).getParkName());

        factory.getRedisService(1000, "http://query.example:6401").MongoServiceQuery(
                "{\"CollectionName\":\"WaterReport\",\"Conditions\":[{\"Name\":\"CustomerId\",\"Value\":\"cust-1\",\"MongoOperType\":0}]}");
        ResponseObject raw = reply(1000);
        // This list is not typed: its elements stay fastjson JSONObjects, and getListJson gives
        // the same list as JSON text.
        List<Object> docs = raw.getList();
        assertTrue(docs.get(0) instanceof JSONObject);
        assertEquals("W00000000101", JSON.parseArray(raw.getListJson()).getJSONObject(0).getString("MeterAddress"));

        // A reply without a list yields an empty list and "[]", not null.
        ResponseObject none = JSON.parseObject("{\"Code\":1,\"Message\":\"x\"}", ResponseObject.class);
        assertTrue(none.getList().isEmpty());
        assertEquals("[]", none.getListJson());
    }

    @Test
    public void httpHelperReadsAWholeReplySentInChunks() throws Exception {
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", ex -> {
            // A length of 0 makes the JDK server send the body chunked, so the reader must keep
            // reading until the stream ends.
            ex.sendResponseHeaders(200, 0); // 无Content-Length，分块发送
            ex.getResponseBody().write("{\"Code\":0,\"Message\":\"读表成功\"}".getBytes("UTF-8"));
            ex.close();
        });
        host.start();
        try {
            org.json.JSONObject reply = HttpHelper.Post("http://127.0.0.1:" + host.getAddress().getPort() + "/X.svc/Y", "{}");
            assertEquals("读表成功", reply.getString("Message"));
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void aFailedRequestStillReachesOnResponseWithItsId() throws Exception {
        // Port 0 yields a free port, and closing it at once leaves an address that refuses
        // connections.
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        System.setProperty("hodicloud.server", "http://127.0.0.1:" + closedPort);
        try {
            RequestFactory.getInstance(callBack).getMeterInfoSvc(31, CLOUD).GetMeterCurrentCredit("meter-1");
            ResponseObject failed = reply(31);
            // The failure still arrives through onResponse under id 31, with code -1 and an empty
            // list.
            assertEquals(-1, failed.getCode());
            assertTrue(failed.getList().isEmpty());
        } finally {
            System.setProperty("hodicloud.server", server.url());
        }
    }
}
