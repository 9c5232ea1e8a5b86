/*
 * Role identity whose isEmpty reports true when any one of role id, role name or server id is null
 * or empty.
 */
package com.talvirio.center.sdk.bean;

import com.talvirio.center.sdk.utils.StringUtils;

/**
 * 角色信息
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String serverId;

    public boolean isEmpty() {
        return StringUtils.isEmpty(roleId) || StringUtils.isEmpty(roleName) || StringUtils.isEmpty(serverId);
    }
}
