/*
 * Builds the signed role report on top of the inherited account fields and signing.
 */
package com.dalvodor.count;

/**
 * The role report of the stats: the game's role, on the account and signing of LYTAccountInfo.
 */
public class LYTRoleInfo extends LYTAccountInfo {
    /**
     * "-1" marks a role field the game never set.
     */
    public String roleId = "-1";
    public String roleName = "-1";
    public String roleLevel = "-1";
    public String serverId = "-1";

    /** The signed role payload; setContext must have run. */
    public String getNetworkData() {
        // Resets the inherited state so that repeated calls don't stack fields; sign is pushed
        // after the seven fields.
        signList.clear();
        jsonData = null;
        pushData("accountId", getAccount());
        pushData("appId", appId);
        pushData("partner", partner);
        pushData("roleId", roleId);
        pushData("roleName", roleName);
        pushData("level", roleLevel);
        pushData("serverId", serverId);
        pushData("sign", getSign());
        return jsonData.toString();
    }
}
