package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

/**
 * Stand-in for the OPPO game-center SDK's role report; the stand-in server keeps no roles, so it
 * holds nothing.
 */
public class ReportUserGameInfoParam {

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String serverId,
                                   String serverName, String chapter, Map<String, Number> extra) {
    }
}
