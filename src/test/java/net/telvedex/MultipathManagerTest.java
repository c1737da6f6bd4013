/*
 * Checks the validation MultipathManager.enableMultipathPolicy applies, by registering a stub
 * engine binder with Robolectric's ShadowServiceManager and calling the singleton with varied
 * flow-scale JSON, policies, package names and SDK versions. Return codes seen are 0 for accepted,
 * -1 for malformed JSON, -2 for a refused argument and -3 for a callback the engine does not
 * answer. The stub's counter shows how many calls got past every check to the engine. Service
 * availability is switched per test, so the order of registration and calls in each test matters.
 */
package net.telvedex;

import static org.junit.Assert.assertEquals;

import net.telvedex.engine.aidl.IHiMPEngineManager;
import net.telvedex.engine.aidl.MultipathCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

/** The checks MultipathManager makes before it hands a request to the engine service. */
@RunWith(RobolectricTestRunner.class)
public class MultipathManagerTest {
    /**
     * The stub receives calls under this name, as the counted enable calls show.
     */
    private static final String SERVICE = "HiMPEngineService";
    private static final String PKG = "com.example.app";
    /**
     * Policy type 1 passes; type 4 is refused with -2 in the last test.
     */
    private static final String POLICY = "{\"multipath_policy_type\":1}";

    /** An engine that accepts every request, counting them. */
    private static class Engine extends IHiMPEngineManager.Stub {
        /**
         * Counts only requests that passed every check; a refused request never increments it.
         */
        int enableCalls;

        @Override
        public int enableMultipathPolicy(String p, String f, String pp, MultipathCallback c, String n, String v) {
            enableCalls++;
            return 0;
        }

        @Override
        public int getMultipathState(String p) {
            return 0;
        }

        @Override
        public int setMultipathGuide(String p, MultipathCallback c, String n, String v) {
            return 0;
        }

        @Override
        public int setMultipathApp(String p, String a, MultipathCallback c, String n, String v) {
            return 0;
        }

        @Override
        public int getMultipathPolicy(String p, String n, String v) {
            return 0;
        }

        @Override
        public int disableMultipathPolicy(String p, String f, String n, String v) {
            return 0;
        }

        @Override
        public void setFlowScale(String p, int s, String n, String v) {
        }

        @Override
        public void setFlowType(String p, int t, String n, String v) {
        }

        @Override
        public void setFlowLimit(String p, int b, String n, String v) {
        }
    }

    /**
     * Registers the stub and marks the service available; the last test first marks it unavailable
     * to check the caller checks alone.
     */
    private static Engine startEngine() {
        Engine engine = new Engine();
        ShadowServiceManager.addBinderService(SERVICE, IHiMPEngineManager.class, engine);
        ShadowServiceManager.setServiceAvailability(SERVICE, true);
        return engine;
    }

    /**
     * Fixed package, policy, SDK name and version "v1" with a null callback, so only the
     * flow-scale JSON varies and no engine ping is needed.
     */
    private static int enable(String flowScaleJson) {
        return MultipathManager.getInstance().enableMultipathPolicy(PKG, flowScaleJson, POLICY, null, "sdk", "v1");
    }

    /**
     * Scale 2 with flow type 1 carrying an address and a port list; both values are placed inside
     * JSON strings.
     */
    private static String ipFlow(String address, String port) {
        return "{\"multipath_flow_scale\":2,\"multipath_flow_type\":1,\"multipath_ip_address\":\"" + address
                + "\",\"multipath_ip_port\":\"" + port + "\"}";
    }

    @Test
    public void addressAndPortsAreCheckedForTheIpPortScale() {
        Engine engine = startEngine();
        // A port list may mix single ports and colon ranges separated by commas, e.g.
        // "80,8000:8080".
        assertEquals(0, enable(ipFlow("192.0.2.10", "80,8000:8080")));
        assertEquals(0, enable(ipFlow("198.51.100.255", "443")));
        // Refused: an octet above 255, only three octets, a trailing comma, a range with no end,
        // and a space after a comma.
        assertEquals(-2, enable(ipFlow("256.0.2.10", "80")));
        assertEquals(-2, enable(ipFlow("192.0.2", "80")));
        assertEquals(-2, enable(ipFlow("192.0.2.10", "80,")));
        assertEquals(-2, enable(ipFlow("192.0.2.10", "80:")));
        assertEquals(-2, enable(ipFlow("192.0.2.10", "80, 443")));
        // Only the two accepted requests reached the engine.
        assertEquals(2, engine.enableCalls);
    }

    @Test
    public void flowScaleRules() {
        startEngine();
        // Scale 1 needs no address; scale 2 with the TCP+UDP type is refused before the address is read.
        assertEquals(0, enable("{\"multipath_flow_scale\":1,\"multipath_flow_type\":3}"));
        assertEquals(-2, enable("{\"multipath_flow_scale\":2,\"multipath_flow_type\":3}"));
        // Scale 3 is refused, a missing flow type is refused, a carrier of 0 passes and a group of
        // -1 is refused.
        assertEquals(-2, enable("{\"multipath_flow_scale\":3,\"multipath_flow_type\":1}"));
        assertEquals(-2, enable("{\"multipath_flow_scale\":1}"));
        assertEquals(0, enable("{\"multipath_flow_scale\":1,\"multipath_flow_type\":1,\"multipath_ip_carrier\":0}"));
        assertEquals(-2, enable("{\"multipath_flow_scale\":1,\"multipath_flow_type\":1,\"multipath_ip_group\":-1}"));
    }

    @Test
    public void callerAndServiceChecksComeFirst() {
        MultipathManager manager = MultipathManager.getInstance();
        // Without the service, malformed JSON still gives -1, while a bad package or SDK version gives -2.
        ShadowServiceManager.setServiceAvailability(SERVICE, false);
        assertEquals(-1, enable("not json"));
        // A package name starting with a digit is refused, as is SDK version "1.0" where "v1"
        // passes.
        assertEquals(-2, manager.enableMultipathPolicy("1com.example", "{}", POLICY, null, "sdk", "v1"));
        assertEquals(-2, manager.enableMultipathPolicy(PKG, "{}", POLICY, null, "sdk", "1.0"));

        Engine engine = startEngine();
        // With the service up, an otherwise accepted flow scale still fails on policy type 4.
        assertEquals(-2, manager.enableMultipathPolicy(PKG, "{\"multipath_flow_scale\":1,\"multipath_flow_type\":1}",
                "{\"multipath_policy_type\":4}", null, "sdk", "v1"));
        // With a callback the engine must answer a ping first; this one does not, so nothing is enabled.
        MultipathCallback callback = () -> null;
        assertEquals(-3, manager.enableMultipathPolicy(PKG, "{\"multipath_flow_scale\":1,\"multipath_flow_type\":1}",
                POLICY, callback, "sdk", "v1"));
        // No request in this test passed every check, so the engine saw none.
        assertEquals(0, engine.enableCalls);
    }
}
