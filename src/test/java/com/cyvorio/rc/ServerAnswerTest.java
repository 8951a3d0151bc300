package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvorio.rc.base.bean.LoginResult;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.PreferenceHelper;

import org.junit.Test;

/** Server answers parsed by a bean, and the host setting ApiUrls builds on (env 4). */
public class ServerAnswerTest extends StartHarness {

    @Test
    public void loginAnswerAndErrorParseIntoTheBean() {
        start();
        LoginResult ok = new HttpProvider().get(ApiUrls.getLoginUrl(PHONE, PASSWORD, false), new LoginResult());
        assertTrue(ok.isAvailable());
        assertEquals("10001", ok.student.userCode);
        assertEquals("120", ok.student.role);

        LoginResult bad = new HttpProvider().get(ApiUrls.getLoginUrl(PHONE, "000000", false), new LoginResult());
        assertFalse(bad.isAvailable());
        assertEquals("20001", bad.getErrorCode());
        assertEquals("用户名或者密码错误", bad.getErrorDescription());
        assertNull(bad.student);
    }

    @Test
    public void env4TakesTheHostSettingWithLoopbackFallback() {
        start();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/v/1_2_0/student/", ApiUrls.getStudentUrl());
        PreferenceHelper.putString2("debug_env_host", "");
        assertEquals("http://127.0.0.1:8089/", ApiUrls.getBaseUrl());
    }
}
