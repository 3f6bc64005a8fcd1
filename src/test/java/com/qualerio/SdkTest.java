/*
 * Checks the SDK bridge that Lua calls. Each test starts AppActivity with permissions granted and
 * registers Lua handles 1 to 4. It then calls a static entry on Sdk, UserSdk, CommonTask or the
 * plugin adapter and reads the effects back from the log. lua(handle) reads the answers sent to
 * Lua, channel(name) reads what the channel SDK received, and SDK results are read from their own
 * log tags. Each call is followed by idle, so work the app queued on the main looper has run
 * before the logs are checked.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import com.obmenia.third.BaseTUserPay;
import com.obmenia.third.Tsdk;
import com.obmenia.third.UserAdapter;
import com.qualerio.sdk.account.CommonTask;
import com.qualerio.sdk.account.Sdk;
import com.qualerio.userSdk.UserSdk;
import com.xinxin.gamesdk.XxAPI;

import java.lang.reflect.Field;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class SdkTest extends AppTestBase {

    /**
     * A complete pay request as Lua sends it; payWithAMissingKeyStartsNoPayment removes its amount
     * to show that an incomplete request is dropped.
     */
    static final String PAY = "{\"userId\":\"42\",\"orderId\":\"g-1\",\"ext\":\"e\",\"amount\":600,"
            + "\"productId\":\"p6\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"roleId\":\"r1\","
            + "\"roleLv\":12,\"roleName\":\"Ann\",\"serverId\":\"s1\",\"serverName\":\"One\",\"vip\":3}";

    /**
     * Role data as Lua sends it, with only subType and occupationId varied, so the assertions can
     * spell out the mapped result in full.
     */
    static String role(int subType, String occupationId) {
        return "{\"subType\":" + subType + ",\"serverId\":7,\"serverName\":\"Seven\",\"roleName\":\"Ann\","
                + "\"roleLevel\":\"12\",\"roleId\":\"r1\",\"moneyNum\":\"90\",\"roleCreateTime\":1700000000,"
                + "\"guildId\":\"g1\",\"guildName\":\"Guild\",\"guildLevel\":\"2\",\"guildLeader\":\"Bo\","
                + "\"power\":5000,\"occupationId\":\"" + occupationId + "\",\"occupationName\":\"Mage\",\"sex\":2,"
                + "\"vip\":3,\"roleGradeDes\":\"d\",\"roleGradeTime\":1,\"balance\":\"9\",\"totalPay\":\"6\","
                + "\"onlineTime\":60}";
    }

    @Before
    public void startGame() {
        start(true);
        // The handles go to login, switch, pay and logout in that order, which is why the tests
        // read login answers from lua(1), switch from lua(2), pay from lua(3) and logout from
        // lua(4).
        Sdk.registerLuaFunc(1, 2, 3, 4);
    }

    @Test
    public void loginAnswersLuaWithTheChannelsUser() throws Exception {
        // An account is signed into the channel SDK first, so login finds user 42 with token tok.
        XxAPI.signIn(42, "tok");
        Sdk.login();
        idle();
        JSONObject answer = new JSONObject(lua(1));
        assertEquals(0, answer.getInt("status"));
        assertEquals("42", answer.getString("userId"));
        assertEquals("tok", answer.getString("token"));
        // The token must reach Lua's answer but never the SDK's own log.
        assertFalse(logs("Buer SDK").toString().contains("tok"));
    }

    @Test
    public void loginWithoutAnAccountOrNetworkAnswersNothing() {
        // With no account signed in, the channel reports failure and login does not stay pending.
        Sdk.login();
        idle();
        assertTrue(logs("BeSdk").contains("xxuser is not Success"));
        assertTrue(logs("BeSdk").toString().contains("login failed"));
        assertFalse(Tsdk.getInstance().isInvokeLogin());
        XxAPI.signIn(42, "tok");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an account but no active network, login sends Lua no answer at all, not even a
        // failure status.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Sdk.login();
        idle();
        assertNull(lua(1));
    }

    @Test
    public void loginBeforeTheChannelIsReadyRunsOnceItIs() throws Exception {
        // state is a public static enum field, and its constants are used here by position.
        Field state = BaseTUserPay.class.getField("state");
        Object[] states = state.getType().getEnumConstants();
        XxAPI.signIn(42, "tok");
        state.set(null, states[1]); // the channel's init is still running
        Sdk.login();
        idle();
        // A login while init is still running starts no second initSDK (the one counted came from
        // start) and sends Lua nothing yet.
        assertEquals(1, Collections.frequency(logs("XxAPI"), "initSDK"));
        assertNull(lua(1));
        state.set(null, states[0]); // the channel's init had failed
        Sdk.login();
        idle();
        // With init marked failed, login runs initSDK again and then completes, so Lua receives
        // user 42.
        assertEquals(2, Collections.frequency(logs("XxAPI"), "initSDK"));
        assertEquals("42", new JSONObject(lua(1)).getString("userId"));
    }

    @Test
    public void logoutAndSwitchAnswerLuasLogoutHandle() {
        Sdk.logout();
        idle();
        // Logout answers handle 4 with status 0 alone, and the single log entry shows nothing else
        // was sent to Lua.
        assertEquals("{\"status\":0}", lua(4));
        assertEquals(1, logs("lua").size());
        // A switch first answers the logout handle again, which makes a second entry.
        Sdk.switchAccount();
        idle();
        assertEquals(2, logs("lua").size());
        assertEquals("{\"status\":0}", lua(4));
        CommonTask.onSwitch(0, "43", null, null, new JSONObject());
        idle();
        // The switch result goes to handle 2, and an empty ext object is passed on as the string
        // "{}", not as nested JSON.
        assertEquals("{\"status\":0,\"userId\":\"43\",\"ext\":\"{}\"}", lua(2));
    }

    @Test
    public void payHandsTheMappedOrderToTheChannelAndComesBackUnpaid() {
        // No pay result is set, so the channel reports failure and Lua gets status 1 with "pay
        // fail".
        Sdk.pay(PAY);
        idle();
        String pay = channel("pay ");
        // The order reaches the channel with amount as price and with buyNum 1 and coinNum 100
        // fixed; extension is only checked to be word characters, because the input does not fix
        // it.
        assertTrue(pay, pay.matches("pay \\{buyNum=1, coinNum=100, extension=\\w+, price=600, productId=p6, "
                + "productName=Gems, productDesc=60 gems, roleId=r1, roleLevel=12, roleName=Ann, serverId=s1, "
                + "serverName=One, vip=3\\}"));
        assertTrue(logs("Buer SDK").contains("pay fail"));
        assertEquals("{\"status\":1,\"msg\":\"pay fail\"}", lua(3));
    }

    @Test
    public void payResultsMapToTheGamesCodes() {
        // setPayResult chooses the channel's answer: 10 maps to success with status 0, and 33 maps
        // to cancel with status 1 and "pay cancel".
        XxAPI.getInstance().setPayResult(10);
        Sdk.pay(PAY);
        idle();
        assertTrue(logs("Buer SDK").contains("pay success"));
        assertEquals("{\"status\":0}", lua(3));
        XxAPI.getInstance().setPayResult(33);
        Sdk.pay(PAY);
        idle();
        assertTrue(logs("Buer SDK").contains("pay cancel"));
        assertEquals("{\"status\":1,\"msg\":\"pay cancel\"}", lua(3));
    }

    @Test
    public void payWithAMissingKeyStartsNoPayment() {
        // Neither a request without amount nor an empty string reaches the channel.
        Sdk.pay(PAY.replace("\"amount\":600,", ""));
        Sdk.pay("");
        idle();
        assertNull(channel("pay "));
    }

    @Test
    public void roleDataReachesTheChannelMapped() {
        // subType 2 becomes dataType 2, sex 2 becomes FEMALE, occupationId "4" becomes
        // professionid 4, and serverId 7 becomes serverID 7.
        Sdk.notifyEnterGame(role(2, "4"));
        idle();
        assertEquals("submitExtendData {dataType=2, eventType=0, additionalParameters=null, serverID=7, "
                + "serverName=Seven, roleName=Ann, roleLevel=12, roleID=r1, moneyNum=90, roleCreateTime=1700000000, "
                + "guildId=g1, guildName=Guild, guildLevel=2, guildLeader=Bo, power=5000, professionid=4, "
                + "profession=Mage, gender=FEMALE, vip=3}", channel("submitExtendData"));
    }

    @Test
    public void roleDataRules() {
        // subType 9 is sent as dataType 3, and a non-numeric occupationId leaves professionid out.
        Sdk.notifyEnterGame(role(9, "mage"));
        idle();
        String data = channel("submitExtendData");
        assertTrue(data.startsWith("submitExtendData {dataType=3,"));
        assertFalse(data.contains("professionid"));
        // Data without roleId and an empty object are not sent, so the channel's last call is
        // still the one for subType 9.
        Sdk.notifyEnterGame(role(5, "4").replace("\"roleId\":\"r1\",", ""));
        Sdk.notifyEnterGame("{}");
        idle();
        assertEquals(data, channel("submitExtendData"));
    }

    @Test
    public void configurationForLua() throws Exception {
        // getInfo returns JSON text for Lua, and the test fixes isSdkPay on, the gateway URL,
        // channel "1", an empty subChannel2 and debug mode off.
        JSONObject sdk = new JSONObject(Sdk.getInfo());
        assertTrue(sdk.getBoolean("isSdkPay"));
        assertEquals("http://gateway.example", sdk.getString("p5gwUrl"));
        JSONObject user = new JSONObject(UserSdk.getInfo());
        assertEquals("1", user.getString("channel"));
        assertEquals("", user.getString("subChannel2"));
        assertFalse(user.getBoolean("isDebugMode"));
    }

    @Test
    public void quitEndsTheProcess() {
        // quit kills the app's own process; clearKilledProcesses clears that record, so the
        // UserSdk quit is checked on its own.
        Sdk.quit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        UserSdk.quit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pluginServesTheAggregatorsOwnCalls() {
        // The adapter supports submitExtraData and login but not share, and its exit reports "exit
        // success" in the BeSdk log.
        UserAdapter adapter = new UserAdapter(activity);
        assertTrue(adapter.isSupportMethod("submitExtraData"));
        assertTrue(adapter.isSupportMethod("login"));
        assertFalse(adapter.isSupportMethod("share"));
        adapter.exit();
        assertTrue(logs("BeSdk").contains("onResult 34: exit success"));
    }

    @Test
    public void registeringReleasesTheOldHandles() {
        // Old handles are released in the order login, switch, logout, pay, so the first
        // registration releases 1, 2, 4, 3; a handle of 0 is never released, so the second
        // registration releases only 5, 8 and 7.
        Sdk.registerLuaFunc(5, 0, 7, 8);
        Sdk.registerLuaFunc(9, 10, 11, 12);
        assertEquals(java.util.Arrays.asList("1 released", "2 released", "4 released", "3 released",
                "5 released", "8 released", "7 released"), logs("lua"));
    }
}
