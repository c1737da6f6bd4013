package backend;

import hostenv.HostEnvManager;

import java.io.IOException;

/**
 * Starts the stand-in back end of this test sandbox once, on free ports, and chooses the app's
 * test host environment, which points the app's servers at it; each call points them at it again,
 * as another sandbox has a back end of its own on other ports. It keeps running for the later
 * tests of the sandbox, whose socket managers keep its ports; their links are closed before each
 * test (EndQuoteLinks).
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static void start() throws IOException {
        if (Backend.quotes() == null) {
            System.setProperty(HostEnvManager.BACKEND_PROPERTY, "http://localhost:0/");
            System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + 9900, "0");
            System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + 9999, "0");
            System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + 9550, "0");
            Backend.start();
        }
        // a later sandbox's back end may have taken the properties since
        Backend.publish();
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
    }
}
