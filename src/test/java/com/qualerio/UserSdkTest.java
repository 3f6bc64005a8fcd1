/*
 * Checks the UserSdk entries that Lua calls: the JSON parsers that notifyAndPay drives, the
 * answers UserSdkHelper sends to the registered Lua handles, and the release of old handles.
 * parsed reads the "User" log tag, where each parsed call logs its name before a colon.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualerio.userSdk.UserSdk;
import com.qualerio.userSdk.UserSdkHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class UserSdkTest extends AppTestBase {

    @Before
    public void startGame() {
        start(true);
    }

    /**
     * Feeds the same JSON to all five entries, so one info object exercises every parser in one
     * pass.
     */
    private static void notifyAndPay(String info) {
        UserSdk.notifyEnterGame(info);
        UserSdk.notifyCreateRole(info);
        UserSdk.notifyLevelChange(info);
        UserSdk.payGold(info);
        UserSdk.payGoods(info);
    }

    /**
     * Every "User" log line must contain a colon; without one, substring would throw.
     */
    private static List<String> parsed() {
        List<String> names = new java.util.ArrayList<>();
        for (String msg : logs("User")) {
            names.add(msg.substring(0, msg.indexOf(':')));
        }
        return names;
    }

    @Test
    public void parsersReadTheirFieldsAndSkipIncompleteInput() throws Exception {
        JSONObject info = new JSONObject("{\"userId\":\"42\",\"account\":\"ann\",\"serverId\":7,"
                + "\"serverName\":\"Seven\",\"playerId\":\"r1\",\"playerName\":\"Ann\",\"playerLevel\":12,"
                + "\"playerVip\":3,\"gold\":90,\"guildName\":\"Guild\",\"playerCreateTime\":1700000000,"
                + "\"lastLevelUpTime\":1700000100,\"time\":1700000200,\"orderId\":\"o1\",\"ratio\":10,"
                + "\"notifyUrl\":\"http://pay.example/n\",\"ext\":\"e\",\"goldName\":\"Gold\",\"goodsId\":\"p6\","
                + "\"price\":6.5,\"goodsName\":\"Gems\"}");
        notifyAndPay(info.toString());
        assertEquals(Arrays.asList("notifyEnterGame", "notifyCreateRole", "notifyLevelChange", "payGold",
                "payGoods"), parsed());
        // price keeps its fraction, 6.5, and is not cut to an integer.
        assertTrue(logs("User").get(4).contains("price=6.5,"));

        // With time removed and gold not a number, the three notify parsers log nothing while
        // payGold and payGoods still parse, so the list grows by exactly two.
        info.remove("time");
        info.put("gold", "lots");
        notifyAndPay(info.toString());
        assertEquals(Arrays.asList("notifyEnterGame", "notifyCreateRole", "notifyLevelChange", "payGold",
                "payGoods", "payGold", "payGoods"), parsed());
    }

    @Test
    public void resultsReachTheirLuaHandles() {
        // Handles are given in the order login, switch, pay, logout, matching lua(11) to lua(14)
        // below.
        UserSdk.registerLuaFunc(11, 12, 13, 14);
        UserSdkHelper.onLogin(0, "42", "tok", null);
        // The empty third argument is left out of the answer, and the fourth appears as msg.
        UserSdkHelper.onSwitch(0, "43", "", "switched");
        UserSdkHelper.onPay(1, "no money");
        // An empty msg is dropped, leaving status 0 alone.
        UserSdkHelper.onLogout(0, "");
        idle();
        assertEquals("{\"status\":0,\"userId\":\"42\",\"token\":\"tok\"}", lua(11));
        assertEquals("{\"status\":0,\"userId\":\"43\",\"msg\":\"switched\"}", lua(12));
        assertEquals("{\"status\":1,\"msg\":\"no money\"}", lua(13));
        assertEquals("{\"status\":0}", lua(14));

        // The five-argument forms carry ext: login nests it as a JSON object, while switch sends
        // it as the string "{}". Their answers are log entries 4 and 5, after the first four.
        UserSdkHelper.onLogin(0, "42", "tok", null, new JSONObject());
        UserSdkHelper.onSwitch(0, "43", null, null, new JSONObject());
        idle();
        List<String> answers = logs("lua");
        assertEquals("11 <- {\"status\":0,\"userId\":\"42\",\"token\":\"tok\",\"ext\":{}}", answers.get(4));
        assertEquals("12 <- {\"status\":0,\"userId\":\"43\",\"ext\":\"{}\"}", answers.get(5));
    }

    @Test
    public void registeringReleasesTheOldHandles() {
        // Handle 0 is skipped on release, so only 11, 12 and 14 are logged.
        UserSdk.registerLuaFunc(11, 12, 0, 14);
        UserSdk.registerLuaFunc(1, 2, 3, 4);
        assertEquals(Arrays.asList("11 released", "12 released", "14 released"), logs("lua"));
    }
}
