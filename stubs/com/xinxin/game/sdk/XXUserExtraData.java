package com.xinxin.game.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's role data: toString lists the fields in the order they were set.
 */
public class XXUserExtraData {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setDataType(int dataType) {
        fields.put("dataType", dataType);
    }

    public void setEventType(int eventType) {
        fields.put("eventType", eventType);
    }

    public void setAdditionalParameters(String additionalParameters) {
        fields.put("additionalParameters", additionalParameters);
    }

    public void setServerID(String serverID) {
        fields.put("serverID", serverID);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setRoleID(String roleID) {
        fields.put("roleID", roleID);
    }

    public void setMoneyNum(String moneyNum) {
        fields.put("moneyNum", moneyNum);
    }

    public void setRoleCreateTime(long roleCreateTime) {
        fields.put("roleCreateTime", roleCreateTime);
    }

    public void setGuildId(String guildId) {
        fields.put("guildId", guildId);
    }

    public void setGuildName(String guildName) {
        fields.put("guildName", guildName);
    }

    public void setGuildLevel(String guildLevel) {
        fields.put("guildLevel", guildLevel);
    }

    public void setGuildLeader(String guildLeader) {
        fields.put("guildLeader", guildLeader);
    }

    public void setPower(long power) {
        fields.put("power", power);
    }

    public void setProfessionid(int professionid) {
        fields.put("professionid", professionid);
    }

    public void setProfession(String profession) {
        fields.put("profession", profession);
    }

    public void setGender(String gender) {
        fields.put("gender", gender);
    }

    public void setVip(int vip) {
        fields.put("vip", vip);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
