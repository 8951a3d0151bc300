package com.cyvorio.rc;

import static org.junit.Assert.assertTrue;

import com.cyvorio.rc.modules.dialog.SessionUtils;

import org.junit.Test;

/**
 * Push (base.service.push) on the push stand-in: the main page starts push, the bind reported back
 * registers the device with the server (addDevice), and logging out unbinds it (logOut).
 */
public class PushTest extends StartHarness {

    @Test
    public void deviceIsBoundAfterLoginAndUnboundOnLogout() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        waitFor(() -> !",".equals(server.pushBinding("10001")), "device bound");
        String[] pair = server.pushBinding("10001").split(",");
        assertTrue(pair[0].length() > 1 && pair[1].length() > 1);
        SessionUtils.logout();
        waitFor(() -> ",".equals(server.pushBinding("10001")), "device unbound");
    }
}
