/* Stand-in for the vivo account SDK's role report. */
package com.vivo.unionsdk.open;

/**
 * Holds one joined string, unlike the SDK's fields.
 */
public class VivoRoleInfo {
    private final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        text = roleId + "/" + roleLevel + "/" + roleName + "/" + serviceAreaId + "/" + serviceAreaName;
    }

    @Override
    public String toString() {
        return text;
    }
}
